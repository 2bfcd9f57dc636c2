package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.ssp.beans.NoViewException;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Builds the list of service calls for the right pane; list_type picks which list the bean
 * returns.
 */
class EuListRequestsFactory implements IGenComponent
{
    private JvClient main_window;
    private SdClientBean sd_client_bean;

    /**
     * Accepted values of list_type; each selects a different query in generate().
     */
    static final int RESTRICTED = 1;
    static final int FULL = 2;
    private int list_type;

    public EuListRequestsFactory(SdClientBean sd_client_bean, JvClient main_window, int list_type)
    {
        this.sd_client_bean = sd_client_bean;
        this.main_window = main_window;
        this.list_type = list_type;
    }

    /**
     *  Generate the component (to be added to Right Pane).
     *  @return A component in case of success
     *  @return A JLabel containing a suitable error message if the component
     *  could not be generated.
     */
    public Component generate()
    {
        IServicecall[] service_calls;
        try
        {
             // RESTRICTED and FULL pick the bean list; no other value fetches anything.
             switch(list_type)
             {
             case RESTRICTED:
                  service_calls = sd_client_bean.servicecalls_restricted_list();
                  break;
             case FULL:
                  service_calls = sd_client_bean.servicecalls_full_list();
                  break;
             default:
                  service_calls = null;
                  break;
             }
        }
        catch(NoViewException e)
        {
            // A missing view yields a label instead of a table, as IGenComponent allows.
            return new JLabel("No view available (i18n)");
        }
        
        Container requestListBox = Box.createHorizontalBox();
        Container buttonBox = Box.createHorizontalBox();
        Container vbox = Box.createVerticalBox();
        JButton cancelButton = new JButton("Cancel");

        LstReqsListener listener = new LstReqsListener();
        // The row count is taken once here; the model never re-reads the array length.
        int nrows = service_calls.length;
        EuListTableModel e = new EuListTableModel(nrows, service_calls);
        JTable requestsTable = new JTable(e);
        JScrollPane requestsScrollPane = new JScrollPane(
                requestsTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	// setup id of buttons to identify the listener
	cancelButton.setActionCommand("cancel");
	cancelButton.addActionListener(listener);

       	// Glue on both sides centers the table within the row.
       	requestListBox.add(Box.createHorizontalGlue());
        requestListBox.add(requestsScrollPane);
	requestListBox.add(Box.createHorizontalGlue());
	
	buttonBox.add(cancelButton);
	buttonBox.add(Box.createHorizontalGlue());
	
	// finally add rows to vbox and return as result of method
	vbox.add(Box.createVerticalGlue());
	vbox.add(requestListBox);
	vbox.add(Box.createVerticalStrut(10));
	vbox.add(buttonBox);
	vbox.add(Box.createVerticalGlue());

	// just center everything horizontally
	Container hbox3 = Box.createHorizontalBox();
	hbox3.add(Box.createHorizontalGlue());
	hbox3.add(vbox);
	hbox3.add(Box.createHorizontalGlue());
        return hbox3;
    }


    /**
      * Table model, used to build the table of service calls.
      */
    private static class EuListTableModel extends AbstractTableModel {
        int nrows;
        IServicecall[] servicecalls;

        EuListTableModel(int nrows, IServicecall[] servicecalls)
        {
            this.nrows = nrows;
            this.servicecalls = servicecalls;
        }

        /**
         * Must match the cases handled in getValueAt: column 0 is the ID, column 1 the
         * description.
         */
        public int getColumnCount(){return 2;}

        public int getRowCount(){return nrows;}

        public Object getValueAt(int row, int col)
        {
            // Any column past 1 shows null.
            switch(col)
            {
            case 0:
                 return(servicecalls[row].getID());
            case 1:
                 return(servicecalls[row].getDescription());
            default:
                 return(null);
            }
        }
    }


    /**
      * The Action Listener, used to take actions when the user clicks a
      * button.
      */
    private class LstReqsListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // Only the "cancel" command acts, putting the default image back in the right pane.
            if (e.getActionCommand().equals("cancel"))
            {
                main_window.reset_right_pane();
            }
        }

    }
}
