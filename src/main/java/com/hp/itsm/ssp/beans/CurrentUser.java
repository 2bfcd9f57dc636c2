/*
 * Reads facts about the logged-in account and its person from the session, with accessors that
 * turn missing data into empty strings. It also changes the account password after checking the
 * old one. It warns about a coming password expiry using three general-settings records chosen by
 * account type. is_specialist drives that choice, person() feeds most accessors, and user-facing
 * messages come from Labels.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.ApiSDSession;
import com.hp.itsm.api.interfaces.IAccount;
import com.hp.itsm.api.interfaces.IGeneralSettings;
import com.hp.itsm.api.interfaces.IGeneralSettingsHome;
import com.hp.itsm.api.interfaces.ILocation;
import com.hp.itsm.api.interfaces.IOrganization;
import com.hp.itsm.api.interfaces.IPerson;
import com.hp.itsm.api.interfaces.ISDAccount;
import com.hp.itsm.api.interfaces.ISPAccount;

import java.io.Serializable;
import java.util.Date;

public class CurrentUser implements Serializable {
  private SdClientConnection connection;
  private Labels labels;

  /**
   * Keys passed to openGeneralSettings; the SP group is read for non-specialist accounts, the
   * other three for specialists.
   */
  public static final Long stPasswordSPRestrictValidity =     new Long(281483673010178L);
  public static final Long stPasswordSPValidityPeriod =      new Long(281483673010183L);
  public static final Long stPasswordSPWarningPeriod =       new Long(281483673010188L);
  public static final Long stPasswordRestrictValidity =      new Long(281483750408222L);
  public static final Long stPasswordValidityPeriod =        new Long(281483750408223L);
  public static final Long stPasswordWarningPeriod =         new Long(281483750408224L);

  CurrentUser(SdClientConnection connection, Labels labels) {
    this.connection = connection;
    this.labels = labels;
  }

  IAccount account() {
    return connection.sd_session().getCurrentAccount();
  }

  IPerson person() {
    IPerson person = null;
    // The loop leaves the last linked person, or null when the account has none.
    IPerson[] persons = account().getPerson_Account();
    for (int i=0; i < persons.length; i++)
      person = persons[i];
    return person;
  }

  boolean is_specialist() {
    IAccount current_account = account();
    // ISPAccount is tested first, so an account that implements both interfaces counts as not a
    // specialist.
    if (current_account instanceof ISPAccount) return false;
    if (current_account instanceof ISDAccount) return true;
    return false;
  }


  String change_passwd(String old_p, String new_p, String again) {
    if (new_p.length() < 1) return labels.findLabel("SP_PasswordCannotBeEmpty");
    if (!new_p.equals(again)) return labels.findLabel("SP_PasswordNeqToCf");
    try {
        // Opening and closing a separate session with the old password checks it before the
        // current session sets the new one; any failure returns its exception message instead of a
        // label.
        ApiSDSession.openSession(connection.server(), connection.username(), old_p).closeConnection();
        connection.sd_session().setCurrentAccountPassword(new_p);
    } catch (Throwable e) {
      return e.getMessage();
    }
    return labels.findLabel("SP_ChPwdSuccess");
  }

  String organization() {
    IPerson person = person();
    if (person == null) return "";
    IOrganization o = person.getPersonOrganization();
    if (o == null) return "";
    String ret = o.getName1();
    return (ret==null)? "" : ret;
  }

  String telephone() {
    IPerson person = person();
    if (person == null) return "";
    String phone = person.getPrimaryTelephoneNumber();
    return (phone==null)? "" : phone;
  }

  String email_address() {
    IPerson person = person();
    if (person == null) return "";
    String email = person.getEmail();
    return (email==null)? "" : email;
  }

  String location() {
    IPerson person = person();
    if (person == null) return "";
    ILocation location = person.getLocation();
    if (location == null) return "";
    String ret = location.getSearchcode();
    return (ret==null)? "" : ret;
  }

  String username() {
    String n = account().getDisplayName();
    // A null or empty display name falls back to the login name held by the connection.
    return (n==null || n.length()==0)? connection.username() : n;
  }

  String check_password_expiration() {
    IAccount account = account();
    IGeneralSettingsHome gen_sett_home = connection.sd_session().getGeneralSettingsHome();
    IGeneralSettings a,b,c;
    if (is_specialist()) {
      a = gen_sett_home.openGeneralSettings(stPasswordRestrictValidity);
      b = gen_sett_home.openGeneralSettings(stPasswordValidityPeriod);
      c = gen_sett_home.openGeneralSettings(stPasswordWarningPeriod);
    } else {
      a = gen_sett_home.openGeneralSettings(stPasswordSPRestrictValidity);
      b = gen_sett_home.openGeneralSettings(stPasswordSPValidityPeriod);
      c = gen_sett_home.openGeneralSettings(stPasswordSPWarningPeriod);
    }
    // If the record for any of the three keys is missing, no warning is given.
    if (a==null) return "";
    if (b==null) return "";
    if (c==null) return "";
    Double doubleValue = account.getPasswordModificationDate();
    if ((doubleValue!=null) && (b!=null) && (c!=null)) {
      double pwd_creation = doubleValue.doubleValue();
      double today = DateCalculations.java_date2sd_date(new Date()).doubleValue();
      int option = new Integer(a.getValue()).intValue();
      int validity = new Integer(b.getValue()).intValue();
      int warning = new Integer(c.getValue()).intValue();
      // Example: modified at SD date 45000.0, validity 90, today 45085.5 gives (int)4.5 = 4 days;
      // with warning 7 the label gets "4". An already expired password gives zero or a negative
      // count, which still passes the check.
      int days = (int) (pwd_creation + validity - today);
      // Option 0 and any value other than 1 give no message; only 1 compares the days left against
      // the warning period.
      switch(option) {
        case 0:
          return "";
        case 1:
          if (days <= warning)
            return labels.findLabel("SP_PwdExpire",""+days);
          return "";
      }
    }
    return "";
  }
}
