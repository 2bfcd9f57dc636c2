/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

public interface IConfigurationItemHome {
  IConfigurationItem[] findAllConfigurationItem();
  IConfigurationItem[] searchOnAdministratorWorkgroup(IWorkgroup workgroup);
  IConfigurationItem[] searchOnSearchcode(String searchcode);
}
