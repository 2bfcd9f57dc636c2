/*
 * Lists impact texts from the session's impact home in the order findAllImpact returns them,
 * unsorted unlike the category lists, and resolves a text back to an impact.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.IImpact;
import com.hp.itsm.api.interfaces.IImpactHome;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;

import java.io.Serializable;

class Impact implements Serializable {
  private SdClientConnection connection;

  Impact(SdClientConnection connection) {
    this.connection = connection;
  }

  String[] all_impacts() {
    IImpactHome home = connection.sd_session().getImpactHome();

    IImpact[] impact_list = home.findAllImpact();

    String[] ret = new String[impact_list.length];
    for (int i = 0; i < impact_list.length;i++)
      ret[i] = impact_list[i].getText();

    return ret;
  }

  IImpact get(String name) {
    ILocalizableItemHome home = (ILocalizableItemHome)connection.sd_session().getImpactHome();

    ILocalizableItem[] items = home.searchOnText(name);
    // The first match from searchOnText is taken; a null or empty result gives null.
    if (items == null || items.length<=0) return null;

    return (IImpact)items[0];
  }
}
