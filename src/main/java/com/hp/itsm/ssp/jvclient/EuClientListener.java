/*
 * Each menu command makes a new factory sharing the same bean and main window, so every form is
 * built fresh from the bean's current state. The two request-list commands differ only in the
 * RESTRICTED or FULL mode they pass. Logout ends the process with System.exit(0), and a command
 * that matches no branch does nothing.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/*
 * Dispatches menu actions, putting the matching component into the
 * right pane of the main window
 */

class EuClientListener implements ActionListener {
       
	SdClientBean sd_client_bean;
	JvClient main_window;
	
	EuClientListener(SdClientBean sd_client_bean, JvClient main_window) {
		this.sd_client_bean = sd_client_bean;
		this.main_window = main_window;
	}

	public void actionPerformed(ActionEvent ae) {
		IGenComponent cgen;

		try {
			// A new factory is built for each click, so nothing from a form shown earlier is kept.
			if (ae.getActionCommand().equals("request-service")) {
				cgen = new EuReqServFactory(sd_client_bean, main_window);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand()
					.equals("restricted-list-requests")) {
				cgen = new EuListRequestsFactory(sd_client_bean, main_window,
						EuListRequestsFactory.RESTRICTED);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand().equals("full-list-requests")) {
				cgen = new EuListRequestsFactory(sd_client_bean, main_window,
						EuListRequestsFactory.FULL);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand().equals("faq")) {
				cgen = new EuFaqFactory(sd_client_bean, main_window);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand().equals("change-password")) {
				cgen = new ChangePasswdFactory(sd_client_bean, main_window);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand().equals("change-timezone")) {
				cgen = new ChangeTimezoneFactory(sd_client_bean, main_window);
				main_window.set_right_pane(cgen.generate());
			} else if (ae.getActionCommand().equals("logout")) {
				System.exit(0);
			}
		}
		catch (Throwable e) {
			// Any Throwable is printed and shown in a dialog, so the menu stays usable. The right
			// pane is then left as it was.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
