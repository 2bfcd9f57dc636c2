/*
 * Lists service call status texts and finds a status by its text, both through the status home of
 * the connection's session.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;
import com.hp.itsm.api.interfaces.IStatusServicecall;
import com.hp.itsm.api.interfaces.IStatusServicecallHome;

import java.io.Serializable;

class ServCallStatus implements Serializable {
  private SdClientConnection connection;

  ServCallStatus(SdClientConnection conn) {
    this.connection = conn;
  }

  /**
   * Sorts the statuses in place with SortCode before copying their texts, so the returned names
   * follow that sort order.
   */
  String[] all_status() {
    IStatusServicecallHome servicecallstatus_home = connection.sd_session().getStatusServicecallHome();
    IStatusServicecall[] lst = servicecallstatus_home.findAllStatusServicecall();
    String[]  r = new String[lst.length];
    
    SortCode.sortIObject((IObject[])(Object)lst);      

    for (int i = 0; i < lst.length; i++)
      r[i] = ((ILocalizableItem)lst[i]).getText();

    return r;
  }
  
  IStatusServicecall get(String name) {
    IStatusServicecallHome sc_home = connection.sd_session().getStatusServicecallHome();
    ILocalizableItemHome item = (ILocalizableItemHome)sc_home;
    
    // Returns the first status whose text matches, or null on no match. Further matches are
    // ignored.
    ILocalizableItem[] lst = item.searchOnText(name);
    
     
    if (lst == null || lst.length <= 0) 
      return null;
    else
      return (IStatusServicecall)lst[0];
  }
}
