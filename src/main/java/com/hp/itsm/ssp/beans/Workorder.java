/*
 * Fetches the workorders that belong to a view, through the session of the shared client
 * connection. The view is passed on as its oid.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IViewInfo;
import com.hp.itsm.api.interfaces.IWorkorder;

import java.io.Serializable;

class Workorder implements Serializable {

	private SdClientConnection connection;
	private CurrentUser current_user;
	private DateCalculations date_calc;

	Workorder(SdClientConnection connection, CurrentUser current_user,
		  DateCalculations date_calc) {
		this.connection = connection;
		this.current_user = current_user;
		this.date_calc = date_calc;
	}

	IWorkorder[] workorders_in_view(IViewInfo iinfo) {
		IWorkorder[] workorders;
		
		workorders = connection.sd_session()
			     .getWorkorderHome()
			     .findWorkorder(((IApiEntity) iinfo).oid());
		return(workorders);
	}
}
