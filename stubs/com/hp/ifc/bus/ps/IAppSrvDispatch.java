/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.ifc.bus.ps;

public interface IAppSrvDispatch {
  Object invokeStatic(String className, String method, Object[] args);
}
