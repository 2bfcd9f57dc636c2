/*
 * Builds a Swing form for entering a new change, prefilled from a change that the bean creates
 * from its template, and lets the user submit it or cancel. generate() gets the change and three
 * option lists from the shared SdClientBean, preselects the combo entries equal to the change's
 * current values, lays out labelled rows, and attaches one ChangeListener to both buttons. That
 * listener holds the change and this form's widgets, so Submit sends whatever is selected or typed
 * at that moment to the bean. Each generate() call yields an independent form with its own change.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IChange;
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
 * Builds the specialist's "new change" form. Each generate() call asks the bean for a fresh change
 * from its template and wires its fields into a new set of widgets.
 */
class SpNewChangeFactory implements IGenComponent 
{
   /**
    * Window whose right pane is reset when the user presses Cancel; the inner listener reaches it
    * through the enclosing instance.
    */
   JvClient main_window;
   /**
    * Supplies the template change, the option lists and the save call, and is shared by every form
    * this factory generates.
    */
   SdClientBean sd_client_bean;
   public SpNewChangeFactory(SdClientBean sd_client_bean, JvClient main_window)
   {
      this.sd_client_bean = sd_client_bean;
      this.main_window = main_window;
   }
   /**
    * Returns the finished form or, when no template exists, a plain label, so the caller always
    * gets something it can display.
    */
   public Component generate()
   {
      IChange          change;
      try
      {
         // The change is requested before any widget is built, so a missing template means no
         // widgets are created at all.
         change = sd_client_bean.create_new_change();
      }
      catch (NoTemplateException err)
      {
         return new JLabel("No template available (i18n)");
      }
      Box      top_container      = Box.createHorizontalBox();
      Box      category_row       = Box.createHorizontalBox();
      Box      conf_item_row      = Box.createHorizontalBox();
      Box      description_row    = Box.createHorizontalBox();
      Box      information_row    = Box.createHorizontalBox();
      Box      impact_row         = Box.createHorizontalBox();
      Box      button_row         = Box.createHorizontalBox();
      Box      form               = Box.createVerticalBox();
      AbstractButton     cancel  = new JButton("Cancel");
      AbstractButton     submit   = new JButton("Submit");
      
      // These arrays are both the combo models and the lists searched for defaults below, so an
      // index found here is the same index in the combo.
      String[] all_categories    = sd_client_bean.all_change_categories();        
      String[] all_conf_items    = sd_client_bean.all_conf_item_names_for_this_user();
      String[] all_impacts       = sd_client_bean.all_impacts();
      
      // A JComboBox built from a non-empty array starts with its first entry selected, and that
      // entry stays selected when no default is found; with an empty array getSelectedItem later
      // yields null.
      JComboBox chooser_categories = new JComboBox(all_categories);
      JComboBox chooser_conf_items = new JComboBox(all_conf_items);
      JTextField description = new JTextField();
      JTextArea information = new JTextArea(10, 40);
      JComboBox chooser_impacts    = new JComboBox(all_impacts);
      
      //Start of the cumbersome code to set the default values
      int default_index = -1;
      // Defaults are matched by case-sensitive equality and the first match wins; e.g. categories
      // {"Hardware", "Software"} with template text "Software" selects index 1. A null category,
      // null text or no match leaves the combo unchanged.
      if (change.getCategory() != null)
      {
         String default_category = change.getCategory().getText();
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
      if (change.getConfigurationItem() != null)
      {
         // The configuration item's search code is compared with the entries listed for this user,
         // and the same rule applies: if it is not among them, the first entry stays selected.
         String current_searchcode = change.getConfigurationItem().getSearchcode();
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
      
      // The user edits these same widgets, and the listener reads them back on Submit.
      description.setText(change.getDescription());
      information.setText(change.getInformation());
      
      default_index = -1;
      if (change.getImpact() != null)
      {
         String default_impact = change.getImpact().getText();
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
      
      ChangeListener generic_ls = new ChangeListener(change, chooser_categories, chooser_conf_items, description, information, chooser_impacts);
         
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


      // One listener serves both buttons and tells them apart by these command strings, which must
      // match the literals tested in actionPerformed.
      cancel.setActionCommand("cancel");
      cancel.addActionListener(generic_ls);
      
      submit.setActionCommand("submit");
      submit.addActionListener(generic_ls);
      button_row.add(cancel);
      // Glue between the buttons pushes Cancel to the left and Submit to the right.
      button_row.add(Box.createHorizontalGlue());
      button_row.add(submit);
      
      // Glue above and below centres the rows vertically, with 10-pixel struts between them; the
      // glue on both sides of the form in top_container centres it horizontally.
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

      
      top_container.add(Box.createHorizontalGlue());
      top_container.add(form);
      top_container.add(Box.createHorizontalGlue());
      
      return top_container;
   }
   
   /**
    * Non-static inner class, so it uses the factory's bean and main window; each instance belongs
    * to one generated form and its change.
    */
   private class ChangeListener implements ActionListener
   {
      IChange change;
      //All these components hold values for the their respective fields
      JComboBox categories;
      JComboBox conf_items;
      JTextField description;
      JTextArea information;
      JComboBox impacts;
      ChangeListener(IChange change, JComboBox categories, JComboBox conf_items, JTextField description, JTextArea information, JComboBox impacts)
      {
         this.change = change;
         this.categories = categories;
         this.conf_items = conf_items;
         this.description = description;
         this.information = information;
         this.impacts     = impacts;
      }
      /**
       * Each literal is tested separately, so any other command does nothing.
       */
      public void actionPerformed(ActionEvent event)
      {
         if (event.getActionCommand().equals("submit"))
         {
            // The casts rely on the combos holding the String arrays passed in above. The int
            // returned by the bean is shown as the new change's id, and pressing Submit again
            // passes the same change object again.
            int result = sd_client_bean.sp_save_change(change, (String) categories.getSelectedItem(), (String) conf_items.getSelectedItem(), description.getText(), information.getText(), (String) impacts.getSelectedItem());
            JOptionPane.showMessageDialog(null, "New change created with id " + result, "Change", JOptionPane.INFORMATION_MESSAGE);
         }
         if (event.getActionCommand().equals("cancel"))
         {
            // Cancel only calls the main window; the change is never handed to the bean.
            main_window.reset_right_pane();
         }
      }
   }
}
