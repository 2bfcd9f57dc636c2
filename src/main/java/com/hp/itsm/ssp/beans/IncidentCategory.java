/*
 * Maps incident categories between display text and API objects through the session's
 * incident-category home: one method lists all texts in SortCode order, the other resolves a text
 * to its category.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.IIncidentCategory;
import com.hp.itsm.api.interfaces.IIncidentCategoryHome;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;

import java.io.Serializable;

public class IncidentCategory implements Serializable {
  private SdClientConnection connection;

  IncidentCategory(SdClientConnection connection) {
    this.connection = connection;
  }

  String[] all_incident_categories() {
    IIncidentCategoryHome home = connection.sd_session().getIncidentCategoryHome();

    IIncidentCategory[] categories = home.findAllIncidentCategory();
    // Sorting runs before the texts are copied, so the strings keep SortCode's order.
    SortCode.sortIObject((IObject[])(Object)categories);

    String[] ret = new String[categories.length];
    for (int i = 0; i < categories.length;i++)
      ret[i] = categories[i].getText();

    return ret;
  }

  IIncidentCategory get(String name) {
    ILocalizableItemHome home = (ILocalizableItemHome)connection.sd_session().getIncidentCategoryHome();

    ILocalizableItem[] items = home.searchOnText(name);
    // Several matches resolve to the first one searchOnText returns; none gives null.
    if (items == null || items.length==0) return null;

    return (IIncidentCategory)items[0];
  }
}
