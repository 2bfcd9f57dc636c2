/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiHome;

public interface IWorkorderHome extends IApiHome {
  IWorkorder[] findWorkorder(Long viewOid);
}
