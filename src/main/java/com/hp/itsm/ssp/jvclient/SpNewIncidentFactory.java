/*
 * Builds a Swing form for a new incident from an incident that the bean creates from its template,
 * and submits or discards it. generate() gets the incident plus category, configuration item and
 * impact lists, preselects the combo entries equal to the incident's values, and stacks labelled
 * rows above a Cancel/Submit row. One IncidentListener, created per form, keeps that incident and
 * its widgets: Submit passes the current selections and texts to sp_save_incident and shows the
 * returned id, and Cancel calls the main window's reset_right_pane. Calling generate() again
 * builds new widgets around a new incident.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IIncident;
import com.hp.itsm.ssp.beans.NoTemplateException;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Builds the specialist's "new incident" form. Each generate() call asks the bean for a fresh
 * incident from its template and binds its current values to newly created widgets.
 */
class SpNewIncidentFactory implements IGenComponent 
{
   /**
    * Target of the Cancel action, used from the inner listener.
    */
   JvClient main_window;   
   /**
    * Shared source of the incident template, the option lists and the save call.
    */
   SdClientBean sd_client_bean;
   public SpNewIncidentFactory(SdClientBean sd_client_bean, JvClient main_window)
   {
      this.sd_client_bean = sd_client_bean;
      this.main_window = main_window;
   }
   /**
    * When create_new_incident throws NoTemplateException, a label replaces the whole form and
    * nothing else is built.
    */
   public Component generate()
   {
      IIncident         incident;
      try
      {
         incident = sd_client_bean.create_new_incident();
      }
      catch (NoTemplateException err)
      {
         return new JLabel("No template available (i18n)");
      }
      
      //Handling of memory of ui components
      Box      top_container      = Box.createHorizontalBox();
      Box      category_row       = Box.createHorizontalBox();
      Box      conf_item_row      = Box.createHorizontalBox();
      Box      description_row    = Box.createHorizontalBox();
      Box      information_row    = Box.createHorizontalBox();
      Box      impact_row         = Box.createHorizontalBox();
      Box      button_row         = Box.createHorizontalBox();
      Box      form               = Box.createVerticalBox();
      
      //Preparing the drop down lists
      AbstractButton     cancel  = new JButton("Cancel");
      AbstractButton     submit   = new JButton("Submit");
      
      // The category list here is the incident-specific one, while the configuration item and
      // impact lists come from the same bean calls as the other specialist forms.
      String[] all_categories    = sd_client_bean.all_incident_categories();        
      String[] all_conf_items    = sd_client_bean.all_conf_item_names_for_this_user();
      String[] all_impacts       = sd_client_bean.all_impacts();
      
      // Each combo initially selects its first entry if its array is non-empty; the loops below
      // override that only on an exact match.
      JComboBox chooser_categories = new JComboBox(all_categories);
      JComboBox chooser_conf_items = new JComboBox(all_conf_items);
      JTextField description = new JTextField();
      JTextArea information = new JTextArea(10, 40);
      JComboBox chooser_impacts    = new JComboBox(all_impacts);
      
      //Start of the cumbersome code to set the default values
      int default_index = -1;
      // Search by exact, case-sensitive equality; the break keeps the first match. E.g.
      // {"Network", "Printer", "Network"} with template text "Network" gives index 0. A null
      // category or text, or no match, leaves index -1, so the selection is not touched.
      if (incident.getCategory() != null)
      {
         String default_category = incident.getCategory().getText();
         if (default_category != null)
         {
            for (int i = 0; i < all_categories.length; ++i)
            {
               String tmp = all_categories[i];
               if (tmp.equals(default_category))
               {
                  default_index = i;
                  break;
               }
            }
         }
         if (default_index >= 0)
         {
            chooser_categories.setSelectedIndex(default_index);
         }
      }
      
      default_index = -1;
      if (incident.getConfigurationItem() != null)
      {
         // The configuration item is matched by search code against the names listed for this
         // user; if it is missing, the combo keeps its initial selection.
         String current_searchcode = incident.getConfigurationItem().getSearchcode();
         if (current_searchcode != null)
         {
            for (int i = 0; i < all_conf_items.length; ++i)
            {
               String tmp_searchcode = all_conf_items[i];
               if (tmp_searchcode.equals(current_searchcode))
               {
                  default_index = i;
                  break;
               }
            }
         }
         if (default_index >= 0)
         {
            chooser_conf_items.setSelectedIndex(default_index);
         }
      }
      
      // Prefills the free-text fields from the template; these same widgets are read back on
      // Submit.
      description.setText(incident.getDescription());
      information.setText(incident.getInformation());
      
      default_index = -1;
      // Same lookup for impact. Reusing default_index works only because it is reset to -1 before
      // each block.
      if (incident.getImpact() != null)
      {
         String default_impact = incident.getImpact().getText();
         if (default_impact != null)
         {
            for (int i = 0; i < all_impacts.length; ++i)
            {
               String tmp = all_impacts[i];
               if (tmp.equals(default_impact))
               {
                  default_index = i;
                  break;
               }
            }
         }
         if (default_index >= 0)
         {
            chooser_impacts.setSelectedIndex(default_index);
         }     
      }
      //End of the cumbersome code to set the default values
      
      IncidentListener generic_ls = new IncidentListener(incident, chooser_categories, chooser_conf_items, description, information, chooser_impacts);
         
      category_row.add(new JLabel("Category: "));
      category_row.add(chooser_categories);

      conf_item_row.add(new JLabel("Configuration item: "));
      conf_item_row.add(chooser_conf_items);

      description_row.add(new JLabel ("Description: "));
      description_row.add(description);

      information_row.add(new JLabel ("Information: "));
      information_row.add(information);
      
      impact_row.add(new JLabel("Impact: "));
      impact_row.add(chooser_impacts);


      // The command strings must match the literals in IncidentListener.actionPerformed, or the
      // button does nothing.
      cancel.setActionCommand("cancel");
      cancel.addActionListener(generic_ls);
      
      submit.setActionCommand("submit");
      submit.addActionListener(generic_ls);
      button_row.add(cancel);
      button_row.add(Box.createHorizontalGlue());
      // With glue in between, Cancel sits at the left edge and Submit at the right.
      button_row.add(submit);
      
      // Vertical glue at both ends centres the rows, and 10-pixel struts separate them.
      form.add(Box.createVerticalGlue());
      form.add(category_row);
      form.add(Box.createVerticalStrut(10));

      form.add(conf_item_row);
      form.add(Box.createVerticalStrut(10));

      form.add(description_row);  
      form.add(Box.createVerticalStrut(10));

      form.add(information_row);  
      form.add(Box.createVerticalStrut(10));
      
      form.add(impact_row);  
      form.add(Box.createVerticalStrut(10));

      form.add(button_row);
      form.add(Box.createVerticalGlue());

      
      // Horizontal glue on both sides centres the form across the pane.
      top_container.add(Box.createHorizontalGlue());
      top_container.add(form);
      top_container.add(Box.createHorizontalGlue());
      
      return top_container;
   }
   
