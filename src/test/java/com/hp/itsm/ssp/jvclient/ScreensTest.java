/*
 * Builds each Swing screen a menu can show and checks its contents against the sample data,
 * without displaying it. Each factory here takes the logged-in bean and null, and generate()
 * returns the component tree; the tests search that tree by component type and rely on the order
 * components were added, so the first combo box is the category one, and so on. The choices
 * offered are the lists the bean returns, such as the services and configuration items the user
 * may pick, and the preselected entry is the template's value or the user's setting. A screen that
 * finds no template or view comes back as a lone label.
 */
package com.hp.itsm.ssp.jvclient;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.itsm.ssp.beans.Sample;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The screens the menus put in the right pane, as generate() builds them. */
class ScreensTest {

  /**
   * Walks the tree depth first, each component before its children, so results follow the order
   * components were added; the root itself counts when it has the type.
   */
  private static <T> List<T> find(Component root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root))
      found.add(type.cast(root));
    if (root instanceof Container)
      for (Component child : ((Container) root).getComponents())
        found.addAll(find(child, type));
    return found;
  }

  /**
   * Reads a combo box's items; the cast assumes the screen filled the box with strings, as the
   * expected arrays do.
   */
  private static String[] items(JComboBox box) {
    String[] ret = new String[box.getItemCount()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = (String) box.getItemAt(i);
    return ret;
  }

  /**
   * Button texts come first, then label texts; the tests only check membership, so this order does
   * not matter.
   */
  private static List<String> texts(Component root) {
    List<String> ret = new ArrayList<>();
    for (AbstractButton b : find(root, AbstractButton.class))
      ret.add(b.getText());
    for (JLabel l : find(root, JLabel.class))
      ret.add(l.getText());
    return ret;
  }

  /** The list's table, which scrolls with its header in a scroll pane. */
  private static JTable table(IGenComponent factory) {
    // Each call builds the screen again, and the first table in it is taken as the list.
    JTable table = find(factory.generate(), JTable.class).get(0);
    assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, table));
    return table;
  }

  private static int rows(IGenComponent factory) {
    // The row count is the number of items in the view the factory was given.
    return table(factory).getRowCount();
  }

  @Test
  void theRequestServiceFormOffersTheUsersChoicesPrefilledFromTheTemplate() throws Exception {
    // The combo boxes come in the order category, service, configuration item, impact.
    Component form = new EuReqServFactory(Sample.login("jdoe"), null).generate();
    List<JComboBox> combos = find(form, JComboBox.class);
    // Categories are listed alphabetically with the template's one preselected, while impacts keep
    // the order Low, Medium, High.
    assertArrayEquals(new String[] {"Complaint", "Request for change", "Request for information"}, items(combos.get(0)));
    assertEquals("Request for information", combos.get(0).getSelectedItem());
    assertArrayEquals(new String[] {"E-mail", "Printing"}, items(combos.get(1)));
    assertArrayEquals(new String[] {"LAPTOP-JD01", "PRINTER-AMS"}, items(combos.get(2)));
    assertArrayEquals(new String[] {"Low", "Medium", "High"}, items(combos.get(3)));
    // The first text field is the description, prefilled with the template's text.
    assertEquals("New request", find(form, JTextField.class).get(0).getText());
  }

  @Test
  void theRequestListsShowEveryCallOrTheUsersOwn() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // FULL and RESTRICTED choose which view the list shows, like the bean's full and restricted
    // lists.
    JTable full = table(new EuListRequestsFactory(bean, null, EuListRequestsFactory.FULL));
    assertEquals(6, full.getRowCount());
    // Column 0 holds the id as a Long and column 1 the description.
    assertEquals(Long.valueOf(1), full.getValueAt(0, 0));
    assertEquals("Mailbox is full", full.getValueAt(0, 1));
    assertEquals(1, rows(new EuListRequestsFactory(bean, null, EuListRequestsFactory.RESTRICTED)));
  }

  @Test
  void bothFaqBrowsersOpenOnTheRootGroups() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // The end-user and the specialist browser must open alike.
    for (IGenComponent browser : new IGenComponent[] {new EuFaqFactory(bean, null), new SpFaqFactory(bean, null)}) {
      List<String> texts = texts(browser.generate());
      // The heading names the top level, and the root groups and a Close button are offered, while
      // the subgroup Remote access is not yet shown.
      assertTrue(texts.contains("FAQ Group: <Toplevel>"), texts.toString());
      assertTrue(texts.containsAll(List.of("Accounts and access", "Printing", "Close")), texts.toString());
      assertFalse(texts.contains("Remote access"), texts.toString());
    }
  }

  @Test
  void theAccountScreensShowTheUserAndPreselectItsZone() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // The password screen shows the user's name next to the field labels.
    assertTrue(texts(new ChangePasswdFactory(bean, null).generate()).containsAll(List.of("Jane Doe", "Current password: ")));
    JComboBox zones = find(new ChangeTimezoneFactory(bean, null).generate(), JComboBox.class).get(0);
    assertArrayEquals(new String[] {"GMT", "CET", "EST", "IST"}, items(zones));
    // The zone list is the bean's full list, with the user's zone preselected.
    assertEquals("CET", zones.getSelectedItem());
  }

  @Test
  void theSpecialistFormsComeFromTheSeTemplates() throws Exception {
    SdClientBean sam = Sample.login("sam");
    // For a specialist service call the boxes are category, service, configuration item and
    // impact, and the service and item choices are sam's.
    List<JComboBox> call = find(new SpNewServiceCallFactory(sam, null).generate(), JComboBox.class);
    assertEquals("Complaint", call.get(0).getSelectedItem());
    assertArrayEquals(new String[] {"E-mail", "Printing", "Network"}, items(call.get(1)));
    assertArrayEquals(new String[] {"ROUTER-01", "SWITCH-02", "SERVER-DB1"}, items(call.get(2)));
    assertEquals("Medium", call.get(3).getSelectedItem());

    // An incident form has no service box: category, configuration item, impact.
    List<JComboBox> incident = find(new SpNewIncidentFactory(sam, null).generate(), JComboBox.class);
    assertArrayEquals(new String[] {"Hardware failure", "Software failure"}, items(incident.get(0)));
    assertEquals("Hardware failure", incident.get(0).getSelectedItem());
    assertEquals("ROUTER-01", incident.get(1).getSelectedItem());
    assertEquals("High", incident.get(2).getSelectedItem());

    // A problem form has only category and impact boxes.
    List<JComboBox> problem = find(new SpNewProblemFactory(sam, null).generate(), JComboBox.class);
    assertArrayEquals(new String[] {"Capacity", "Recurring incident"}, items(problem.get(0)));
    assertEquals("Recurring incident", problem.get(0).getSelectedItem());
    assertEquals("Medium", problem.get(1).getSelectedItem());

    // A change form has category, configuration item and impact boxes.
    List<JComboBox> change = find(new SpNewChangeFactory(sam, null).generate(), JComboBox.class);
    assertArrayEquals(new String[] {"Emergency", "Standard"}, items(change.get(0)));
    assertEquals("Standard", change.get(0).getSelectedItem());
    assertEquals("SERVER-DB1", change.get(1).getSelectedItem());
    assertEquals("Low", change.get(2).getSelectedItem());
  }

  @Test
  void theSpecialistListsShowTheFullAndRestrictedViews() throws Exception {
    SdClientBean sam = Sample.login("sam");
    // Each list shows the rows of its full or restricted view; for sam every restricted view here
    // holds one item.
    assertEquals(6, rows(new SpListServiceCallsFactory(sam, null, SpListServiceCallsFactory.FULL)));
    assertEquals(1, rows(new SpListServiceCallsFactory(sam, null, SpListServiceCallsFactory.RESTRICTED)));
    assertEquals(2, rows(new SpListIncidentsFactory(sam, null, SpListIncidentsFactory.FULL)));
    assertEquals(1, rows(new SpListIncidentsFactory(sam, null, SpListIncidentsFactory.RESTRICTED)));
    assertEquals(2, rows(new SpListProblemsFactory(sam, null, SpListProblemsFactory.FULL)));
    assertEquals(1, rows(new SpListProblemsFactory(sam, null, SpListProblemsFactory.RESTRICTED)));
    assertEquals(2, rows(new SpListChangesFactory(sam, null, SpListChangesFactory.FULL)));
    assertEquals(1, rows(new SpListChangesFactory(sam, null, SpListChangesFactory.RESTRICTED)));
    assertEquals(2, rows(new SpListWorkordersFactory(sam, null, SpListWorkordersFactory.FULL)));
    assertEquals(1, rows(new SpListWorkordersFactory(sam, null, SpListWorkordersFactory.RESTRICTED)));
  }

  @Test
  void withoutATemplateOrViewTheScreenSaysSo() throws Exception {
    SdClientBean jane = Sample.login("jdoe");
    // Without a template, generate returns the label itself instead of a form.
    assertEquals("No template available (i18n)", ((JLabel) new SpNewIncidentFactory(jane, null).generate()).getText());
    // The list mode is given as the number 2 here; jane has no problem view, so a label says so.
    assertEquals("No view available (i18n)", ((JLabel) new SpListProblemsFactory(jane, null, 2).generate()).getText());
  }
}
