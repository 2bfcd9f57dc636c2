/*
 * Builds a Swing form for a new problem from a template problem supplied by the bean, with
 * category, description, information and impact fields. generate() preselects the category and
 * impact combos that match the problem's values, fills both text fields, and centres the rows in
 * glue. One ProblemListener per form holds the problem and its four widgets: Submit calls
 * sp_save_problem and reports the returned id, and Cancel resets the main window's right pane.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IProblem;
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
 * Builds the specialist's "new problem" form. Unlike the change and incident forms, it has no
 * configuration item row.
 */
class SpNewProblemFactory implements IGenComponent 
{
   /**
    * Reached by the listener when Cancel is pressed.
    */
   JvClient main_window;   
   /**
    * Shared bean that creates the problem, lists categories and impacts, and saves the result.
    */
   SdClientBean sd_client_bean;
   public SpNewProblemFactory(SdClientBean sd_client_bean, JvClient main_window)
   {
      this.sd_client_bean = sd_client_bean;
      this.main_window = main_window;
   }
   /**
    * Returns a label instead of a form when the bean reports no template, so callers always get a
    * component.
    */
   public Component generate()
   {
      IProblem         problem;
      try
      {
         problem = sd_client_bean.create_new_problem();
      }
      catch (NoTemplateException err)
      {
         return new JLabel("No template available (i18n)");
      }
      
      //Handling of memory of ui components
      Box      top_container      = Box.createHorizontalBox();
      Box      category_row       = Box.createHorizontalBox();
      Box      description_row    = Box.createHorizontalBox();
      Box      information_row    = Box.createHorizontalBox();
      Box      impact_row         = Box.createHorizontalBox();
      Box      button_row         = Box.createHorizontalBox();
      Box      form               = Box.createVerticalBox();
      
      //Preparing the drop down lists
      AbstractButton     cancel  = new JButton("Cancel");
      AbstractButton     submit   = new JButton("Submit");
      
      // Only two lists are fetched because this form has no configuration item row.
      String[] all_categories    = sd_client_bean.all_problem_categories();        
      String[] all_impacts       = sd_client_bean.all_impacts();
      
      // Non-empty arrays leave each combo on its first entry until a default match overrides it;
      // an empty array makes the later getSelectedItem null.
      JComboBox chooser_categories = new JComboBox(all_categories);
      JTextField description = new JTextField();
      JTextArea information = new JTextArea(10, 40);
      JComboBox chooser_impacts    = new JComboBox(all_impacts);
      
      //Start of the cumbersome code to set the default values
      int default_index = -1;
      // First exact, case-sensitive match wins; e.g. impacts {"Low", "Medium", "High"} with
      // template text "High" selects index 2. A null value or no match leaves the first entry
      // selected.
      if (problem.getCategory() != null)
      {
         String default_category = problem.getCategory().getText();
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
      
      // The template's texts are placed in the widgets the listener will read on Submit.
      description.setText(problem.getDescription());
      information.setText(problem.getInformation());
      
      // Reset before the impact search so a category index cannot carry over.
      default_index = -1;
      if (problem.getImpact() != null)
      {
         String default_impact = problem.getImpact().getText();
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
      
      ProblemListener generic_ls = new ProblemListener(problem, chooser_categories, description, information, chooser_impacts);
         
      category_row.add(new JLabel("Category: "));
      category_row.add(chooser_categories);

      description_row.add(new JLabel ("Description: "));
      description_row.add(description);

      information_row.add(new JLabel ("Information: "));
      information_row.add(information);
      
      impact_row.add(new JLabel("Impact: "));
      impact_row.add(chooser_impacts);


      // The listener dispatches on these exact command strings.
      cancel.setActionCommand("cancel");
      cancel.addActionListener(generic_ls);
      
      submit.setActionCommand("submit");
      submit.addActionListener(generic_ls);
      button_row.add(cancel);
      button_row.add(Box.createHorizontalGlue());
      button_row.add(submit);
      
      // Vertical glue above and below centres the form, with 10-pixel struts between rows.
      form.add(Box.createVerticalGlue());
      form.add(category_row);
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
    * Inner class bound to one problem and one form's widgets; it uses the factory's bean and main
    * window.
    */
   private class ProblemListener implements ActionListener
   {
      IProblem problem;
      //All these components hold values for the their respective fields
      JComboBox categories;
      JTextField description;
      JTextArea information;
      JComboBox impacts;
      ProblemListener(IProblem problem, JComboBox categories, JTextField description, JTextArea information, JComboBox impacts)
      {
         this.problem = problem;
         this.categories = categories;
         this.description = description;
         this.information = information;
         this.impacts     = impacts;
      }
      public void actionPerformed(ActionEvent event)
      {
         // The two commands are checked separately, so any other command does nothing.
         if (event.getActionCommand().equals("submit"))
         {
            // The arguments follow the combos and text fields in order. The int returned is shown
            // as the new problem's id, and repeated presses send the same problem object.
            int result = sd_client_bean.sp_save_problem(problem, (String) categories.getSelectedItem(), description.getText(), information.getText(), (String) impacts.getSelectedItem());
            JOptionPane.showMessageDialog(null, "New problem created with id " + result, "Problem", JOptionPane.INFORMATION_MESSAGE);
         }
         if (event.getActionCommand().equals("cancel"))
         {
            // Only the main window is told; the problem is not saved.
            main_window.reset_right_pane();
         }
      }
   }
}
