/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

public interface ILocation {
  String getSearchcode();
}
