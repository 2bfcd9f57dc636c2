/*
 * Sorts arrays of service-desk entities in place. The comparator picks the sort key from the
 * runtime type of the first argument: text for categories, and ordering for statuses, impacts and
 * priorities. Configuration items sort by search code, history lines by creation time,
 * organizations by name1, and services, persons and workgroups by name. Equal keys fall back to
 * OID order, and objects of any other type compare as equal.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.itsm.api.interfaces.ICategory;
import com.hp.itsm.api.interfaces.ICodeOrdered;
import com.hp.itsm.api.interfaces.IConfigurationItem;
import com.hp.itsm.api.interfaces.IHistoryLine;
import com.hp.itsm.api.interfaces.IImpact;
import com.hp.itsm.api.interfaces.IKernelCodeOrdered;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.IObject;
import com.hp.itsm.api.interfaces.IOrganization;
import com.hp.itsm.api.interfaces.IPerson;
import com.hp.itsm.api.interfaces.IPriority;
import com.hp.itsm.api.interfaces.IService;
import com.hp.itsm.api.interfaces.IStatus;
import com.hp.itsm.api.interfaces.IWorkgroup;

import java.util.Arrays;
import java.util.Comparator;

public class SortCode {
  public static void sortIObject(IObject[] list) {
    // Only the first argument's type picks the branch, and the second is cast to that same type.
    // An array mixing kinds therefore throws ClassCastException. An object implementing several of
    // these interfaces takes the first branch that matches, so the order of the checks sets its
    // key.
    Comparator code_realisation = new Comparator() {
      public int compare(Object a, Object b)  {
        IObject first  = (IObject)a;
        IObject second = (IObject)b;
        int comp = 0;
        
        // These zero defaults only matter for a type matching no branch. Every pair then compares
        // as 0, and since Arrays.sort on objects is stable, such an array keeps its input order.
        Long o1 = new Long(0);
        Long o2 = new Long(0);
        
        if (first instanceof ICategory) {
          ICategory c1 = (ICategory)first;
          ICategory c2 = (ICategory)second;
          o1 = ((IApiEntity)c1).getOID();
          o2 = ((IApiEntity)c2).getOID();
          comp = ((ILocalizableItem)c1).getText().compareTo(((ILocalizableItem)c2).getText());
        } else if (first instanceof IStatus) {
          IStatus c1 = (IStatus)first;
          IStatus c2 = (IStatus)second;
          o1 = ((IApiEntity)c1).getOID();
          o2 = ((IApiEntity)c2).getOID();
          comp = ((IKernelCodeOrdered)c1).getOrdering().compareTo(((IKernelCodeOrdered)c2).getOrdering());
        } else if (first instanceof IImpact) {
          IImpact c1 = (IImpact)first;
          IImpact c2 = (IImpact)second;
          o1 = ((IApiEntity)c1).getOID();
          o2 = ((IApiEntity)c2).getOID();
          comp = ((ICodeOrdered)c1).getOrdering().compareTo(((ICodeOrdered)c2).getOrdering());
        } else if (first instanceof IPriority) {
          IPriority c1 = (IPriority)first;
          IPriority c2 = (IPriority)second;
          o1 = ((IApiEntity)c1).getOID();
          o2 = ((IApiEntity)c2).getOID();
          comp = ((ICodeOrdered)c1).getOrdering().compareTo(((ICodeOrdered)c2).getOrdering());
        } 
        else if (first instanceof IConfigurationItem) {
            IConfigurationItem c1 = (IConfigurationItem)first;
            IConfigurationItem c2 = (IConfigurationItem)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            comp = c1.getSearchcode().compareTo(c2.getSearchcode());
        } 
        else if (first instanceof IService) {
            IService c1 = (IService)first;
            IService c2 = (IService)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            comp = c1.getName().compareTo(c2.getName());
        }
        else if (first instanceof IHistoryLine) {
            IHistoryLine c1 = (IHistoryLine)first;
            IHistoryLine c2 = (IHistoryLine)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            // History lines sort oldest first by registration creation time.
            comp = c1.getRegistration().getCreated().compareTo(c2.getRegistration().getCreated());
        }
        else if (first instanceof IPerson) {
            IPerson c1 = (IPerson)first;
            IPerson c2 = (IPerson)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            comp = c1.getName().compareTo(c2.getName());
        }
        else if (first instanceof IOrganization) {
            IOrganization c1 = (IOrganization)first;
            IOrganization c2 = (IOrganization)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            comp = c1.getName1().compareTo(c2.getName1());
        }
        else if (first instanceof IWorkgroup) {
            IWorkgroup c1 = (IWorkgroup)first;
            IWorkgroup c2 = (IWorkgroup)second;
            o1 = ((IApiEntity)c1).getOID();
            o2 = ((IApiEntity)c2).getOID();
            comp = c1.getName().compareTo(c2.getName());
        }      
        // Breaks ties on the key by OID. For example, two categories both named "Network" with
        // OIDs 12 and 7 end up with 7 first.
        if (comp == 0) return o1.compareTo(o2); else return comp;            
      }
    }; // end of code_realisation

    // A null or empty array is left untouched, and no comparator call is made.
    if (list == null) return;
    if (list.length <= 0) return;
    Arrays.sort(list, code_realisation);
  }
}
