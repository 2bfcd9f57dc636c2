/*
 * Drives the main window's navigation for the service-desk client: a left pane of group buttons,
 * and a right pane that shows whichever view was picked. Each group method builds a new vertical
 * box holding the seven shared buttons, always in the same order. It places an indented column of
 * new sub-buttons under the selected group, then gives that box to the window as the left pane and
 * resets the right pane. The sub-buttons register this same listener, so their commands come back
 * into actionPerformed. There a factory for the matching view is built, and its generated
 * component becomes the right pane. For a shared button to open its group, it must carry one of
 * the "-grp" commands below and have this listener registered on it.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;

class SpClientListener implements ActionListener {

   /**
    * Handed unchanged to every view factory built in actionPerformed; this class never calls it
    * itself.
    */
   SdClientBean sd_client_bean;
   /**
    * Every pane change made here goes through this window: the group methods set the left pane and
    * reset the right one, and the view branches set the right pane.
    */
   JvClient main_window;
   /**
    * The shared buttons are kept so that each group method can re-add these same instances to its
    * new box, in a fixed order: service call, incident, problem, change, workorder, misc, logout.
    */
   JButton service_call_grp_button;
   JButton incident_grp_button;
   JButton problem_grp_button;
   JButton change_grp_button;
   JButton workorder_grp_button;
   JButton misc_grp_button;
   JButton logout_button;

   /**
    * Only stores the references. Nothing is laid out until a group command arrives, so the caller
    * builds the first left pane.
    */
   SpClientListener(SdClientBean sd_client_bean,
                    JvClient main_window,
                    JButton service_call_grp_button,
                    JButton incident_grp_button,
                    JButton problem_grp_button,
                    JButton change_grp_button,
                    JButton workorder_grp_button,
                    JButton misc_grp_button,
                    JButton logout_button) {
      super();

      this.sd_client_bean = sd_client_bean;
      this.main_window = main_window;
      this.service_call_grp_button = service_call_grp_button;
      this.incident_grp_button = incident_grp_button;
      this.problem_grp_button = problem_grp_button;
      this.change_grp_button = change_grp_button;
      this.workorder_grp_button = workorder_grp_button;
      this.misc_grp_button = misc_grp_button;
      this.logout_button = logout_button;

   }

   /**
    * Builds the left pane with the service call group expanded: top glue, group button, a 10-pixel
    * gap, the indented sub-button column, then the other group buttons and logout with 10-pixel
    * gaps, and bottom glue. The glue at both ends shares spare height, so the column stays
    * vertically centred.
    */
   private void service_call_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      // Sub-buttons are created anew on every call and are dropped along with the old box. Because
      // of this, registering this listener on them never piles up duplicate registrations.
      AbstractButton new_button = new JButton("New service call");
      AbstractButton full_list_button = new JButton("List service calls (full list)");
      AbstractButton restricted_list_button = new JButton("List service calls (restricted list)");
      AbstractButton faqs_button = new JButton("FAQs");

      // These strings must match the literals in actionPerformed exactly. A command that matches
      // no branch is silently ignored, so a typo leaves the button doing nothing.
      new_button.setActionCommand("new-service-call");
      new_button.addActionListener(this);
      full_list_button.setActionCommand("full-list-service-calls");
      full_list_button.addActionListener(this);
      restricted_list_button.setActionCommand("restricted-list-service-calls");
      restricted_list_button.addActionListener(this);
      faqs_button.setActionCommand("faqs");
      faqs_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      // Adding a component to a Swing container removes it from its previous parent. The shared
      // button therefore moves out of the earlier left pane into this box and keeps its own
      // listener and command.
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      // The 10-pixel strut before the column indents the sub-buttons under their group header.
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(new_button);
      button_box.add(full_list_button);
      button_box.add(restricted_list_button);
      button_box.add(faqs_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      // The new box replaces the navigation first, and then the right pane is reset. As a result,
      // switching groups also drops whatever view was showing.
      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }

   /**
    * Same layout as service_call_grp, but the column sits under the incident button. Here the
    * restricted list comes before the full list, the reverse of the service call column.
    */
   private void incident_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      AbstractButton new_button = new JButton("New incident");
      AbstractButton restricted_list_button = new JButton("List incidents (restricted list)");
      AbstractButton full_list_button = new JButton("List incidents (full list)");

      new_button.setActionCommand("new-incident");
      new_button.addActionListener(this);
      restricted_list_button.setActionCommand("restricted-list-incidents");
      restricted_list_button.addActionListener(this);
      full_list_button.setActionCommand("full-list-incidents");
      full_list_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(new_button);
      button_box.add(restricted_list_button);
      button_box.add(full_list_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }

   /**
    * Same layout, with the column after the problem button. It has three sub-buttons: new,
    * restricted list and full list.
    */
   private void problem_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      AbstractButton new_button = new JButton("New problem");
      AbstractButton restricted_list_button = new JButton("List problems (restricted list)");
      AbstractButton full_list_button = new JButton("List problems (full list)");

      new_button.setActionCommand("new-problem");
      new_button.addActionListener(this);
      restricted_list_button.setActionCommand("restricted-list-problems");
      restricted_list_button.addActionListener(this);
      full_list_button.setActionCommand("full-list-problems");
      full_list_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(new_button);
      button_box.add(restricted_list_button);
      button_box.add(full_list_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }

   /**
    * Same layout, with the column after the change button. Its commands are new-change,
    * restricted-list-changes and full-list-changes.
    */
   private void change_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      AbstractButton new_button = new JButton("New change");
      AbstractButton restricted_list_button = new JButton("List changes (restricted list)");
      AbstractButton full_list_button = new JButton("List changes (full list)");

      new_button.setActionCommand("new-change");
      new_button.addActionListener(this);
      restricted_list_button.setActionCommand("restricted-list-changes");
      restricted_list_button.addActionListener(this);
      full_list_button.setActionCommand("full-list-changes");
      full_list_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(new_button);
      button_box.add(restricted_list_button);
      button_box.add(full_list_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }
   /**
    * Same layout, with the column after the workorder button. This group has only the two list
    * buttons and no entry for creating one.
    */
   private void workorder_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      AbstractButton restricted_list_button = new JButton("List workorders (restricted list)");
      AbstractButton full_list_button = new JButton("List workorders (full list)");

      restricted_list_button.setActionCommand("restricted-list-workorders");
      restricted_list_button.addActionListener(this);
      full_list_button.setActionCommand("full-list-workorders");
      full_list_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(restricted_list_button);
      button_box.add(full_list_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }
   /**
    * Same layout, with the column after the misc button. Since misc is the last group, its
    * password and timezone buttons sit directly above logout.
    */
   private void misc_grp() {

      Container main_box = Box.createVerticalBox();
      Container row = Box.createHorizontalBox();
      Container button_box = Box.createVerticalBox();
      AbstractButton change_password_button = new JButton("Change password");
      AbstractButton change_timezone_button = new JButton("Change timezone");

      change_password_button.setActionCommand("change-password");
      change_password_button.addActionListener(this);
      change_timezone_button.setActionCommand("change-timezone");
      change_timezone_button.addActionListener(this);

      main_box.add(Box.createVerticalGlue());
      main_box.add(this.service_call_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.incident_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.problem_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.change_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.workorder_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.misc_grp_button);
      main_box.add(Box.createVerticalStrut(10));
      row.add(Box.createHorizontalStrut(10));
      row.add(button_box);
      button_box.add(change_password_button);
      button_box.add(change_timezone_button);
      main_box.add(row);
      main_box.add(Box.createVerticalStrut(10));
      main_box.add(this.logout_button);
      main_box.add(Box.createVerticalGlue());

      this.main_window.set_left_pane(main_box);
      this.main_window.reset_right_pane();

   }
   /**
    * Dispatches on the action command, and commands that match no branch are ignored. Every branch
    * runs inside one try block that catches Throwable. Any failure, including a null command or an
    * Error raised while building a view, is printed and shown in a dialog, and the event thread
    * goes on.
    */
   public void actionPerformed(ActionEvent ae) {

      try {

         // The command is read again for each comparison, so a click walks the chain until the
         // first match. The group commands are tested first, then logout, then the view commands.
         if (ae.getActionCommand().equals("service-call-grp")) {

            this.service_call_grp();
         }
         else if (ae.getActionCommand().equals("incident-grp")) {

            this.incident_grp();
         }
         else if (ae.getActionCommand().equals("problem-grp")) {

            this.problem_grp();
         }
         else if (ae.getActionCommand().equals("change-grp")) {

            this.change_grp();
         }
         else if (ae.getActionCommand().equals("workorder-grp")) {

            this.workorder_grp();
         }
         else if (ae.getActionCommand().equals("misc-grp")) {

            this.misc_grp();
         }
         /*
          *****************************************************************
          * logout
          *****************************************************************
          */
         else if (ae.getActionCommand().equals("logout")) {

            // Ends the whole JVM with status 0 straight from the event thread; no other branch or
            // pane update runs.
            System.exit(0);
         }
         else if (ae.getActionCommand().equals("new-service-call")) {

            // Every view click builds a new factory and a new component, so opening the same view
            // twice rebuilds it from scratch. If generate throws, set_right_pane is never reached
            // and the right pane keeps its previous content.
            IGenComponent component = new SpNewServiceCallFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("restricted-list-service-calls")) {

            // The full and restricted buttons share one factory class and differ only in the mode
            // constant passed as the third argument. The same pattern holds for incidents,
            // problems, changes and workorders.
            IGenComponent component = new SpListServiceCallsFactory(this.sd_client_bean, this.main_window, SpListServiceCallsFactory.RESTRICTED);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("full-list-service-calls")) {

            IGenComponent component = new SpListServiceCallsFactory(this.sd_client_bean, this.main_window, SpListServiceCallsFactory.FULL);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("faqs")) {

            // SpFaqFactory.generate reads the root FAQ groups from the bean at this moment, so
            // each click shows the current top level.
            IGenComponent component = new SpFaqFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("new-incident")) {

            IGenComponent component = new SpNewIncidentFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("restricted-list-incidents")) {

            IGenComponent component = new SpListIncidentsFactory(this.sd_client_bean, this.main_window, SpListIncidentsFactory.RESTRICTED);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("full-list-incidents")) {

            IGenComponent component = new SpListIncidentsFactory(this.sd_client_bean, this.main_window, SpListIncidentsFactory.FULL);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("new-problem")) {

            IGenComponent component = new SpNewProblemFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("restricted-list-problems")) {

            IGenComponent component = new SpListProblemsFactory(this.sd_client_bean, this.main_window, SpListProblemsFactory.RESTRICTED);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("full-list-problems")) {

            IGenComponent component = new SpListProblemsFactory(this.sd_client_bean, this.main_window, SpListProblemsFactory.FULL);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("new-change")) {

            IGenComponent component = new SpNewChangeFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("restricted-list-changes")) {

            IGenComponent component = new SpListChangesFactory(this.sd_client_bean, this.main_window, SpListChangesFactory.RESTRICTED);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("full-list-changes")) {

            IGenComponent component = new SpListChangesFactory(this.sd_client_bean, this.main_window, SpListChangesFactory.FULL);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("restricted-list-workorders")) {

            IGenComponent component = new SpListWorkordersFactory(this.sd_client_bean, this.main_window, SpListWorkordersFactory.RESTRICTED);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("full-list-workorders")) {

            IGenComponent component = new SpListWorkordersFactory(this.sd_client_bean, this.main_window, SpListWorkordersFactory.FULL);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("change-password")) {

            // The password and timezone views take no mode argument, like the "new" views; they
            // get only the bean and the window.
            IGenComponent component = new ChangePasswdFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
         else if (ae.getActionCommand().equals("change-timezone")) {

            IGenComponent component = new ChangeTimezoneFactory(this.sd_client_bean, this.main_window);

            this.main_window.set_right_pane(component.generate());
         }
      } catch (Throwable t) {

         // The stack trace goes to standard error. The dialog uses a null parent, so it is not
         // tied to the main window, and it shows the Throwable's string form, which is its class
         // name and message.
         t.printStackTrace();
         JOptionPane.showMessageDialog(null, t, "Error", JOptionPane.ERROR_MESSAGE);
      }
   }
}
