/*
 * Checks logging in and the account settings tied to a session: which logins are specialists, how
 * a failed login reports its cause, changing the password, expiry warnings, closing the session by
 * unbinding, and the SLM licence flag. Tests that log in more than once call Sample.copy
 * themselves, so every bean in the test shares one server and sees what another saved.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SessionTest {

  @Test
  void aSelfServiceLoginIsNoSpecialistAndASpecialistLoginIs() throws Exception {
    String server = Sample.copy();
    // Both beans use the same copy; jdoe is a self-service account and sam a specialist one.
    assertFalse(new SdClientBean(server, "jdoe", "jdoe").is_specialist());
    assertTrue(new SdClientBean(server, "sam", "sam").is_specialist());
  }

  @Test
  void aWrongPasswordOrAnUnknownLoginThrowsWithItsReason() throws Exception {
    String server = Sample.copy();
    Throwable wrong = assertThrows(RuntimeException.class, () -> new SdClientBean(server, "jdoe", "nope"));
    // The reason travels in the exception message, which is also handed to assertTrue so that a
    // failure shows it.
    assertTrue(wrong.getMessage().contains("Wrong password"), wrong.getMessage());
    Throwable unknown = assertThrows(RuntimeException.class, () -> new SdClientBean(server, "nobody", "x"));
    assertTrue(unknown.getMessage().contains("Unknown login"), unknown.getMessage());
  }

  @Test
  void aChangedPasswordIsTheOnlyOneTheNextLoginTakes() throws Exception {
    String server = Sample.copy();
    SdClientBean bean = new SdClientBean(server, "jdoe", "jdoe");
    // change_passwd takes the current password, the new one and its confirmation, and answers with
    // a text for the user instead of throwing.
    assertEquals("Your password has been changed.", bean.change_passwd("jdoe", "s3cret", "s3cret"));
    // After the change, a fresh login on the same server refuses the old password.
    assertThrows(RuntimeException.class, () -> new SdClientBean(server, "jdoe", "jdoe"));
    assertFalse(new SdClientBean(server, "jdoe", "s3cret").is_specialist());
  }

  @Test
  void aWrongCurrentPasswordOrAnEmptyOrMismatchedOneChangesNothing() throws Exception {
    String server = Sample.copy();
    SdClientBean bean = new SdClientBean(server, "jdoe", "jdoe");
    assertEquals("The password cannot be empty.", bean.change_passwd("jdoe", "", ""));
    assertEquals("The password and its confirmation differ.", bean.change_passwd("jdoe", "a", "b"));
    // A wrong current password is reported with the same reason a failed login gives.
    assertTrue(bean.change_passwd("", "s3cret", "s3cret").contains("Wrong password"));
    // Logging in with the old password must still succeed, proving none of the three attempts
    // changed it; an exception here fails the test.
    new SdClientBean(server, "jdoe", "jdoe").username();
  }

  /**
   * 90 minus 80 leaves 10 days; the pattern also accepts 9, so the count may take the partial day
   * either way.
   */
  @Test
  void thePasswordExpiryWarnsOnlyWhenCheckedAndWithinTheWarningDays() throws Exception {
    // jdoe: checked, changed 80 of 90 days ago, warned 14 days ahead
    assertTrue(Sample.login("jdoe").check_password_expiration().matches("Your password expires in (9|10) days\\."));
    // bsmith: checked, changed 10 days ago
    assertEquals("", Sample.login("bsmith").check_password_expiration());
    // sam: the specialists' setting does not check
    assertEquals("", Sample.login("sam").check_password_expiration());
  }

  @Test
  void unbindingTheBeanClosesItsSession() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // A first call shows the session works, so the later exception comes from unbinding.
    bean.all_impacts();
    // No event is passed; unbinding alone must close the session, after which calls throw
    // IllegalStateException.
    bean.valueUnbound(null);
    assertThrows(IllegalStateException.class, bean::all_impacts);
  }

  @Test
  void theRefusingLicenceLeavesTheSlmModuleOff() throws Exception {
    SdClientBean bean = Sample.login("sam");
    // The licence check runs before the flag is read; with the sample licence refusing, the flag
    // must stay false.
    bean.isLicensedForService();
    assertFalse(bean.getSLMmodule());
  }
}
