/*
 * Checks what SdClientBean knows about the logged-in user: labels in the user's language, the
 * locale chosen by lcid, the person record behind the account, and the services and configuration
 * items the user may pick. jdoe is a self-service user with a full person record, bsmith one with
 * a sparse record and sam a specialist, so the expected lists differ by login.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UserTest {

  @Test
  void labelsFillTheirArgumentsAndAMissingOneNamesKeyAndArguments() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    assertEquals("The password cannot be empty.", bean.findLabel("SP_PasswordCannotBeEmpty"));
    // Arguments fill the label's placeholders in order; surplus ones, as on the next line, are
    // ignored.
    assertEquals("Your password expires in 3 days.", bean.findLabel("SP_PwdExpire", "3"));
    assertEquals("Your password expires in 3 days.", bean.findLabel("SP_PwdExpire", "3", "x", "y"));
    // A key with no label gives a marker naming the key, followed by its arguments after a
    // semicolon and joined by commas, instead of throwing.
    assertEquals("MISSING-LABEL(NoSuchLabel)", bean.findLabel("NoSuchLabel"));
    assertEquals("MISSING-LABEL(NoSuchLabel;a,b,c)", bean.findLabel("NoSuchLabel", "a", "b", "c"));
  }

  @Test
  void theLocaleFollowsTheLcidSet() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // 1033 is jdoe's starting lcid; locale_lst has one row per language, and the third row holds
    // ESP in its second column.
    assertEquals(1033, bean.current_lcid());
    assertEquals(3, bean.locale_lst().length);
    assertEquals("ESP", bean.locale_lst()[2][1]);

    bean.current_lcid(1034);
    assertEquals(1034, bean.current_lcid());
    // 1034 maps to Spain with the Traditional variant, and current_language names the locale in
    // its own language.
    assertEquals(new java.util.Locale("es", "ES", "Traditional"), bean.current_locale());
    assertEquals(bean.current_locale().getDisplayName(bean.current_locale()), bean.current_language());

    bean.current_lcid(1043);
    assertEquals(new java.util.Locale("nl", "NL"), bean.current_locale());
    bean.current_lcid(4242);
    // An lcid with no mapping falls back to the JVM's default locale rather than keeping the
    // previous one.
    assertEquals(java.util.Locale.getDefault(), bean.current_locale());
  }

  @Test
  void theCurrentUserIsTheAccountsPerson() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // username is the name of the account's person, and organization, telephone, e-mail and
    // location all come from that person.
    assertEquals("Jane Doe", bean.username());
    assertEquals(Long.valueOf(11), bean.current_users_oid());
    assertEquals("Jane Doe", bean.current_user_person().getName());
    assertEquals("Acme Benelux", bean.current_users_organization());
    assertEquals("+31 20 555 0101", bean.current_users_telephone());
    assertEquals("jane.doe@acme.example", bean.current_users_email_address());
    assertEquals("AMS-HQ", bean.current_users_location());

    SdClientBean bob = Sample.login("bsmith");
    // bsmith's username is the login itself, and a missing location comes back as an empty string,
    // not null.
    assertEquals("bsmith", bob.username());
    assertEquals("", bob.current_users_location());
  }

  @Test
  void slaServicesComeFromRunningSlasOfThePersonAndItsOrganizations() throws Exception {
    // person (E-mail, also through her organization), parent organization (Printing); the finished
    // SLA (Telephony) and the agreement that is no SLA are left out
    assertArrayEquals(new String[] {"E-mail", "Printing"},
                      Sample.login("jdoe").servicenames_for_which_current_user_has_an_sla());
    // A user without a running SLA gets an empty array, not null.
    assertEquals(0, Sample.login("bsmith").services_for_which_current_user_has_an_sla().length);
  }

  @Test
  void aSpecialistAlsoGetsTheSlasAssignedToItAndItsWorkgroups() throws Exception {
    // assigned to Sam (E-mail), received by his organization (Printing), assigned to his workgroup (Network)
    assertArrayEquals(new String[] {"E-mail", "Printing", "Network"},
                      Sample.login("sam").servicenames_for_which_current_user_has_an_sla());
  }

  @Test
  void configurationItemsAreTheSelectableOnesOfTheOrganizationAndThePerson() throws Exception {
    // used by Jane, of her organization; FAX-AMS of her organization is not selectable
    assertArrayEquals(new String[] {"LAPTOP-JD01", "PRINTER-AMS"},
                      Sample.login("jdoe").all_conf_item_names_for_this_user());
    // administered by Sam, by his workgroup, of his organization
    assertArrayEquals(new String[] {"ROUTER-01", "SWITCH-02", "SERVER-DB1"},
                      Sample.login("sam").all_conf_item_names_for_this_user());
  }
}
