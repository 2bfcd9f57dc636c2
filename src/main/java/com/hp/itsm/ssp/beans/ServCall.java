/*
 * Looks up service calls and FAQ groups through the session of the stored connection. It can list
 * the calls in a view, the top-level FAQ groups and the direct subgroups of a group. It can also
 * find FAQ service calls matching description or solution text across a group's whole subtree.
 * all_faqs_under_category walks the subtree with all_subgroups_of, runs
 * all_faqs_exactly_in_category once per group into a single TreeSet, then copies that set to an
 * array. Every set here is built with comp, so an entity found by several queries or groups
 * appears once.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.ICodeHierarchical;
import com.hp.itsm.api.interfaces.ICodeHierarchicalWhere;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroup;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroupHome;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroupWhere;
import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.api.interfaces.IServicecallHome;
import com.hp.itsm.api.interfaces.IServicecallWhere;
import com.hp.itsm.api.interfaces.IViewInfo;
import com.hp.itsm.api.interfaces.IWorkflowWhere;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

class ServCall implements Serializable {
  private SdClientConnection connection;
  private DateCalculations   date_calc;
  private CurrentUser        current_user;
  /**
   * Orders entities by oid(). A TreeSet built with this comparator treats two entities with equal
   * oid as one element, which is how the searches below merge their results without duplicates.
   */
  private Comparator comp = new Comparator() {
        public int compare(Object f, Object s) {
          IApiEntity first  = (IApiEntity)f;
          IApiEntity second = (IApiEntity)s;
          return first.oid().compareTo(second.oid());
        }
      };
  
  ServCall (SdClientConnection conn, CurrentUser current_user, DateCalculations date_calc) {
    this.connection   = conn;
    this.date_calc    = date_calc;
    this.current_user = current_user;
  } 
  
  IServicecall[] servicecalls_in_view (IViewInfo vi) {
    IServicecallHome servicecall_home = connection.sd_session().getServicecallHome();
    // vi must also implement IApiEntity, or the cast throws ClassCastException; the search is
    // keyed on the view's oid.
    return servicecall_home.findServicecall(((IApiEntity)vi).oid());
  }

  IFrequentlyAskedQuestionsGroup[] faq_lst_roots() {
    IFrequentlyAskedQuestionsGroupHome faq_home = connection.sd_session().getFrequentlyAskedQuestionsGroupHome();
    IFrequentlyAskedQuestionsGroupWhere faq_where = faq_home.createFrequentlyAskedQuestionsGroupWhere();
    
    ((ICodeHierarchicalWhere)faq_where).addCriteriumOnParentCode(null);
    
    // The null parent-code criterion added to faq_where keeps only groups without a parent code,
    // which this method returns as the roots.
    return faq_home.findFrequentlyAskedQuestionsGroup(faq_where);
  }  

  IServicecall[] faqs_in_category (IFrequentlyAskedQuestionsGroup cat) {
    return cat.getServicecall_FrequentlyAskedQuestionsGroup();
  }
  
  /**
   * Makes two passes over getChildren(). The first counts the children that are FAQ groups so the
   * array is sized exactly, and the second fills it; other kinds of hierarchical code are dropped.
   * For example, 3 children of which 1 is not a group give an array of 2. A null children list
   * returns null, while no matching child returns an empty array.
   */
  IFrequentlyAskedQuestionsGroup[] sub_categories_of (IFrequentlyAskedQuestionsGroup category) {
    ICodeHierarchical   hierarchical = (ICodeHierarchical)category;
    IFrequentlyAskedQuestionsGroup[] r;
    
    int r_index = 0;
    ICodeHierarchical[] children = hierarchical.getChildren();
    if (children == null) return null;
    
    for (int i = 0; i < children.length; i++) 
      if (children[i] instanceof IFrequentlyAskedQuestionsGroup)
        r_index++;
        
    r = new IFrequentlyAskedQuestionsGroup[r_index];

    r_index = 0;
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof IFrequentlyAskedQuestionsGroup)
        r[r_index++] = (IFrequentlyAskedQuestionsGroup)children[i];
        
    return r;
  }
  
  /**
   * Breadth-first walk: the list is used as a FIFO queue. The returned set holds grp and every
   * descendant group, ordered by oid.
   */
  private TreeSet all_subgroups_of(IFrequentlyAskedQuestionsGroup grp) {
    LinkedList lst_to_be_processed = new LinkedList();
    TreeSet    lst_processed       = new TreeSet(comp);
    
    lst_to_be_processed.add(grp);
    while (lst_to_be_processed.size() > 0) {
      IFrequentlyAskedQuestionsGroup curr = (IFrequentlyAskedQuestionsGroup)lst_to_be_processed.removeFirst();
      if (lst_processed.contains(curr)) continue; // skip groups already visited
      
      IFrequentlyAskedQuestionsGroup[] lst = sub_categories_of(curr);
      
      // curr is marked only after its children are fetched. The contains check above still makes a
      // group reached twice expand just once, and stops a cycle from looping forever.
      lst_processed.add(curr);
      for (int i = 0; lst != null && i < lst.length; i++) 
        lst_to_be_processed.add(lst[i]);
    }      
    
    return lst_processed;
  }
  
  /**
   * Adds to v the FAQ service calls filed directly in cat, not in its subgroups; a null cat
   * applies no group filter. Description text runs as two separate searches, one on description
   * and one on information, and solution text runs as a third. The matches are OR-ed: with
   * "printer" and "toner", a call matching only "toner" in its solution is still added. Empty
   * strings count as absent. v must be ordered by a comparator that accepts service calls, such as
   * comp.
   */
  void all_faqs_exactly_in_category (TreeSet v, IFrequentlyAskedQuestionsGroup cat, String description_txt, String solution_txt) {
    IServicecallHome servicecall_home = connection.sd_session().getServicecallHome();
    IServicecall[] lst_desc = null;
    IServicecall[] lst_info = null;
    IServicecall[] lst_sol  = null;
    
    if (description_txt != null && description_txt.length() > 0) {
      IServicecallWhere servicecall_where = servicecall_home.createServicecallWhere();
      IServicecallWhere inf_where = servicecall_home.createServicecallWhere();

      servicecall_where.addCriteriumOnFrequentlyAskedQuestion(new Boolean(true));
      inf_where.addCriteriumOnFrequentlyAskedQuestion(new Boolean(true));

      ((IWorkflowWhere)servicecall_where).addContainCriteriumOnDescription(description_txt);
      ((IWorkflowWhere)inf_where).addContainCriteriumOnInformation(description_txt);

      if (cat != null) 
      {
          servicecall_where.addCriteriumOnFrequentlyAskedQuestionsGroup(cat);
          inf_where.addCriteriumOnFrequentlyAskedQuestionsGroup(cat);
      }
      lst_desc = servicecall_home.findServicecall(servicecall_where);
      lst_info = servicecall_home.findServicecall(inf_where);
    }
    
    if (solution_txt != null && solution_txt.length() > 0) {
      IServicecallWhere servicecall_where = servicecall_home.createServicecallWhere();

      servicecall_where.addCriteriumOnFrequentlyAskedQuestion(new Boolean(true));
      servicecall_where.addContainCriteriumOnSolution(solution_txt);
      if (cat != null)
          servicecall_where.addCriteriumOnFrequentlyAskedQuestionsGroup(cat);
      lst_sol  = servicecall_home.findServicecall(servicecall_where);
    }
    
    // With no text at all, every FAQ call in cat is returned; lst_desc is reused so that the copy
    // loops below pick it up.
    if ((description_txt == null || description_txt.length() == 0) &&
        (solution_txt == null || solution_txt.length() == 0)) {
      IServicecallWhere servicecall_where = servicecall_home.createServicecallWhere();

      servicecall_where.addCriteriumOnFrequentlyAskedQuestion(new Boolean(true));
      if (cat != null) 
          servicecall_where.addCriteriumOnFrequentlyAskedQuestionsGroup(cat);
      lst_desc = servicecall_home.findServicecall(servicecall_where);
    }

    for (int i = 0; lst_desc != null && i < lst_desc.length; i++) 
      v.add(lst_desc[i]);

    for (int i = 0; lst_info != null && i < lst_info.length; i++) 
      v.add(lst_info[i]);

    for (int i = 0; lst_sol != null && i < lst_sol.length; i++) 
      v.add(lst_sol[i]);
  }
  
  /**
   * A null cat runs one unfiltered search. Otherwise the searches run once per group of the
   * subtree, so n groups cost up to 3n queries. The returned array is in oid order.
   */
  IServicecall[] all_faqs_under_category (IFrequentlyAskedQuestionsGroup cat, String description_txt, String solution_txt) {
    TreeSet v = new TreeSet(comp);

    if (cat != null) {
      TreeSet lst = all_subgroups_of(cat);

      for (Iterator i = lst.iterator(); i.hasNext();) 
        all_faqs_exactly_in_category(v, (IFrequentlyAskedQuestionsGroup)i.next(),
                                     description_txt, solution_txt);
    } else 
      all_faqs_exactly_in_category(v, null, description_txt, solution_txt);

    int i = 0;
    IServicecall[] r = new IServicecall[v.size()];
    for (Iterator j = v.iterator(); j.hasNext();) 
      r[i++] = (IServicecall)j.next();
    
    return r;
  }
  
}
