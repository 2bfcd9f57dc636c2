/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

public interface IWorkflow {
  void setImpact(IImpact impact);
  void setDescription(String description);
  void setInformation(String information);
  Long getID();
  String getDescription();
  String getInformation();
  IImpact getImpact();
  Double getRegistrationDate();
}
