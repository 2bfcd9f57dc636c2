/*
 * Builds a Swing panel listing problem records as a two-column table of ID and description, with a
 * Cancel button below. generate picks the restricted or full problem list from the SdClientBean
 * according to the list_type supplied to the constructor. It wraps the array in a
 * SpListTableModel, shows it through a JTable in a scroll pane, and centers the layout with Box
 * glue. Cancel reaches main_window.reset_right_pane() through LstReqsListener. A NoViewException
 * from the bean makes generate return a label instead.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.IProblem;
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

class SpListProblemsFactory implements IGenComponent
{
	/**
	 * These are the list_type values the switch in generate distinguishes; other values take the
	 * default branch.
	 */
	final static int RESTRICTED = 1;
	final static int FULL       = 2;
	
	private SdClientBean  sd_client_bean;
	private JvClient      main_window;
	private int           list_type;

	public SpListProblemsFactory(SdClientBean sd_client_bean,
			JvClient main_window, int list_type)
	{
		this.sd_client_bean = sd_client_bean;
		this.main_window = main_window;
		this.list_type = list_type;
	}

	public Component generate()
	{
		IProblem[] v;
		try
		{
			switch (this.list_type)
			{
				case RESTRICTED:
					v = this.sd_client_bean.problems_restricted_list();
					break;
				case FULL:
					v = this.sd_client_bean.problems_full_list();
					break;
				default:
					v = null;
			}
		}
		catch (NoViewException ex)
		{
			// This label replaces the full panel when the bean has no view, so the caller still
			// gets a Component to display.
			return new JLabel("No view available (i18n)");
		}
		
		Container main_hbox;
		Container request_box, button_box, vbox;
		JButton cancel_button;
		LstReqsListener LstListener;
		SpListTableModel tableModel;
		JTable table;
		JScrollPane table_scroll_pane;

		main_hbox = Box.createHorizontalBox();
		request_box = Box.createHorizontalBox();
		button_box = Box.createHorizontalBox();
		vbox = Box.createVerticalBox();
		
		cancel_button = new JButton("Cancel");
		LstListener = new LstReqsListener();

		// The row count is taken once from the fetched array, and the model indexes that array
		// directly, so row r of the table is v[r].
		int nrows = v.length;
		tableModel = new SpListTableModel(nrows, v);
		table = new JTable(tableModel);
		table_scroll_pane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		cancel_button.setActionCommand("cancel");
		cancel_button.addActionListener(LstListener);
		
		request_box.add(Box.createHorizontalGlue());
		request_box.add(table_scroll_pane);
		request_box.add(Box.createHorizontalGlue());
		
		button_box.add(cancel_button);
		button_box.add(Box.createHorizontalGlue());
		
		// Glue on all four sides, with vbox wrapped between horizontal glue in main_hbox, keeps
		// the content centered; the 10-pixel strut spaces the table from the button.
		vbox.add(Box.createVerticalGlue());
		vbox.add(request_box);
		vbox.add(Box.createVerticalStrut(10));
		vbox.add(button_box);
		vbox.add(Box.createVerticalGlue());
		
		main_hbox.add(Box.createHorizontalGlue());
		main_hbox.add(vbox);
		main_hbox.add(Box.createHorizontalGlue());

		return main_hbox;
	}
	
	/**
	 * This inner class reaches main_window through the enclosing instance. Only the "cancel"
	 * command set on the button acts, resetting the main window's right pane.
	 */
	private class LstReqsListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getActionCommand().equals("submit"))
			{
				return;
			}
			else if (e.getActionCommand().equals("cancel"))
			{
				main_window.reset_right_pane();
			}
		}	
	}
	
	private static class SpListTableModel extends AbstractTableModel
	{
		int nrows;
		IProblem[] v;
		
		SpListTableModel(int nrows, IProblem[] v)
		{
			this.nrows = nrows;
			this.v = v;
		}
		
		public int getColumnCount()
	    {
	        return 2;
	    }

	    public int getRowCount()
	    {
	        return nrows;
	    }
	    	    
	    /**
	     * JTable queries this while painting, so the problem getters run at render time rather
	     * than during generate. Column 0 holds the ID, column 1 the description, and any other
	     * column returns null.
	     */
	    public Object getValueAt(int row, int col)
	    {
	    	switch (col)
	    	{
	    	case 0:
	    		return v[row].getID();
	    	case 1:
	    		return v[row].getDescription();
	    	}
	    	return null;
	    }
	}
}
