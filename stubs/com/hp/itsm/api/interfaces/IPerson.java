/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiEntity;

public interface IPerson extends IApiEntity, IObject {
  IWorkgroup[] getMembers();
  IConfigurationItem[] getAdministratorOfCI();
  IConfigurationItem[] getUserOfCI();
  IOrganization getPersonOrganization();
  String getPrimaryTelephoneNumber();
  String getEmail();
  ILocation getLocation();
  String getName();
}
