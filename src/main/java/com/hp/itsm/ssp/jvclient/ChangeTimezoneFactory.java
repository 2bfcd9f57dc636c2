/*
 * Builds a form where the user picks a time zone from a combo box filled with the bean's time zone
 * names and set to the current one. Cancel and Submit share one ChTzListener. Submit passes the
 * chosen name to the bean's set_timezone, and both buttons then reset the main window's right
 * pane.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ChangeTimezoneFactory implements IGenComponent {

	private SdClientBean sd_client_bean;
	private JvClient main_window;

	public ChangeTimezoneFactory(SdClientBean sd_client_bean,
			JvClient main_window) {
		this.sd_client_bean = sd_client_bean;
		this.main_window = main_window;
	}

	public Component generate() {
		JPanel form_panel = new JPanel();
		Box column_box = Box.createVerticalBox();
		Box button_row = Box.createHorizontalBox();
		Box line_holder = Box.createHorizontalBox();
		String[] zone_names = sd_client_bean.all_timezones();
		// The combo holds the names as plain Strings, which lets the listener cast the selection
		// back to String.
		JComboBox zone_box = new JComboBox(zone_names);
		AbstractButton cancel_button;
		AbstractButton submit_button;
		ActionListener chtz_listener;

		cancel_button = new JButton("Cancel");
		submit_button = new JButton("Submit");
		chtz_listener = new ChTzListener(zone_box);
		cancel_button.setActionCommand("cancel");
		cancel_button.addActionListener(chtz_listener);
		submit_button.setActionCommand("submit");
		submit_button.addActionListener(chtz_listener);

		// On this non-editable combo, a name that is not in the list leaves the current selection
		// unchanged.
		zone_box.setSelectedItem(sd_client_bean.current_timezone_name());

		/*
		 * row 1: The timezone selection
		 */
		form_panel.setLayout(new GridLayout(1, 2));
		form_panel.add(new JLabel("Timezone: "));
		form_panel.add(zone_box);

		/*
		 * The button row contains the cancel and the submit
		 * buttons
		 */
		button_row.add(Box.createHorizontalStrut(10));
		button_row.add(cancel_button);
		button_row.add(Box.createHorizontalGlue());
		button_row.add(submit_button);
		button_row.add(Box.createHorizontalStrut(10));

		column_box.add(Box.createVerticalGlue());
		column_box.add(form_panel);
		column_box.add(Box.createVerticalGlue());
		column_box.add(button_row);
		column_box.add(Box.createVerticalStrut(10));
		column_box.add(Box.createVerticalGlue());
		
		line_holder.add(Box.createHorizontalGlue());
		line_holder.add(column_box);
		line_holder.add(Box.createHorizontalGlue());

		return(line_holder);
	}

	private class ChTzListener implements ActionListener {
		JComboBox timezones;

		ChTzListener(JComboBox timezones) {
			this.timezones = timezones;
		}

		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand().equals("cancel")) {
				main_window.reset_right_pane();
			} else if (ae.getActionCommand().equals("submit")) {
				// The selected search code is handed to the bean, which does the lookup and stores
				// the zone.
				sd_client_bean.set_timezone(
					(String) timezones.getSelectedItem());
				main_window.reset_right_pane();
			}
		}
	}

}
