/*
 * Builds the form that lets a user file a new service call and wires its two buttons. generate
 * first asks the shared bean for a template call and returns a message label if none exists. It
 * then fills the category, service, configuration item and impact combos from bean lists, and
 * preselects in each the entry equal to the template's own value. The same combo and text
 * components go to a ServCallListener, so whatever is chosen when Submit is pressed goes to the
 * bean's save method. Cancel restores the main window's default right pane.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.ssp.beans.NoTemplateException;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *  Implements a component which lets the user request a new service.
 */
class EuReqServFactory implements IGenComponent
{
    /**
     * Main window whose right pane Cancel resets; the inner listener reaches it through the
     * enclosing instance.
     */
    JvClient main_window;
    SdClientBean sd_client_bean;

    /**
     * Both references are only stored here; nothing is fetched from the bean until generate runs.
     */
    public EuReqServFactory(SdClientBean sd_client_bean, JvClient main_window)
    {
        this.sd_client_bean = sd_client_bean;
        this.main_window = main_window;
    }

    /**
     *  Generate the component (to be added to Right Pane).
     *  @return A component in case of success
     *  @return A JLabel containing a suitable error message if the component
     *  could not be generated.
     */
    public Component generate()
    {
        // The template fetched here seeds the form, and this same object is the first argument to
        // eu_save_service_call on submit.
        IServicecall service_call;
        try
        {
            service_call = sd_client_bean.create_new_service_call();
        }
        catch(NoTemplateException e)
        {
            // Returning a label instead of the form keeps the contract of always yielding a
            // component; nothing else is built in this case.
            return new JLabel("No template available (i18n)");
        }
        // This box centers vbox2 between two glues.
        Container hbox = Box.createHorizontalBox();
        // Each row box pairs a caption label with one input, and vbox2 later stacks the rows.
        Container hbox_category = Box.createHorizontalBox();
        Container hbox_service_name = Box.createHorizontalBox();
        Container hbox_conf_item = Box.createHorizontalBox();
        Container hbox_description = Box.createHorizontalBox();
        Container hbox_information = Box.createHorizontalBox();
        Container hbox_impact = Box.createHorizontalBox();
        Container hbox_buttons = Box.createHorizontalBox();
        Container vbox2 = Box.createVerticalBox();
        JButton cancelButton = new JButton("Cancel");
        JButton submitButton = new JButton("Submit");
 
        // Get combo values
        String[] categories = sd_client_bean.all_service_call_categories();
        // Only services the current user holds an SLA for are offered, so a template service
        // outside this list leaves that combo on its default entry.
        String[] service_names = sd_client_bean.servicenames_for_which_current_user_has_an_sla();
        String[] conf_items = sd_client_bean.all_conf_item_names_for_this_user();
        String[] impacts = sd_client_bean.all_impacts();

        // Combos are built from the arrays before preselection, so an index found in an array is
        // the same index in its combo; a non-empty array starts with its first entry selected.
        JComboBox category_combo = new JComboBox(categories);
        JComboBox service_name_combo = new JComboBox(service_names);
        JComboBox conf_items_combo = new JComboBox(conf_items);

        JTextField description_area = new JTextField();
        // Preferred size of 10 rows by 40 columns gives the free text more room than the one-line
        // description field.
        JTextArea information_area = new JTextArea(10, 40);

        JComboBox impact_combo = new JComboBox(impacts);


     
        // set the selected state of combo box's

        // category 
        if(service_call.getCategory() != null)
        {
           // Linear search for an exact, case-sensitive match. For categories {"Hardware",
           // "Network", "Software"} and template text "Network", idx becomes 1 and that entry is
           // selected. "network" or a null text leaves idx at -1, and the default selection
           // stands.
           String category = service_call.getCategory().getText();
           int idx = -1;
           if (category != null)
           {
              for(int i=0; i<categories.length; i++)
              {
                 if (categories[i].equals(category))
                 {
                   idx = i;
                   break;
                 }
              }
           }
           if (idx >= 0) category_combo.setSelectedIndex(idx); 

        }

        // service name 
        if((service_call.getService() != null))
        {
           // Matched by service name, with the same search and fallback as the category.
           String service_name = service_call.getService().getName();
           int idx = -1;
           if (service_name != null)
           {
              for(int i=0; i<service_names.length; i++)
              {
                 if (service_names[i].equals(service_name))
                 {
                   idx = i;
                   break;
                 }
              }
           }
           if (idx >= 0) service_name_combo.setSelectedIndex(idx); 

        }

	// configuration item 
        if ( service_call.getConfigurationItem() != null)
        {
           // The configuration item is matched by its search code, so the combo strings must be
           // search codes for a preselection to happen.
           String conf_item = service_call.getConfigurationItem().getSearchcode();
           int idx = -1;
           if (conf_item != null)
           {
              for(int i=0; i<conf_items.length; i++)
              {
                 if (conf_items[i].equals(conf_item))
                 {
                   idx = i;
                   break;
                 }
              }
           }
           if (idx >= 0) conf_items_combo.setSelectedIndex(idx); 

        }

        // description 
        description_area.setText(service_call.getDescription());

        // information
        information_area.setText(service_call.getInformation());

	// impact
        if (service_call.getImpact() != null)
        {
           // Same exact-match search, against the impact texts.
           String impact = service_call.getImpact().getText();
           int idx = -1;
           if (impact != null)
           {
              for(int i=0; i<impacts.length; i++)
              {
                 if (impacts[i].equals(impact))
                 {
                   idx = i;
                   break;
                 }
              }
           }
           if (idx >= 0) impact_combo.setSelectedIndex(idx); 

        }


        
        // The listener keeps these exact component instances and reads them only at click time, so
        // edits made after generate returns are what get submitted.
        ServCallListener listener = new ServCallListener(service_call, 
		                                         category_combo, 
	          					         service_name_combo, 
		            				         impact_combo, 
						                 conf_items_combo,
                                                 description_area, 
						                 information_area);

        // add category to hbox
        hbox_category.add(new JLabel("Category: "));
        hbox_category.add(category_combo);

        // add service names to hbox
        hbox_service_name.add(new JLabel("Service name: "));
        hbox_service_name.add(service_name_combo);

        // add conf items to hbox
        hbox_conf_item.add(new JLabel("Configuration item: "));
        hbox_conf_item.add(conf_items_combo);

        // add description to hbox
        hbox_description.add(new JLabel("Description: "));
        hbox_description.add(description_area);

        // add information to hbox
        hbox_information.add(new JLabel("Information: "));
        hbox_information.add(information_area);

        // add impact to hbox
        hbox_impact.add(new JLabel("Impact: "));
        hbox_impact.add(impact_combo);


        // setup id of buttons to identify the listener
        cancelButton.setActionCommand("cancel");
        // Both buttons share one listener, which tells them apart only by these command strings.
        cancelButton.addActionListener(listener);

        submitButton.setActionCommand("submit");
        submitButton.addActionListener(listener);


        // setup buttons
        hbox_buttons.add(cancelButton);
        // Glue between the buttons pushes Cancel to the left edge and Submit to the right.
        hbox_buttons.add(Box.createHorizontalGlue());
        hbox_buttons.add(submitButton);


        // finally add rows to vbox
        vbox2.add(Box.createVerticalGlue());
        // Fixed 10-pixel struts keep row spacing constant while the outer glues absorb extra
        // height, centering the form vertically.
        vbox2.add(hbox_category);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_service_name);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_conf_item);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_description);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_information);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_impact);
        vbox2.add(Box.createVerticalStrut(10));
        vbox2.add(hbox_buttons);
        vbox2.add(Box.createVerticalGlue());

        // just center everything
        hbox.add(Box.createHorizontalGlue());
        hbox.add(vbox2);
        hbox.add(Box.createHorizontalGlue());
        return hbox;
    }


    /**
      * The Action Listener, used to take actions when the user clicks a
      * button.
      */
    private class ServCallListener implements ActionListener
    {

        /**
         * Held only for reading at click time; the listener changes none of these components.
         */
        IServicecall service_call;
        JComboBox categories;
        JComboBox service_names;
        JComboBox impacts;
	JComboBox conf_items;
        JTextField description;
        JTextArea information;


        ServCallListener(IServicecall service_call, 
		         JComboBox categories, 
			 JComboBox service_names, 
			 JComboBox impacts, 
                         JComboBox conf_items,
			 JTextField description, 
			 JTextArea information)
        {
            this.service_call = service_call;
            this.categories = categories;
            this.service_names = service_names;
            this.impacts = impacts;
            this.conf_items = conf_items;
            this.description = description;
            this.information = information;
        }


        public void actionPerformed(ActionEvent e)
        {
            if (e.getActionCommand().equals("submit"))
            {
                // Each combo was built from a String array, so its selected item is a String or,
                // if that array was empty, null. The returned int is shown to the user as the new
                // call's id.
                int index = sd_client_bean.eu_save_service_call(service_call,
								(String)categories.getSelectedItem(),
								(String)service_names.getSelectedItem(),
								(String)impacts.getSelectedItem(),
								(String)conf_items.getSelectedItem(),
								description.getText(),
								information.getText());

                // A null parent centers the dialog on the screen; the form stays in the right pane
                // afterwards with the submitted values still in it.
                JOptionPane.showMessageDialog(null,
                    "New service call created with id " + index,
                    "Service call", JOptionPane.INFORMATION_MESSAGE);

            } else if (e.getActionCommand().equals("cancel"))
            {
                // Cancel saves nothing and swaps the form for the default image.
                main_window.reset_right_pane();
            }

        }

    }
}
