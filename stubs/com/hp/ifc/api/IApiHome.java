/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.ifc.api;

public interface IApiHome {
  Long getEntityID();
}
