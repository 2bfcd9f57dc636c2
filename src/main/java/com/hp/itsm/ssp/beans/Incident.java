/*
 * Fetches the incidents a saved view selects by handing the view's object id to the session's
 * incident home.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IIncident;
import com.hp.itsm.api.interfaces.IIncidentHome;
import com.hp.itsm.api.interfaces.IViewInfo;

import java.io.Serializable;

class Incident implements Serializable {
  private SdClientConnection connection;
  private CurrentUser current_user;
  private DateCalculations date_calc;

  Incident(SdClientConnection connection, CurrentUser current_user, DateCalculations date_calc) {
    this.connection = connection;
    this.current_user = current_user;
    this.date_calc = date_calc;
  }

  IIncident[] incidents_in_view(IViewInfo incident_view) {
    IIncidentHome home = connection.sd_session().getIncidentHome();
    // The cast to IApiEntity only reaches the view's oid; findIncident's array is returned as is,
    // unsorted and unfiltered.
    IIncident[] incidents = home.findIncident(((IApiEntity)incident_view).oid());
    return incidents;
  }
}
