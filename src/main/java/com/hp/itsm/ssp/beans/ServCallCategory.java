/*
 * Lists service call category texts and finds a category by its text, both through the category
 * home of the connection's session.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;
import com.hp.itsm.api.interfaces.IServiceCallCategory;
import com.hp.itsm.api.interfaces.IServiceCallCategoryHome;

import java.io.Serializable;

public class ServCallCategory implements Serializable {
  private SdClientConnection connection;

  ServCallCategory (SdClientConnection conn) {
    this.connection = conn;
  }

  /**
   * Sorts the fetched categories in place with SortCode before copying their texts. The names
   * therefore come out in the order SortCode gives these objects.
   */
  String[] all_service_call_categories() {
    IServiceCallCategoryHome servicecallcategory_home = connection.sd_session().getServiceCallCategoryHome();
    IServiceCallCategory[] lst = servicecallcategory_home.findAllServiceCallCategory();
    String[]  r = new String[lst.length];
    
    SortCode.sortIObject((IObject[])(Object)lst);      

    for (int i = 0; i < lst.length; i++)
      r[i] = lst[i].getText();

    return r;
  }  
  
  IServiceCallCategory get(String name) {
    IServiceCallCategoryHome ccat_home = connection.sd_session().getServiceCallCategoryHome();
    ILocalizableItemHome item = (ILocalizableItemHome)ccat_home;
    
    // Searches by text and returns the first hit. It returns null when nothing matches, and only
    // the first when several do.
    ILocalizableItem[] lst = item.searchOnText(name);
     
    if (lst == null || lst.length <= 0) 
      return null;
    else
      return (IServiceCallCategory)lst[0];
  }
}
