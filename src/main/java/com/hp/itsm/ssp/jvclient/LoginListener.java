/*
 * Handles the "login-button" action by filling the main window's right pane with a login form:
 * login and password fields, two radio buttons that ask whether the user already has an account,
 * and ok/cancel buttons. One inner listener serves both the radio buttons and the ok/cancel
 * buttons. The radio choice sets a flag and enables or disables the fields. "ok" then either
 * passes the login and password to main_window.login_and_passwd or shows a blank account request
 * form. A non-null login result is kept in the outer sd_client_bean field, and the left pane is
 * rebuilt as a column of buttons: one set for specialists, another for everyone else.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Each "login-button" event builds a fresh form with its own OkOrCancelListener, but every one of
 * those listeners writes to the same outer sd_client_bean.
 */
class LoginListener implements ActionListener {

    JvClient main_window;
    /**
     * Stays null until an "ok" click returns a non-null bean from login_and_passwd; it is assigned
     * nowhere else in this class.
     */
    SdClientBean sd_client_bean;

    LoginListener(JvClient main_window) {
        this.main_window = main_window;
    }

    public void actionPerformed(ActionEvent e) {
        // These commands must match the literal "ok" and "cancel" tested in
        // OkOrCancelListener.actionPerformed; change both together or the buttons stop doing
        // anything.
        final String login_string = "ok", cancel_string = "cancel";
        // Any other action command returns at once and leaves both panes as they were.
        if( !e.getActionCommand().equals("login-button")) {
            return;
        }
        JButton ok_button = new JButton("ok"),
                cancel_button = new JButton("cancel");
        JTextField login = new JTextField(30);
        JPasswordField passwd = new JPasswordField(30);
        // The listener keeps the two field references so it can read them on "ok" and disable them
        // when "No" is chosen.
        OkOrCancelListener ok_or_cancel_listener
            = new OkOrCancelListener(login, passwd);
        ButtonGroup have_or_not = new ButtonGroup();
        // "Yes" starts selected to match have_login's default of true; it is selected before any
        // listener is attached, so no event fires for this initial state.
        JRadioButton yes_i_have = new JRadioButton("Yes, I have an account",
                                            true),
                     no_i_do_not = new JRadioButton("No, I am a new SSP user");
        Container whole_thing = new JPanel();
        Container vpane = Box.createVerticalBox(),
                  login_button_row = Box.createHorizontalBox(),
                  login_label_row = Box.createHorizontalBox(),
                  passwd_label_row = Box.createHorizontalBox(),
                  login_row = Box.createHorizontalBox(),
                  passwd_row = Box.createHorizontalBox(),
                  pretext_row = Box.createHorizontalBox(),
                  pretext_row2 = Box.createHorizontalBox(),
                  question_row = Box.createHorizontalBox();

        // itemlisteners (radio buttons)
        yes_i_have.setName("have-account");
        // itemStateChanged compares against these exact names, so a rename here must be repeated
        // there.
        no_i_do_not.setName("do-not-have-account");
        // Both radio buttons share the same listener instance as the ok/cancel buttons, so
        // have_login decides what "ok" does.
        yes_i_have.addItemListener(ok_or_cancel_listener);
        no_i_do_not.addItemListener(ok_or_cancel_listener);
        // The group keeps exactly one button selected; choosing "No" fires SELECTED on it and
        // DESELECTED on "Yes", and the listener acts only on the SELECTED event.
        have_or_not.add(yes_i_have);
        have_or_not.add(no_i_do_not);

        // ok /cancel buttons
        ok_button.setActionCommand(login_string);
        ok_button.addActionListener(ok_or_cancel_listener);
        cancel_button.setActionCommand(cancel_string);
        cancel_button.addActionListener(ok_or_cancel_listener);

        // build the layout
        whole_thing.setLayout(new GridLayout(2,2));

        question_row.add(Box.createHorizontalStrut(20));
        question_row.add(
             new JLabel("Do you have an SSP or Specialist account?"));
        question_row.add(Box.createHorizontalGlue());

        login_label_row.add(Box.createHorizontalStrut(40));
        login_label_row.add(new JLabel("Login: "));
        // whole_thing's 2x2 grid fills row by row, so these four adds put the two labels in the
        // left column and the two fields in the right.
        whole_thing.add(login_label_row);

        login_row.add(login);
        login_row.add(Box.createHorizontalStrut(20));
        whole_thing.add(login_row);

        passwd_label_row.add(Box.createHorizontalStrut(40));
        passwd_label_row.add(new JLabel("Password: "));
        whole_thing.add(passwd_label_row);

        passwd_row.add(passwd);
        passwd_row.add(Box.createHorizontalStrut(20));
        whole_thing.add(passwd_row);

        pretext_row.add(Box.createHorizontalStrut(20));
        pretext_row.add(yes_i_have);
        pretext_row.add(Box.createHorizontalGlue());

        pretext_row2.add(Box.createHorizontalStrut(20));
        pretext_row2.add(no_i_do_not);
        pretext_row2.add(Box.createHorizontalGlue());

        login_button_row.add(Box.createHorizontalStrut(20));
        login_button_row.add(ok_button);
        login_button_row.add(Box.createHorizontalStrut(20));
        login_button_row.add(cancel_button);
        login_button_row.add(Box.createHorizontalStrut(20));

        // Glue at the top and bottom of vpane pushes the form toward the vertical middle of the
        // pane.
        vpane.add(Box.createVerticalGlue());
        vpane.add(question_row);
        vpane.add(Box.createVerticalStrut(10));
        vpane.add(pretext_row);
        vpane.add(Box.createVerticalStrut(10));

        // The field grid sits between the two radio rows, so "Yes" appears above the fields and
        // "No" below them.
        vpane.add(whole_thing);
        vpane.add(Box.createVerticalStrut(10));
        vpane.add(pretext_row2);
        vpane.add(Box.createVerticalStrut(10));
        vpane.add(login_button_row);
        vpane.add(Box.createVerticalGlue());

        main_window.set_right_pane(vpane);
    }

