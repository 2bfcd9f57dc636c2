/* Stand-in for the absent service desk client API: the licence check of the server (see README). */
package com.hp.ifc.sys;

import java.lang.reflect.Proxy;

public class AppORB {

  /** Every remote call answers Boolean.FALSE: the licence stand-in always refuses. */
  public static Object proxyOf(Class iface) {
    return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] {iface}, (proxy, method, args) -> Boolean.FALSE);
  }
}
