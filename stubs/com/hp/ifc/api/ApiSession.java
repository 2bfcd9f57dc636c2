/* Stand-in for the absent service desk client API: a session with the server (see README). */
package com.hp.ifc.api;

import com.hp.itsm.api.Server;

import java.util.Hashtable;

public abstract class ApiSession {

  /** The statics need no login: they act on the server that this process opened last. */
  public static Long searchPerson(String firstName, String lastName, String account, String email, String phone) {
    return Server.last().searchPerson(firstName, lastName, account, email, phone);
  }

  public static Hashtable verifySPAccount(String account, Long lang) {
    return Server.last().verifySPAccount(account);
  }

  public static void createSPAccount(String account, Long lang) {
    Server.last().createSPAccount(account, lang);
  }

  public abstract void setLocale(int lcid);

  public abstract String[] lcid2LangAndCountry(int lcid);

  public abstract void setCurrentAccountPassword(String password);

  public abstract void closeConnection();
}
