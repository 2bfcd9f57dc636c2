/*
 * Maps change categories between display text and API objects through the session's category home:
 * one method lists every category's text in SortCode order, the other resolves a text back to its
 * category.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.IChangeCategory;
import com.hp.itsm.api.interfaces.IChangeCategoryHome;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;

import java.io.Serializable;

public class ChangeCategory implements Serializable {
  private SdClientConnection connection;

  ChangeCategory(SdClientConnection connection) {
    this.connection = connection;
  }

  String[] all_change_categories() {
    IChangeCategoryHome home = connection.sd_session().getChangeCategoryHome();

    IChangeCategory[] categories = home.findAllChangeCategory();
    // Sorting runs before the texts are copied, so the returned strings keep SortCode's order.
    SortCode.sortIObject((IObject[])(Object)categories);

    String[] ret = new String[categories.length];
    for (int i = 0; i < categories.length;i++)
      ret[i] = categories[i].getText();

    return ret;
  }

  IChangeCategory get(String name) {
    ILocalizableItemHome home = (ILocalizableItemHome)connection.sd_session().getChangeCategoryHome();

    ILocalizableItem[] items = home.searchOnText(name);
    // When several categories match the text, the first one searchOnText returns wins; no match
    // gives null.
    if (items == null || items.length==0) return null;

    return (IChangeCategory)items[0];
  }
}
