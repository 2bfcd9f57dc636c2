/*
 * Checks how SdClientBean creates, saves and lists workflow items: service calls for end users and
 * specialists, and incidents, problems, changes and work orders for specialists. A new item is
 * prefilled from the template for the kind of login, then a save method takes the chosen values by
 * their display texts, stores the item and returns its new id, the next one of that kind. Full
 * lists come from the full view and restricted lists from the restricted view, and an end user has
 * neither a template nor a view where only specialists have one.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.itsm.api.interfaces.IChange;
import com.hp.itsm.api.interfaces.IIncident;
import com.hp.itsm.api.interfaces.IProblem;
import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.api.interfaces.IWorkflow;

import org.junit.jupiter.api.Test;

class WorkflowTest {

  /**
   * Takes any array of workflow items, whatever its element type, and lists their ids in order.
   */
  private static long[] ids(Object[] items) {
    long[] ret = new long[items.length];
    for (int i = 0; i < items.length; i++)
      ret[i] = ((IWorkflow) items[i]).getID().longValue();
    return ret;
  }

  @Test
  void aRequestedServiceIsPrefilledFromTheTemplateAndSavedWithTheNextId() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // The test sets none of these values; each comes from jdoe's service call template.
    IServicecall call = bean.create_new_service_call();
    assertEquals("Request for information", call.getCategory().getText());
    assertEquals("E-mail", call.getService().getName());
    assertEquals("LAPTOP-JD01", call.getConfigurationItem().getSearchcode());
    assertEquals("Low", call.getImpact().getText());
    assertEquals("New request", call.getDescription());
    assertEquals("Please describe what you need.", call.getInformation());

    // After the call come category, service, impact, configuration item, description and
    // information, each given by its text; six calls exist, so the new one gets id 7.
    assertEquals(7, bean.eu_save_service_call(call, "Complaint", "Printing", "High", "PRINTER-AMS",
                                              "Toner is empty", "Tray 1"));
    // The restricted list holds only jdoe's calls, and the new call is expected as its last entry.
    IServicecall[] mine = bean.servicecalls_restricted_list();
    IServicecall saved = mine[mine.length - 1];
    assertEquals(Long.valueOf(7), saved.getID());
    assertEquals("Complaint", saved.getCategory().getText());
    assertEquals("Printing", saved.getService().getName());
    assertEquals("High", saved.getImpact().getText());
    assertEquals("PRINTER-AMS", saved.getConfigurationItem().getSearchcode());
    assertEquals("Toner is empty", saved.getDescription());
    // The save sets the registration date itself.
    assertNotNull(saved.getRegistrationDate());
  }

  @Test
  void theFullListHoldsEveryCallAndTheRestrictedOneOnlyTheUsersOwn() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // Calls 2 to 6 belong to others, so they appear only in the full list.
    assertArrayEquals(new long[] {1, 2, 3, 4, 5, 6}, ids(bean.servicecalls_full_list()));
    assertArrayEquals(new long[] {1}, ids(bean.servicecalls_restricted_list()));
  }

  @Test
  void aSpecialistGetsTheSeTemplateAndViews() throws Exception {
    SdClientBean jane = Sample.login("jdoe");
    SdClientBean sam = Sample.login("sam");
    // The oids tell which template and view the bean picked for each kind of login.
    assertEquals(Long.valueOf(1011), jane.servicecall_template().oid());
    assertEquals(Long.valueOf(1012), sam.servicecall_template().oid());
    assertEquals(Long.valueOf(1901), jane.servicecall_full_view().oid());
    assertEquals(Long.valueOf(1903), sam.servicecall_full_view().oid());
    assertEquals(Long.valueOf(1902), jane.servicecall_restricted_view().oid());
    assertEquals(Long.valueOf(1904), sam.servicecall_restricted_view().oid());
    // sam's call starts as a Complaint, unlike jdoe's request for information, because it comes
    // from the specialist template.
    assertEquals("Complaint", sam.create_new_service_call().getCategory().getText());
  }

  @Test
  void anEndUserHasNoTemplateOrViewWhereOnlySpecialistsHaveOne() throws Exception {
    SdClientBean jane = Sample.login("jdoe");
    // Asking for what only specialists have throws an exception of its own instead of returning
    // null.
    assertThrows(NoTemplateException.class, jane::incident_template);
    assertThrows(NoViewException.class, jane::problems_full_list);
  }

  @Test
  void aSpecialistSavesEachKindWithTheNextIdOfThatKindAndFindsItInItsLists() throws Exception {
    SdClientBean sam = Sample.login("sam");
    IServicecall call = sam.create_new_service_call();
    // sam works on a fresh copy of the sample data too, so his call also gets id 7.
    assertEquals(7, sam.sp_save_service_call(call, "Complaint", "Network", "Medium", "ROUTER-01", "d", "i"));

    IIncident incident = sam.create_new_incident();
    assertEquals("Hardware failure", incident.getCategory().getText());
    assertEquals("ROUTER-01", incident.getConfigurationItem().getSearchcode());
    // The argument order differs from the service call: category, configuration item, description,
    // information, impact, and no service.
    assertEquals(3, sam.sp_save_incident(incident, "Software failure", "SWITCH-02", "Switch lost its setup", "i", "Low"));
    // The save changes the passed incident itself, so the new texts can be read back from it.
    assertEquals("Software failure", incident.getCategory().getText());
    assertEquals("Low", incident.getImpact().getText());
    assertArrayEquals(new long[] {1, 2, 3}, ids(sam.incidents_full_list()));
    // The restricted list now holds the new incident next to sam's earlier one.
    assertArrayEquals(new long[] {1, 3}, ids(sam.incidents_restricted_list()));

    IProblem problem = sam.create_new_problem();
    assertEquals("Recurring incident", problem.getCategory().getText());
    // A problem takes no configuration item: category, description, information, impact.
    assertEquals(3, sam.sp_save_problem(problem, "Capacity", "Disks fill up", "i", "High"));
    assertEquals("High", problem.getImpact().getText());
    assertArrayEquals(new long[] {1, 3}, ids(sam.problems_restricted_list()));

    IChange change = sam.create_new_change();
    assertEquals("Standard", change.getCategory().getText());
    // A change takes the same arguments as an incident.
    assertEquals(3, sam.sp_save_change(change, "Emergency", "SERVER-DB1", "Restore the backup", "i", "High"));
    assertArrayEquals(new long[] {1, 2, 3}, ids(sam.changes_full_list()));
    assertArrayEquals(new long[] {1, 3}, ids(sam.changes_restricted_list()));
  }

  @Test
  void workOrdersHaveViewsAndCategoriesButNoTemplate() throws Exception {
    SdClientBean sam = Sample.login("sam");
    assertArrayEquals(new long[] {1, 2}, ids(sam.workorders_full_list()));
    assertArrayEquals(new long[] {1}, ids(sam.workorders_restricted_list()));
    // Work orders have views and categories, but asking for their template throws, as jane's
    // incident template does.
    assertThrows(NoTemplateException.class, sam::workorder_template);
    // The categories are expected in alphabetical order.
    assertArrayEquals(new String[] {"Installation", "Repair"}, sam.all_workorder_categories());
  }
}
