/*
 * Finds the problems shown in a given view through the connection's API session.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IProblem;
import com.hp.itsm.api.interfaces.IViewInfo;

import java.io.Serializable;

class Problem implements Serializable {

    private SdClientConnection connection;
    private CurrentUser current_user;
    private DateCalculations date_calc;

    Problem(SdClientConnection connection,
            CurrentUser current_user,
            DateCalculations date_calc) {

        this.connection = connection;
        this.current_user = current_user;
        this.date_calc = date_calc;
    }

    /**
     * The view is cast to IApiEntity to read its oid, which the problem home's finder takes as its
     * key. A view that is not an IApiEntity raises ClassCastException here.
     */
    IProblem[] problems_in_view(IViewInfo iView) {
        return connection.sd_session().getProblemHome().findProblem(
                                        ((IApiEntity)iView).oid());
    }
}