   /**
    * Inner class so it can call the factory's bean and main window; it binds one incident to one
    * set of widgets.
    */
   private class IncidentListener implements ActionListener
   {
      IIncident incident;
      //All these components hold values for the their respective fields
      JComboBox categories;
      JComboBox conf_items;
      JTextField description;
      JTextArea information;
      JComboBox impacts;
      IncidentListener(IIncident incident, JComboBox categories, JComboBox conf_items, JTextField description, JTextArea information, JComboBox impacts)
      {
         this.incident = incident;
         this.categories = categories;
         this.conf_items = conf_items;
         this.description = description;
         this.information = information;
         this.impacts     = impacts;
      }
      public void actionPerformed(ActionEvent event)
      {
         // Submit and Cancel are tested independently; an unknown command falls through both.
         if (event.getActionCommand().equals("submit"))
         {
            // The selections are cast to String to match the bean's parameters. The returned int
            // is shown as the incident id, and a second press passes the same incident object
            // again.
            int result = sd_client_bean.sp_save_incident(incident, (String) categories.getSelectedItem(), (String) conf_items.getSelectedItem(), description.getText(), information.getText(), (String) impacts.getSelectedItem());
            JOptionPane.showMessageDialog(null, "New incident created with id " + result, "Incident", JOptionPane.INFORMATION_MESSAGE);
         }
         if (event.getActionCommand().equals("cancel"))
         {
            // Cancel does not involve the bean; only the main window's pane is reset.
            main_window.reset_right_pane();
         }
      }
   }
}
