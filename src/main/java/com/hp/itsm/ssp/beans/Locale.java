/*
 * Holds the user's language as a numeric locale id and a matching java.util.Locale, and keeps the
 * session's locale in step. Setting the id updates the session, then rebuilds the Java locale from
 * the language, country and variant the session reports.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.ILocale;
import com.hp.itsm.api.interfaces.ILocaleHome;

import java.io.Serializable;

class Locale implements Serializable {
  private SdClientConnection connection;
  private CurrentUser current_user;
  private int current_lcid;
  private java.util.Locale current_locale = java.util.Locale.getDefault();

  Locale(SdClientConnection connection, CurrentUser current_user) {
    this.connection = connection;
    this.current_user = current_user;
    // Starts from this id and switches to the account's default language only when one with a
    // non-null id exists.
    current_lcid = 1033;
    ILocale locale = this.current_user.account().getDefaultLanguage();
    if (locale != null) {
      Integer lcid = locale.getLocId();
      if (lcid != null) current_lcid(lcid);
    }
  }

  Object[][] locale_lst() {
    ILocaleHome locale_home = connection.sd_session().getLocaleHome();
    ILocale[] locales = locale_home.findAllLocale();
    if (locales != null) {
      // Each row holds the locale id and its short text; a null list from the home gives null, not
      // an empty array.
      Object[][] ret = new Object[locales.length][];
      for (int i = 0; i < locales.length; i++)
        ret[i] = new Object[]{
          locales[i].getLocId(),
          locales[i].getShorttext(),
        };
      return ret;
    }
    return null;
  }

  int current_lcid() {
    return current_lcid;
  }

  void current_lcid(int lcid) {
    connection.sd_session().setLocale(lcid);
    this.current_lcid = lcid;
    // The locale is reset to the JVM default first, so a mapping of any length other than 2 or 3,
    // or none at all, leaves the default rather than the previous locale.
    current_locale = java.util.Locale.getDefault();
    String[] args = connection.sd_session().lcid2LangAndCountry(current_lcid);
    if (args != null) {
      switch(args.length) {
        case 2 :
          current_locale = new java.util.Locale(args[0], args[1]);
          break;
        case 3 :
          current_locale = new java.util.Locale(args[0], args[1], args[2]);
          break;
      }
    }
  }

  java.util.Locale current_locale() {
    return current_locale;
  }

  String current_language() {
    return current_locale.getDisplayName(current_locale);
  }
}