    /**
     * Holds the form's one mutable state, have_login, which decides whether "ok" attempts a login
     * or opens the account request form.
     */
    private class OkOrCancelListener implements ActionListener,
                                                ItemListener {
        JTextField login;
        JPasswordField passwd;
        /**
         * Starts true to match the initially selected "Yes" button; only itemStateChanged changes
         * it.
         */
        boolean have_login = true;

        OkOrCancelListener(JTextField login, JPasswordField passwd) {
            this.login = login;
            this.passwd = passwd;
        }

        /**
         * Needs sd_client_bean to be non-null; actionPerformed calls it only after that check.
         * is_specialist picks one of two seven-button sets, each with its own listener, and both
         * sets end with "logout".
         */
        private void refill_left_button_row_after_login() {
            Container buttons_column = Box.createVerticalBox();

            if( sd_client_bean.is_specialist()) {
                JButton service_call = new JButton("Service call"),
                        incident = new JButton("Incident"),
                        problem = new JButton("Problem"),
                        change = new JButton("Change"),
                        work_order = new JButton("Work order"),
                        miscellaneous = new JButton("Miscellaneous"),
                        logout = new JButton("Logout");
                // Unlike the end-user branch, the specialist listener receives the button objects
                // themselves as well as the bean and the window.
                SpClientListener lstnr = new SpClientListener(sd_client_bean,
                                                                  main_window,
                                                                  service_call,
                                                                  incident,
                                                                  problem,
                                                                  change,
                                                                  work_order,
                                                                  miscellaneous,
                                                                  logout);
                // Every command string set here is what the listener receives when its button is
                // clicked; renaming one means updating the listener to match.
                service_call.setActionCommand("service-call-grp");
                service_call.addActionListener(lstnr);
                incident.setActionCommand("incident-grp");
                incident.addActionListener(lstnr);
                problem.setActionCommand("problem-grp");
                problem.addActionListener(lstnr);
                change.setActionCommand("change-grp");
                change.addActionListener(lstnr);
                work_order.setActionCommand("workorder-grp");
                work_order.addActionListener(lstnr);
                miscellaneous.setActionCommand("misc-grp");
                miscellaneous.addActionListener(lstnr);
                logout.setActionCommand("logout");
                logout.addActionListener(lstnr);
                buttons_column.add(Box.createVerticalGlue());
                buttons_column.add(service_call);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(incident);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(problem);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(change);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(work_order);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(miscellaneous);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(logout);
                buttons_column.add(Box.createVerticalGlue());
            }
            else {
                AbstractButton request_service = new JButton("Request service"),
                               full_list_requests = new JButton("List requests (full list)"),
                               restricted_list_requests = new JButton("List requests (restricted list)"),
                               faq = new JButton("FAQ"),
                               change_password = new JButton("Change password"),
                               change_timezone = new JButton("Change timezone"),
                               logout = new JButton("Logout");
                // This listener gets only the bean and the window, so the buttons reach it only
                // through the command strings set below.
                EuClientListener lstnr = new EuClientListener(sd_client_bean,
                                                              main_window);
                request_service.setActionCommand("request-service");
                request_service.addActionListener(lstnr);
                full_list_requests.setActionCommand("full-list-requests");
                full_list_requests.addActionListener(lstnr);
                restricted_list_requests.setActionCommand("restricted-list-requests");
                restricted_list_requests.addActionListener(lstnr);
                faq.setActionCommand("faq");
                faq.addActionListener(lstnr);
                change_password.setActionCommand("change-password");
                change_password.addActionListener(lstnr);
                change_timezone.setActionCommand("change-timezone");
                change_timezone.addActionListener(lstnr);
                logout.setActionCommand("logout");
                logout.addActionListener(lstnr);
                buttons_column.add(Box.createVerticalGlue());
                buttons_column.add(request_service);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(full_list_requests);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(restricted_list_requests);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(faq);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(change_password);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(change_timezone);
                buttons_column.add(Box.createVerticalStrut(10));
                buttons_column.add(logout);
                buttons_column.add(Box.createVerticalGlue());
            }
            // The left pane is swapped first, then the right pane is reset, which removes the
            // login form that is still showing.
            main_window.set_left_pane(buttons_column);
            main_window.reset_right_pane();
        }

        /**
         * Blank strings give four empty fields for a new user.
         */
        void do_request_login() {
            do_request_login("", "", "", "");
        }

        /**
         * The four arguments prefill the fields, each 20 columns wide, so a caller can show the
         * form again with values already entered.
         */
        void do_request_login(String email, String eno,
                              String last_name, String phone) {
            JTextField email_field = new JTextField(email, 20),
                       eno_field = new JTextField(eno, 20),
                       last_name_field = new JTextField(last_name, 20),
                       phone_field = new JTextField(phone, 20);
            JLabel email_label = new JLabel("E-mail address:"),
                   eno_label   = new JLabel("Employee number:"),
                   last_name_label = new JLabel("Last name:"),
                   phone_label     = new JLabel("Phone number:");
            // Four rows of label/field pairs with 10-pixel gaps; the grid fills row by row, so
            // each label must be added just before its field.
            Container incoming_info = new JPanel(new GridLayout(4,2,10,10));
            AbstractButton submit = new JButton("Submit");
            Container vpane = Box.createVerticalBox(),
                      rqrow = Box.createHorizontalBox();
            // The account request listener is handed the four field objects, not their current
            // text.
            ActionListener lstnr
                 = new EuReqAccountListener(main_window, email_field, eno_field,
                                            last_name_field, phone_field);

            incoming_info.add(email_label);
            incoming_info.add(email_field);
            incoming_info.add(eno_label);
            incoming_info.add(eno_field);
            incoming_info.add(last_name_label);
            incoming_info.add(last_name_field);
            incoming_info.add(phone_label);
            incoming_info.add(phone_field);

            vpane.add(incoming_info);
            submit.setActionCommand("submit");
            submit.addActionListener(lstnr);
            // Glue ahead of the submit button pushes it to the right edge of its row.
            rqrow.add(Box.createHorizontalGlue());
            rqrow.add(submit);
            vpane.add(Box.createVerticalStrut(40));
            vpane.add(rqrow);

            main_window.set_right_pane(vpane);
        }

        /**
         * Example: with "No" selected, have_login is false, so "ok" skips login_and_passwd and
         * shows the blank request form.
         */
        public void actionPerformed(ActionEvent e) {
            if( e.getActionCommand().equals("ok")) {
                if( have_login) {
                    // getPassword returns a char array, which is turned into a String here for
                    // login_and_passwd.
                    sd_client_bean = main_window.login_and_passwd(
                                           login.getText(),
                                           new String(passwd.getPassword()));
                    // On a null result nothing else changes; the login form stays up and the left
                    // pane is not rebuilt.
                    if( sd_client_bean != null) {
                        refill_left_button_row_after_login();
                    }
                }
                else {
                    do_request_login();
                }
            }
            else if( e.getActionCommand().equals("cancel")) {
                // Cancel only resets the right pane; sd_client_bean and the left pane are left as
                // they are.
                main_window.reset_right_pane();
            }
        }

        /**
         * The cast relies on this listener being registered only on the two JRadioButtons.
         * DESELECTED events match neither test below and are ignored. Example: picking "Yes" again
         * after "No" sets have_login back to true and re-enables both fields.
         */
        public void itemStateChanged(ItemEvent e) {
            String name = ((JRadioButton)(e.getItemSelectable())).getName();
            if( e.getStateChange() == ItemEvent.SELECTED
                && name.equals("have-account")) {
                have_login = true;
                login.setEnabled(true);
                passwd.setEnabled(true);
            }
            if( e.getStateChange() == ItemEvent.SELECTED
                && name.equals("do-not-have-account")) {
                have_login = false;
                login.setEnabled(false);
                passwd.setEnabled(false);
            }
        }

    }

}
