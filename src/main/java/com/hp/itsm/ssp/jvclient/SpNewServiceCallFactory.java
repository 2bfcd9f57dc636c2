/*
 * Builds a Swing form for filling in a new service call from the client bean, and saves it when
 * the user submits. generate asks the bean for a fresh call and for the lists of allowed values.
 * It preselects any value the call already has, then lays out labeled rows in a centered vertical
 * column. A single listener is attached to both buttons and shares the call and widgets with
 * generate. On submit it hands the chosen strings and texts to the bean and shows the returned id;
 * on cancel it asks the main window to reset its right pane.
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

class SpNewServiceCallFactory implements IGenComponent {
    /**
     * the bean is used here to create the call and fetch the choice lists, and later by the
     * listener to save the call
     */
    SdClientBean sd_client_bean;
    /**
     * only the cancel branch of the listener uses this, to reset the right pane
     */
    JvClient main_window;

    public SpNewServiceCallFactory(SdClientBean sd_client_bean, JvClient main_window) {
        this.sd_client_bean = sd_client_bean;
        this.main_window = main_window;
    }

    /**
     * each call builds a brand new form around a brand new service call, so nothing typed into an
     * earlier form carries over
     */
    @Override
    public Component generate() {
        IServicecall service_call = null;

        try {
            service_call = this.sd_client_bean.create_new_service_call();
        } catch (NoTemplateException e) {
            // when the bean has no template, this label takes the place of the whole form and no
            // widgets or listener are built
            return new JLabel("No template available (i18n)");
        }

        Container main_hbox = Box.createHorizontalBox();
        Container category_row = Box.createHorizontalBox();
        Container service_name_row = Box.createHorizontalBox();
        Container conf_item_row = Box.createHorizontalBox();
        Container description_row = Box.createHorizontalBox();
        Container information_row = Box.createHorizontalBox();
        Container impact_row = Box.createHorizontalBox();
        Container button_row = Box.createHorizontalBox();
        Container vbox = Box.createVerticalBox();

        JButton
                cancel = new JButton("Cancel"),
                submit = new JButton("Submit");

        // these arrays both fill the combo boxes and are searched below to preselect the call's
        // current values; a non-empty JComboBox starts with its first entry selected, and an empty
        // one has no selection
        String
                categories[] = this.sd_client_bean.all_service_call_categories(),
                service_names[] = this.sd_client_bean.servicenames_for_which_current_user_has_an_sla(),
                conf_items[] = this.sd_client_bean.all_conf_item_names_for_this_user(),
                impacts[] = this.sd_client_bean.all_impacts();

        JComboBox
                category_list = new JComboBox(categories),
                service_name_list = new JComboBox(service_names),
                conf_item_list = new JComboBox(conf_items);

        JTextField
                description = new JTextField();

        JTextArea
                information = new JTextArea(10, 40);

        JComboBox
                impact_list = new JComboBox(impacts);

        // set all values to what they already are
        // category
        if (service_call.getCategory() != null) {
            String category_name = service_call.getCategory().getText();
            // index stays -1 when the call's text is null or is not in the list, so the combo box
            // keeps its default; for example a category missing from categories leaves the first
            // category selected
            int index = -1;
            if (category_name != null) {
                for (int i = 0; i < categories.length; i++) {
                    if (categories[i].equals(category_name)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0)
                category_list.setSelectedIndex(index);
        }
        // service name
        if (service_call.getService() != null) {
            // the service is matched by its name against the names the bean returned for the
            // current user's SLAs
            String service_name = service_call.getService().getName();
            int index = -1;
            if (service_name != null) {
                for (int i = 0; i < service_names.length; i++) {
                    if (service_names[i].equals(service_name)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0)
                service_name_list.setSelectedIndex(index);
        }
        // conf item
        if (service_call.getConfigurationItem() != null) {
            // the configuration item is matched by its search code, so the conf item list only
            // preselects when it holds search codes
            String conf_item_name = service_call.getConfigurationItem().getSearchcode();
            int index = -1;
            if (conf_item_name != null) {
                for (int i = 0; i < conf_items.length; i++) {
                    if (conf_items[i].equals(conf_item_name)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0)
                conf_item_list.setSelectedIndex(index);
        }
        // description
        description.setText(service_call.getDescription());
        // information
        information.setText(service_call.getInformation());
        // impact
        if (service_call.getImpact() != null) {
            // impact uses the same search as category, comparing the impact's text with each entry
            String impact_name = service_call.getImpact().getText();
            int index = -1;
            if (impact_name != null) {
                for (int i = 0; i < impacts.length; i++) {
                    if (impacts[i].equals(impact_name)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0)
                impact_list.setSelectedIndex(index);
        }

        // the listener keeps references to these widgets rather than their current values, so
        // whatever the user has changed by the time a button is pressed is what gets saved
        ServCallListener listener = new ServCallListener(
                service_call,
                category_list,
                service_name_list,
                impact_list,
                conf_item_list,
                description,
                information);

        // form construction
        category_row.add(new JLabel("Category: "));
        category_row.add(category_list);
        service_name_row.add(new JLabel("Service name: "));
        service_name_row.add(service_name_list);
        conf_item_row.add(new JLabel("Configuration item: "));
        conf_item_row.add(conf_item_list);
        description_row.add(new JLabel("Description: "));
        description_row.add(description);
        information_row.add(new JLabel("Information: "));
        information_row.add(information);
        impact_row.add(new JLabel("Impact: "));
        impact_row.add(impact_list);
        // both buttons share one listener, so these action command strings are how it tells them
        // apart and must match the strings checked in actionPerformed
        cancel.setActionCommand("cancel");
        cancel.addActionListener(listener);
        submit.setActionCommand("submit");
        submit.addActionListener(listener);
        button_row.add(cancel);
        // the glue pushes cancel to the left edge and submit to the right edge of the button row
        button_row.add(Box.createHorizontalGlue());
        button_row.add(submit);

        // arrange in a panel
        vbox.add(Box.createVerticalGlue());
        vbox.add(category_row);
        // 10-pixel struts space the rows, while the glue added before the first row and after the
        // last centers the column vertically
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(service_name_row);
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(conf_item_row);
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(description_row);
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(information_row);
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(impact_row);
        vbox.add(Box.createVerticalStrut(10));
        vbox.add(button_row);
        vbox.add(Box.createVerticalGlue());

        // glue on both sides centers the column horizontally inside the returned box
        main_hbox.add(Box.createHorizontalGlue());
        main_hbox.add(vbox);
        main_hbox.add(Box.createHorizontalGlue());

        return main_hbox;
    }

    /**
     * listener shared by both buttons; it uses the bean and main window of the enclosing factory
     */
    private class ServCallListener implements ActionListener {
        // the variables that we want to remember
        IServicecall service_call;
        JComboBox categories, service_names, impacts, conf_items;
        JTextField description;
        JTextArea information;

        // constructor to remember the variables passed in
        ServCallListener(IServicecall service_call,
                         JComboBox categories,
                         JComboBox service_names,
                         JComboBox impacts,
                         JComboBox conf_items,
                         JTextField description,
                         JTextArea information) {
            this.service_call = service_call;
            this.categories = categories;
            this.service_names = service_names;
            this.impacts = impacts;
            this.conf_items = conf_items;
            this.description = description;
            this.information = information;
        }

        // action performed
        public void actionPerformed(ActionEvent action_event) {
            // the casts hold because every combo box was built from a String array, and
            // getSelectedItem gives null when a list was empty; the same call object from generate
            // is passed each time submit is pressed
            if (action_event.getActionCommand().equals("submit")) {
                int new_id = sd_client_bean.sp_save_service_call(
                        service_call,
                        (String) categories.getSelectedItem(),
                        (String) service_names.getSelectedItem(),
                        (String) impacts.getSelectedItem(),
                        (String) conf_items.getSelectedItem(),
                        description.getText(),
                        information.getText());
                // the id shown is whatever the bean returned from the save, and the form stays on
                // screen afterward
                JOptionPane.showMessageDialog(
                        null,
                        "New service call created with id " + new_id,
                        "Service call",
                        JOptionPane.INFORMATION_MESSAGE);
            } else if (action_event.getActionCommand().equals("cancel")) {
                // cancel saves nothing; it only asks the main window to reset its right pane
                main_window.reset_right_pane();
            }
        }
    }
}
