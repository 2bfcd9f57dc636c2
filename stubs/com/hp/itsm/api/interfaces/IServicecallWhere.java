/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

public interface IServicecallWhere extends IWorkflowWhere {
  void addCriteriumOnFrequentlyAskedQuestion(Boolean faq);
  void addCriteriumOnFrequentlyAskedQuestionsGroup(IFrequentlyAskedQuestionsGroup group);
  void addContainCriteriumOnSolution(String text);
}
