/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiEntity;

public interface IService extends IApiEntity, IObject {
  String getName();
}
