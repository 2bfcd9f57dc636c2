/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiHome;

public interface IServicecallHome extends IApiHome {
  IServicecall[] findServicecall(Long viewOid);
  IServicecall[] findServicecall(IServicecallWhere where);
  IServicecall openNewServicecall(Long templateOid);
  IServicecallWhere createServicecallWhere();
}
