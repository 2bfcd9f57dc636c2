/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

public interface IServicecall extends IWorkflow, IServiceEvent, ISupportedEvent {
  IServiceCallCategory getCategory();
  void setCategory(IServiceCallCategory category);
  IFrequentlyAskedQuestionsGroup getFrequentlyAskedQuestionsGroup();
  String getSolution();
}
