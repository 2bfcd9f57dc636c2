/*
 * Collects configuration items through the session's configuration-item home, either all of them
 * as search codes or only those tied to the current user. The per-user list merges items from the
 * user's workgroups and own administration (specialists only), the user's organization and the
 * items the person uses. These go into one set ordered by oid, so each item appears once, and
 * items that fail the selectable check are dropped. Search-code strings are built from these
 * arrays, and get resolves a search code back to an item.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.IConfigurationItem;
import com.hp.itsm.api.interfaces.IConfigurationItemHome;
import com.hp.itsm.api.interfaces.IOrganization;
import com.hp.itsm.api.interfaces.IPerson;
import com.hp.itsm.api.interfaces.IWorkgroup;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

class ConfItem implements Serializable {
  private SdClientConnection connection;
  private CurrentUser current_user;

  ConfItem(SdClientConnection connection, CurrentUser current_user) {
    this.connection = connection;
    this.current_user = current_user;
  }

  String[] all_conf_items() {
    IConfigurationItemHome home = connection.sd_session().getConfigurationItemHome();
    IConfigurationItem[] ci = home.findAllConfigurationItem();

    String[] ret = new String[ci.length];
    for (int i = 0; i < ci.length; i++)
      ret[i] = ci[i].getSearchcode();

    return ret;
  }

  /**
   * Keeps the order of all_conf_items_for_this_user, ascending oid, rather than the home's order
   * used by all_conf_items.
   */
  String[] all_conf_item_names_for_this_user() {
    IConfigurationItem[] cis = all_conf_items_for_this_user();
    String[] result = new String[cis.length];
    for (int i = 0; i < result.length; i++)
      result[i] = cis[i].getSearchcode();

    return result;
  }

  IConfigurationItem[] all_conf_items_for_this_user() {
    IPerson person = current_user.person();
    // Items are compared by oid alone, so the TreeSet drops a second copy of an item reached
    // through another path, such as both a workgroup and the organization.
    Comparator comparator = new Comparator() {
      public int compare(Object o1, Object o2) {
        IConfigurationItem ci1 = (IConfigurationItem)o1;
        IConfigurationItem ci2 = (IConfigurationItem)o2;
        return ci1.oid().compareTo(ci2.oid());
      }
    };
    TreeSet ci_set = new TreeSet(comparator);
    // A person missing from the account gives an empty array rather than null.
    if (person == null) return new IConfigurationItem[0];

    // -------------------------------------------------
    // all ci for my workgroups
    // -------------------------------------------------
    if (current_user.is_specialist()) {
      IWorkgroup[] groups = person.getMembers();
      IConfigurationItem[] my_cis = person.getAdministratorOfCI();
      for (int g = 0; groups!=null && g < groups.length; g++) {
        IConfigurationItem[] cis = connection.sd_session().getConfigurationItemHome().searchOnAdministratorWorkgroup(groups[g]);
        for (int c = 0; cis!=null && c < cis.length; c++)
          addToTreeSet(ci_set, cis[c]);
      }

      // -------------------------------------------------
      // all conf items administered by this specialist
      // -------------------------------------------------
      for (int c = 0; my_cis!=null && c < my_cis.length; c++)
      addToTreeSet(ci_set, my_cis[c]);
    }

    // -------------------------------------------------
    // all ci the person is user of
    // -------------------------------------------------
    IConfigurationItem[] cfis = person.getUserOfCI();

    // -------------------------------------------------
    // all ci for the organization the user belongs to
    // -------------------------------------------------
    IOrganization o = person.getPersonOrganization();
    if (o != null) {
      IConfigurationItem[] cis = o.getConfigurationItems();
      for (int c = 0; cis!=null && c < cis.length; c++)
        addToTreeSet(ci_set, cis[c]);
    }

    for (int c = 0; cfis!=null && c < cfis.length; c++)
      addToTreeSet(ci_set, cfis[c]);

    // The set iterates in ascending oid order, and that becomes the array order.
    IConfigurationItem[] ret = new IConfigurationItem[ci_set.size()];
    Iterator it = ci_set.iterator();
    for (int i = 0; i < ret.length && it.hasNext(); i++)
      ret[i] = (IConfigurationItem)(it.next());
    return ret;
  }

  private void addToTreeSet(TreeSet ts, IConfigurationItem conf_item) {
    // Only an explicit Boolean.FALSE passes, so an item whose flag is null is also left out.
    if (Boolean.FALSE.equals(conf_item.getCINotSelectable())) // if not selectable do not add these items
      ts.add(conf_item);
  }

  IConfigurationItem get(String name) {
    IConfigurationItemHome home = connection.sd_session().getConfigurationItemHome();

    IConfigurationItem[] items = home.searchOnSearchcode(name);
    // The first match wins when several items share the search code; no match or a null array
    // gives null.
    if (items == null || items.length<=0) return null;

    return items[0];
  }
}
