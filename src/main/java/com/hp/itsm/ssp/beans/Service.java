/*
 * Collects the services the current user is entitled to through service level agreements that have
 * not yet finished, and looks up a service by name. For a specialist, the sources include SLAs
 * assigned to the person and to each of the person's workgroups. For every user, they include SLAs
 * naming the person as receiver, and those naming the person's organization or any of its
 * ancestors. Each SLA that passes the date check has its service reopened by OID and added to a
 * TreeSet keyed on OID. A service reached through several agreements is therefore returned once.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.IAgreement;
import com.hp.itsm.api.interfaces.IAgreementHome;
import com.hp.itsm.api.interfaces.IOrganization;
import com.hp.itsm.api.interfaces.IPerson;
import com.hp.itsm.api.interfaces.IReceiverOrganizationsOnAgreement;
import com.hp.itsm.api.interfaces.IReceiverOrganizationsOnAgreementHome;
import com.hp.itsm.api.interfaces.IReceiverPersonsOnAgreement;
import com.hp.itsm.api.interfaces.IReceiverPersonsOnAgreementHome;
import com.hp.itsm.api.interfaces.IService;
import com.hp.itsm.api.interfaces.IServiceHome;
import com.hp.itsm.api.interfaces.IServiceLevelAgreement;
import com.hp.itsm.api.interfaces.IWorkgroup;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

class Service implements Serializable {
  private SdClientConnection connection;
  private CurrentUser        current_user;
  
  Service(SdClientConnection conn, CurrentUser current_user) {
    this.connection   = conn;
    this.current_user = current_user;
  }
  
  /**
   * Names come out in the same OID order as the services they are read from.
   */
  String[] servicenames_for_which_current_user_has_an_sla() {
    IService[] services = services_for_which_current_user_has_an_sla();
    String[] r = new String[services.length];
    
    for (int i = 0; i < services.length; i++)
      r[i] = services[i].getName();
    
    return r;
  }
  
  IService[] services_for_which_current_user_has_an_sla() {
    IPerson person = current_user.person();
    // Keys services on getOID(), so adding the same service from several agreements keeps one
    // copy.
    Comparator comp = new Comparator() {
      public int compare(Object f, Object s) {
        IApiEntity first  = (IService)f;
        IApiEntity second = (IService)s;
        return first.getOID().compareTo(second.getOID());
      }
    };
    
    // Without a linked person no query runs, and an empty array is returned.
    if (person == null) 
      return new IService[0];
    else {
      TreeSet result = new TreeSet(comp);
      IServiceHome service_home = connection.sd_session().getServiceHome();
      
  	  // Only specialists also get the services of SLAs assigned to them or to their workgroups.
  	  if (current_user.is_specialist())
      {
        IAgreementHome serviceLevelAgreementHome = connection.sd_session().getServiceLevelAgreementHome();
      
        IAgreement[] lst = serviceLevelAgreementHome.searchOnAssigneePerson(person);
        if(lst != null)
        {
            for (int i = 0; i < lst.length; i++)
            {
               try
               {
                   // The assignee search yields agreements of any kind; only service level
                   // agreements are used.
                   if (!(lst[i] instanceof IServiceLevelAgreement))
                       continue;
                   IServiceLevelAgreement sla = (IServiceLevelAgreement)lst[i];
                   // Keeps an SLA whose actual finish is now or later, down to the millisecond,
                   // since the test is >=. Any exception while checking or opening one agreement
                   // is caught and ignored, so only that agreement is skipped.
                   if((sla != null) && (DateCalculations.sd_date2java_date(((IAgreement)sla).getActualFinish()).getTime() >= new Date().getTime()))
                   {
                        IService service = service_home.openService(((IApiEntity)sla.getService()).getOID());
                        if(service != null) 
                            result.add(service);
                   }
               }
               catch (Exception e) { }
            }
        }
        // groupe des collegues d'equipe assignes
        IWorkgroup[] workgroups = person.getMembers();
        // getMembers() gives the workgroups the person belongs to; SLAs assigned to each are
        // checked the same way as personal ones.
        if(workgroups != null)
        {
            for (int j = 0; j < workgroups.length; j++)
            {
                IAgreement[] lst2 = serviceLevelAgreementHome.searchOnAssWorkgroup(workgroups[j]);
                if(lst2 != null)
                {
                    for (int i = 0; i < lst2.length; i++)
                    {
                       try
                       {
                           if (!(lst2[i] instanceof IServiceLevelAgreement))
                               continue;
                           IServiceLevelAgreement sla = (IServiceLevelAgreement)lst2[i];
                           if((sla != null) && (DateCalculations.sd_date2java_date(((IAgreement)sla).getActualFinish()).getTime() >= new Date().getTime()))
                           {
                                IService service = service_home.openService(((IApiEntity)sla.getService()).getOID());
                                if(service != null) 
                                    result.add(service);
                           }
                       }
                       catch (Exception e) { }
                    }
                    
                }
            }    
        }
      }
      
	  IReceiverPersonsOnAgreementHome rpoa_home = connection.sd_session().getReceiverPersonsOnAgreementHome();
      IReceiverPersonsOnAgreement[] lst = rpoa_home.searchOnPerson(person);
      if(lst != null)
      {
          for (int i = 0; i < lst.length; i++)
          {
             try
             {
                 // An agreement that is not an SLA throws ClassCastException here, which the catch
                 // below turns into a skip.
                 IServiceLevelAgreement sla = (IServiceLevelAgreement)lst[i].getAgreement();
                 if((sla != null) && (DateCalculations.sd_date2java_date(((IAgreement)sla).getActualFinish()).getTime() >= new Date().getTime()))
                 {
                    IService service = service_home.openService(((IApiEntity)sla.getService()).getOID());
                    if(service != null) 
                        result.add(service);
                 }
             }
             catch (Exception e) { }
          }   
      }
      
      IOrganization org = person.getPersonOrganization();
      IReceiverOrganizationsOnAgreementHome roanh = connection.sd_session().getReceiverOrganizationsOnAgreementHome();
      // Climbs from the person's organization through each parent until getParentOrganization
      // returns null. Agreements received at every level count for the user.
      while (org != null) 
      {
        IReceiverOrganizationsOnAgreement[] lst2 = roanh.searchOnReceiverOrganization(org);
        if(lst2 != null)
        {
            for (int i = 0; i < lst2.length; i++)
            {
               try
               {
                   IServiceLevelAgreement sla = (IServiceLevelAgreement)lst2[i].getAgreement();
                   if((sla != null) && (DateCalculations.sd_date2java_date(((IAgreement)sla).getActualFinish()).getTime() >= new Date().getTime()))
                   {
                        IService service = service_home.openService(((IApiEntity)sla.getService()).getOID());
                        if(service != null) 
                            result.add(service);
                   }
               }
               catch (Exception e) { }
            }
        }    
        // A RuntimeException from the parent lookup ends the climb instead of failing the whole
        // method.
        try
        {
            org = org.getParentOrganization();
        } 
        catch (java.lang.RuntimeException rte) 
        {
           org = null;
        }
      }// loop sur les organisations ou plus haut

      IService[] r = new IService[result.size()];
      int i = 0;
      for (Iterator j = result.iterator(); j.hasNext();) 
         r[i++] = (IService)j.next();
      
      return r;
    }
  }
      
  /**
   * Returns the first service with that name, or null when none matches.
   */
  IService get(String name) {
    IServiceHome service_home = connection.sd_session().getServiceHome();
    
    IService[] lst = service_home.searchOnName(name);
    
    if (lst == null || lst.length <= 0) 
      return null;
    else
      return lst[0];
  }
}
