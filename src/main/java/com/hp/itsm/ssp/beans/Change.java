/*
 * Fetches the changes a saved view selects by passing the view's object id to the session's change
 * home.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IChange;
import com.hp.itsm.api.interfaces.IChangeHome;
import com.hp.itsm.api.interfaces.IViewInfo;

import java.io.Serializable;

class Change implements Serializable {
  private SdClientConnection connection;
  private CurrentUser current_user;
  private DateCalculations date_calc;

  Change(SdClientConnection connection, CurrentUser current_user, DateCalculations date_calc) {
    this.connection = connection;
    this.current_user = current_user;
    this.date_calc = date_calc;
  }

  IChange[] changes_in_view(IViewInfo change_view) {
    IChangeHome home = connection.sd_session().getChangeHome();
    // The view is cast to IApiEntity only to reach its oid; the array from findChange comes back
    // unsorted and unfiltered.
    IChange[] changes = home.findChange(((IApiEntity)change_view).oid());
    return changes;
  }
}
