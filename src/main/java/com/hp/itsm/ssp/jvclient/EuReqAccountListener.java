/*
 * Handles the submit button of an account-request form. It keeps the main window and four text
 * fields, and reads their text only when an action arrives. On the "submit" command,
 * actionPerformed passes the field contents to verify_new_login. That method replaces the right
 * pane with a panel showing a fixed message.
 */
package com.hp.itsm.ssp.jvclient;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  The Action Listener, used to take actions when the user requests creating an
 *  ssp account.
 */

class EuReqAccountListener implements ActionListener
{
    /**
     * Window whose right pane is replaced on submit; the fields below are read at click time, so
     * their contents at that moment are what get passed on.
     */
    JvClient main_window;
    JTextField email_address;
    JTextField emp_number;
    JTextField last_name;
    JTextField phone_number;


    EuReqAccountListener(JvClient main_window,
                         JTextField email_address,
                         JTextField emp_number,
                         JTextField last_name,
                         JTextField phone_number)
    {
        this.main_window = main_window;
        this.email_address = email_address;
        this.emp_number = emp_number;
        this.last_name = last_name;
        this.phone_number = phone_number;

    }


    /**
     * Builds a fresh panel with a fixed label and installs it as the right pane; none of the four
     * arguments is read, so any values, including empty text, give the same result.
     */
    void verify_new_login(String login,
                          String passwd1,
                          String passwd2,
                          String email_address)
    {
        Container cp = new JPanel();
        JLabel m = new JLabel("Creation of SSP account not implemented in prototype");
        cp.add(m);
        main_window.set_right_pane(cp);
    }


    public void actionPerformed(ActionEvent e)
    {
        // Any other command is ignored; the string must match exactly.
        if (e.getActionCommand().equals("submit"))
        {
            verify_new_login(email_address.getText(),
                             emp_number.getText(),
                             last_name.getText(),
                             phone_number.getText());
        }
    }

}
