/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiHome;

public interface IProblemHome extends IApiHome {
  IProblem[] findProblem(Long viewOid);
  IProblem openNewProblem(Long templateOid);
}
