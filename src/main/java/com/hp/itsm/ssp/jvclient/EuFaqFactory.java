/*
 * Builds a FAQ browser for the right pane: a scrollable box that lists the current group, a button
 * for its parent, buttons for its subgroups and for its FAQs, and a Close button below. The one
 * faq_box is reused for all navigation. Group and FAQ listeners clear it and refill it, either
 * with another group's listing through generate_in_group or with one FAQ's details, and then ask
 * the main window to re_draw. Each button's listener holds the group or FAQ it leads to, so the
 * browser keeps no other navigation state.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.ICodeHierarchical;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroup;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class EuFaqFactory implements IGenComponent {

	private SdClientBean sd_client_bean;
	private JvClient main_window;


	public EuFaqFactory(SdClientBean sd_client_bean, JvClient main_window) {
		this.sd_client_bean = sd_client_bean;
		this.main_window = main_window;
	}
	
	/**
	 * Only appends to faq_box, so a caller reusing the box must empty it first. A null faqgrp
	 * labels the listing as top level and adds no parent button. Null arrays are skipped by the
	 * loop conditions.
	 */
	private void generate_in_group(Box faq_box,
				IFrequentlyAskedQuestionsGroup faqgrp,
				IFrequentlyAskedQuestionsGroup[] subgroups,
				IServicecall[] faqs) {
		JLabel curgrp;
		ActionListener faqgrp_listener;
		ActionListener faq_listener;

		/*
		 * The top label
		 */
		curgrp = new JLabel("FAQ Group: " + (faqgrp == null
				? "<Toplevel>"
				: ((ILocalizableItem) faqgrp).getText()));
		faq_box.add(curgrp);
		faq_box.add(Box.createVerticalStrut(10));

		/*
		 * This is just a button to traverse up the hierarchy.
		 */

		if (faqgrp != null) {
			IFrequentlyAskedQuestionsGroup parfaqgrp;
			AbstractButton parlab;

			// The parent is read through ICodeHierarchical. A group whose parent is null gets no
			// parent button.
			parfaqgrp = ((IFrequentlyAskedQuestionsGroup)
						((ICodeHierarchical) faqgrp).getParentCode());
			if (parfaqgrp != null) {
				Box button_row;

				button_row = Box.createHorizontalBox();
				parlab = new JButton(((ILocalizableItem) parfaqgrp).getText());

				// The command "faq-grp" must match the check in FaqGrpListener.
				parlab.setActionCommand("faq-grp");
				faqgrp_listener = new FaqGrpListener(parfaqgrp,
						faq_box, this);
				parlab.addActionListener(faqgrp_listener);

				button_row.add(new JLabel("Parent Group: "));
				button_row.add(parlab);
				faq_box.add(button_row);
			}
		}

		/*
		 * Now comes the buttons for the subgroups
		 */

		faq_box.add(new JLabel("subgroups:"));
		faq_box.add(Box.createVerticalStrut(10));

		for (int i=0;subgroups!=null&&i<subgroups.length; i++) {
			AbstractButton button;

			button = new JButton(((ILocalizableItem) subgroups[i]).getText());
			button.setActionCommand("faq-grp");
			// Each subgroup button gets its own listener that holds its group, so a click loads
			// that group into the same faq_box.
			faqgrp_listener = new FaqGrpListener(subgroups[i], faq_box, this);
			button.addActionListener(faqgrp_listener);
			faq_box.add(button);
		}
		faq_box.add(Box.createVerticalStrut(10));
			
		/*
		 * The buttons for the faqs
		 */

		faq_box.add(new JLabel("FAQs in this group"));

		for (int i=0;faqs!=null&&i<faqs.length; i++) {
			AbstractButton button;

			// The FAQs are service calls, and each button is labelled with the call's description.
			button = new JButton(faqs[i].getDescription());
			button.setActionCommand("faq");
			faq_listener = new FaqListener(faqs[i], faq_box, this);
			button.addActionListener(faq_listener);
			faq_box.add(button);
		}
		faq_box.add(Box.createVerticalStrut(10));
	}


	public Component generate() {
		IFrequentlyAskedQuestionsGroup[] tlfaqgrps;
		Box outer;

		// The root groups are fetched once each time the browser is built.
		tlfaqgrps = sd_client_bean.faq_lst_roots();

		outer = Box.createHorizontalBox();
		Box buttons_box = Box.createHorizontalBox();
		Box faq_browser = Box.createVerticalBox();
		Box faq_box = Box.createVerticalBox();
		AbstractButton close_button;
		ActionListener faq_listener;

		close_button = new JButton("Close");
		faq_listener = new FaqFrameListener();

		close_button.setActionCommand("close");
		close_button.addActionListener(faq_listener);

		buttons_box.add(Box.createHorizontalGlue());
		buttons_box.add(close_button);
		
		faq_browser.add(Box.createVerticalGlue());

		/*
		 * The top group and the top group faqs
		 */
		generate_in_group(faq_box, null, tlfaqgrps, null);
		// Later listeners change the contents of faq_box in place, so this scroll pane keeps
		// showing whatever they put there.
		faq_browser.add(new JScrollPane(faq_box,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		faq_browser.add(buttons_box);
		faq_browser.add(Box.createVerticalGlue());

		outer.add(Box.createHorizontalGlue());
		outer.add(faq_browser);
		outer.add(Box.createHorizontalGlue());
		
		return(outer);
	}

	/**
	 * Close gives the right pane back to the main window's default content.
	 */
	private class FaqFrameListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand().equals("close")) {
				main_window.reset_right_pane();
			}
		}
	}

	private class FaqGrpListener implements ActionListener {
		private IFrequentlyAskedQuestionsGroup faqgrp;
		private Box faq_box;
		private EuFaqFactory factory;

		FaqGrpListener(IFrequentlyAskedQuestionsGroup faqgrp, Box faq_box, 
			       EuFaqFactory factory) {
			this.faqgrp = faqgrp;
			this.faq_box = faq_box;
			this.factory = factory;
		}

		public void actionPerformed(ActionEvent ae) {
			IServicecall[] faqs;
			IFrequentlyAskedQuestionsGroup[] subgroups;

			if (ae.getActionCommand().equals("faq-grp")) {
				// The box is cleared first because generate_in_group only appends.
				faq_box.removeAll();
				subgroups = sd_client_bean.sub_categories_of(faqgrp);
				faqs = sd_client_bean.faqs_in_category(faqgrp);
				factory.generate_in_group(faq_box, faqgrp, 
					subgroups, faqs);
				// The main window is asked to redraw so the new children appear.
				main_window.re_draw();
			}
		}
	}

	private class FaqListener implements ActionListener {
		private IServicecall faq;
		private Box faq_box;
		private EuFaqFactory factory;

		FaqListener(IServicecall faq, Box faq_box, EuFaqFactory factory) {
			this.faq = faq;
			this.faq_box = faq_box;
			this.factory = factory;
		}

		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand().equals("faq")) {
				Box date_row;
				Box faqgrp_row;
				Box description_row;
				Box solution_row;
				IFrequentlyAskedQuestionsGroup faqgrp;
				AbstractButton faqgrp_button;
				ActionListener faqgrp_listener;
				JTextArea description_text;
				JTextArea solution_text;
				JScrollPane description_form;
				JScrollPane solution_form;

				// The listing is replaced by one FAQ's details in the same box.
				faq_box.removeAll();

				date_row = Box.createHorizontalBox();
				faqgrp_row = Box.createHorizontalBox();
				description_row = Box.createHorizontalBox();
				solution_row = Box.createHorizontalBox();
				// The FAQ's own group becomes a button that leads back to that group's listing.
				faqgrp = faq.getFrequentlyAskedQuestionsGroup();
				// Text areas of 10 rows by 20 columns are made read-only and wrap at word
				// boundaries. With the horizontal scrollbar off, long text wraps and only scrolls
				// vertically.
				description_text = new JTextArea(10, 20);
				solution_text = new JTextArea(10, 20);
				description_form = new JScrollPane(
					description_text,
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				solution_form = new JScrollPane(
					solution_text,
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

				date_row.add(new JLabel("Registration date: "));
				date_row.add(Box.createHorizontalGlue());
				// The bean turns the service-desk date into a display string for the label.
				date_row.add(new JLabel(
					sd_client_bean.sd_date2java_local_date(
					faq.getRegistrationDate())));
				faq_box.add(date_row);

				faqgrp_row.add(new JLabel("FAQ group: "));
				faqgrp_row.add(Box.createHorizontalGlue());
				faqgrp_button = new JButton(
					((ILocalizableItem) faqgrp).getText());
				faqgrp_button.setActionCommand("faq-grp");
				// Passing the same factory and box lets the back button rebuild the listing
				// through generate_in_group.
				faqgrp_listener = new FaqGrpListener(faqgrp,
					faq_box, factory);
				faqgrp_button.addActionListener(faqgrp_listener);
				faqgrp_row.add(faqgrp_button);
				faq_box.add(faqgrp_row);

				description_row.add(new JLabel("Description: "));
				description_row.add(Box.createHorizontalGlue());
				description_text.setEditable(false);
				description_text.setLineWrap(true);
				description_text.setWrapStyleWord(true);
				description_text.setText(faq.getDescription());
				description_row.add(description_form);
				faq_box.add(description_row);

				solution_row.add(new JLabel("Solution: "));
				solution_row.add(Box.createHorizontalGlue());
				solution_text.setEditable(false);
				solution_text.setLineWrap(true);
				solution_text.setWrapStyleWord(true);
				solution_text.setText(faq.getSolution());
				solution_row.add(solution_form);
				faq_box.add(solution_row);

				// The glue at the bottom pushes the detail rows to the top of the box.
				faq_box.add(Box.createVerticalGlue());
				main_window.re_draw();
			}
		}
	}

}
