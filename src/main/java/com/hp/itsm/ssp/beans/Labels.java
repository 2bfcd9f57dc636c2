/*
 * Looks up localized text for a label key and fills its numbered placeholders with arguments. The
 * text comes from the label home by reflection, then from a static table. A key found in neither
 * yields a MISSING-LABEL marker, so callers get text instead of null.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.ApiSDSession;
import com.hp.itsm.api.interfaces.ILabel;
import com.hp.itsm.api.interfaces.ILabelHome;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class Labels implements Serializable {
  private SdClientConnection connection;

  Labels(SdClientConnection connection) {
    this.connection = connection;
  }

  private static final Hashtable tab = create_tab();

  private static Hashtable create_tab() {
    Hashtable ret = new Hashtable();
    return ret;
  }

  private String find_label_in_db(String label) {
    ApiSDSession sd_session = connection.sd_session();
    String text = null;
    try {
      ILabelHome label_home = sd_session.getLabelHome();
      Class c = label_home.getClass();
      // The key names a no-argument getter, getLb plus the key; a key without such a getter, or a
      // failing call, leaves text null.
      Method m = c.getMethod("getLb"+label, new Class[]{});
      ILabel obj = (ILabel)m.invoke(label_home, new Object[]{});
      text = obj.getText();
    } catch (NoSuchMethodException e) {
    } catch (SecurityException e) {
    } catch (IllegalAccessException e) {
    } catch (InvocationTargetException e) {
    }
    return text;
  }

  private String _findLabel(String label, String[] args) {
    // check in db
    String text = find_label_in_db(label);

    // check in tab
    if (text == null)
      text = (String)tab.get(label);

    if (text == null) {
      // Example: key X with args a and b gives MISSING-LABEL(X;a,b).
      String msg = "MISSING-LABEL("+label;
      for (int i = 0; i < args.length; i++) {
        if (i==0) msg += ";";
        else msg += ",";
        msg+=args[i];
      }
      msg += ")";
      return msg;
    }

    String result = text;
    // Going from the highest index down keeps %1 from matching the start of %10 when ten or more
    // arguments are passed, and only the first occurrence of each placeholder is filled. Example:
    // "Expires in %1 days" with 4 gives "Expires in 4 days".
    for (int i = args.length; i > 0; i--) {
      String pattern = "%" + i;
      int left = result.indexOf(pattern);
      if (left < 0) continue;
      int right = left + pattern.length();
      result = result.substring(0, left) + args[i - 1] + result.substring(right);
    }
    return result;
  }

  String findLabel(String label) {
    return _findLabel(label, new String[]{});
  }

  String findLabel(String label, String arg1) {
    return _findLabel(label, new String[]{arg1});
  }

  String findLabel(String label, String arg1, String arg2) {
    return _findLabel(label, new String[]{arg1,arg2});
  }

  String findLabel(String label, String arg1, String arg2, String arg3) {
    return _findLabel(label, new String[]{arg1,arg2,arg3});
  }

}
