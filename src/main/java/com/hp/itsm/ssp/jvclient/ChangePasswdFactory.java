/*
 * Builds the change-password form for the main window's right pane: the username, three password
 * fields, and Cancel and Submit buttons. One ChPwListener serves both buttons and tells them apart
 * by action command. On submit it passes the three entries to the bean's change_passwd and shows
 * any message that comes back. After either button, the right pane is reset.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

class ChangePasswdFactory implements IGenComponent {

	private SdClientBean sd_client_bean;
	private JvClient main_window;

	public ChangePasswdFactory(SdClientBean sd_client_bean,
			JvClient main_window) {
		this.sd_client_bean = sd_client_bean;
		this.main_window = main_window;
	}

	public Component generate() {
		JPanel form_panel = new JPanel();
		Box column_box = Box.createVerticalBox();
		Box button_row = Box.createHorizontalBox();
		Box line_holder = Box.createHorizontalBox();
		// The fields are made here so that the grid and the listener hold the same instances, and
		// the listener reads what the user typed.
		JPasswordField current_passwd = new JPasswordField();
		JPasswordField new_passwd = new JPasswordField();
		JPasswordField confirm_passwd = new JPasswordField();
		AbstractButton cancel_button;
		AbstractButton submit_button;
		ActionListener chpw_listener;

		cancel_button = new JButton("Cancel");
		submit_button = new JButton("Submit");
		chpw_listener = new ChPwListener(current_passwd, new_passwd,
				confirm_passwd);
		// These command strings must match the ones compared in ChPwListener.actionPerformed, or
		// the clicks are ignored.
		cancel_button.setActionCommand("cancel");
		cancel_button.addActionListener(chpw_listener);
		submit_button.setActionCommand("submit");
		submit_button.addActionListener(chpw_listener);

		// GridLayout fills row by row, so the eight adds below become four label and field pairs
		// in the order they are added.
		form_panel.setLayout(new GridLayout(4, 2));

		/*
		 * row 1: the username
		 */
		form_panel.add(new JLabel("Username: "));
		form_panel.add(new JLabel(sd_client_bean.username()));

		// row 2: current password
		form_panel.add(new JLabel("Current password: "));
		form_panel.add(current_passwd);

		// row 3: new password
		form_panel.add(new JLabel("New password: "));
		form_panel.add(new_passwd);

		/*
		 * row 4: confirm the password
		 */
		form_panel.add(new JLabel("Confirm password: "));
		form_panel.add(confirm_passwd);

		/*
		 * The button row contains the cancel and the submit
		 * buttons
		 */
		button_row.add(Box.createHorizontalStrut(20));
		button_row.add(cancel_button);
		button_row.add(Box.createHorizontalGlue());
		button_row.add(submit_button);
		button_row.add(Box.createHorizontalStrut(20));

		// Glue above and below centres the form vertically; line_holder then centres it
		// horizontally.
		column_box.add(Box.createVerticalGlue());
		column_box.add(form_panel);
		column_box.add(Box.createVerticalStrut(10));
		column_box.add(button_row);
		column_box.add(Box.createVerticalGlue());

		line_holder.add(Box.createHorizontalGlue());
		line_holder.add(column_box);
		line_holder.add(Box.createHorizontalGlue());
		
		return(line_holder);
	}

	private class ChPwListener implements ActionListener {
		JPasswordField current_passwd;
		JPasswordField new_passwd;
		JPasswordField confirm_passwd;

		ChPwListener(JPasswordField current_passwd,
				JPasswordField new_passwd, JPasswordField confirm_passwd) {
			this.current_passwd = current_passwd;
			this.new_passwd = new_passwd;
			this.confirm_passwd = confirm_passwd;
		}

		public void actionPerformed(ActionEvent ae) {
			String errstr;

			if (ae.getActionCommand().equals("submit")) {
				// getPassword returns a char array, and each one is turned into a String for the
				// bean call.
				String curp = new String(current_passwd.getPassword());
				String newp = new String(new_passwd.getPassword());
				String confp = new String(confirm_passwd.getPassword());

				// A non-null return is shown as an information dialog; null shows nothing. The
				// pane is reset in both cases, so a failed change also closes the form.
				errstr = sd_client_bean.change_passwd(curp, newp, confp);
				if (errstr != null) {
					JOptionPane.showMessageDialog(null, errstr,
							"Change password", JOptionPane.INFORMATION_MESSAGE);
				}
				main_window.reset_right_pane();
			} else if (ae.getActionCommand().equals("cancel")) {
				main_window.reset_right_pane();
			}
		}
	}

}
