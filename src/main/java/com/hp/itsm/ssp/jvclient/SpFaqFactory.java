/*
 * Builds a browsable FAQ view for the right pane. generate fetches the root FAQ groups from the
 * bean and fills one vertical box with buttons for them, inside a scroll pane with a Close button
 * below. Group and FAQ buttons carry inner listeners that clear that same box and refill it in
 * place. A group button refills it with the group's parent link, subgroups and FAQs through
 * generate_in_group; a FAQ button refills it with one FAQ's details. Each listener then asks the
 * window to redraw. The box is the one piece of state every listener changes, while the scroll
 * pane and Close button around it stay as built.
 */
package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.api.interfaces.ICodeHierarchical;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroup;
import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class SpFaqFactory implements IGenComponent {

   private SdClientBean sd_client_bean;
   private JvClient main_window;

   public SpFaqFactory(SdClientBean sd_client_bean, JvClient main_window) {
      this.sd_client_bean = sd_client_bean;
      this.main_window = main_window;

   }

   // Fills the box with the group header, a link to the parent group, the subgroups and the FAQs of the group.
   private void generate_in_group(Box box, IFrequentlyAskedQuestionsGroup grp,
 IFrequentlyAskedQuestionsGroup[] sub_groups, IServicecall[] faqs) {

      // A null group stands for the top level: the header shows "<Toplevel>" and the parent link
      // below is skipped. Non-null groups are cast to ILocalizableItem and ICodeHierarchical, so
      // they must implement both.
      box.add(new JLabel("FAQ Group: " + ((grp == null) ?"<Toplevel>":((ILocalizableItem)grp).getText())));
      box.add(Box.createVerticalStrut(10));

      if (grp != null) {
         IFrequentlyAskedQuestionsGroup parent_grp = (IFrequentlyAskedQuestionsGroup) ((ICodeHierarchical) grp).getParentCode();
         // A group whose parent code is null gets no parent button; only groups below a root show
         // this link.
         if (parent_grp != null) {
            AbstractButton parent_grp_button = new JButton(((ILocalizableItem) parent_grp).getText());
            Container row = Box.createHorizontalBox();
            parent_grp_button.setActionCommand("faq-grp");
            // Each group button's listener is given this same box, so clicking it replaces the
            // box's contents rather than opening a new view.
            parent_grp_button.addActionListener(new FaqGrpListener(parent_grp, box, this));
            row.add(new JLabel("Parent Group: "));
            row.add(parent_grp_button);
            box.add(row);
         }
      }
      box.add(new JLabel("subgroups:"));
      box.add(Box.createVerticalStrut(10));
      // The null test sits in the loop condition, so a null array acts like an empty one. generate
      // passes null FAQs, so the top level lists groups only.
      for (int i = 0; sub_groups != null && i < sub_groups.length; i++) {
         AbstractButton sub_grp_button = new JButton(((ILocalizableItem) sub_groups[i]).getText());
         sub_grp_button.setActionCommand("faq-grp");
         sub_grp_button.addActionListener(new FaqGrpListener(sub_groups[i], box, this));
         box.add(sub_grp_button);
      }
      box.add(Box.createVerticalStrut(10));
      box.add(new JLabel("FAQs in this group"));
      for (int i = 0; faqs != null && i < faqs.length; i++) {
         // The FAQ's description serves as the button caption, and the same text is shown again in
         // full on the detail view.
         AbstractButton faq_button = new JButton(faqs[i].getDescription());
         faq_button.setActionCommand("faq");
         faq_button.addActionListener(new FaqListener(faqs[i], box, this));
         box.add(faq_button);
      }
      box.add(Box.createVerticalStrut(10));

   }

   public Component generate() {

      // Only the roots are fetched here; subgroups and FAQs are fetched later, one group at a
      // time, when a group button is clicked.
      IFrequentlyAskedQuestionsGroup[] root_faq_grps = this.sd_client_bean.faq_lst_roots();
      Container main_box = Box.createHorizontalBox();
      Container button_box = Box.createHorizontalBox();
      Container central_column = Box.createVerticalBox();
      // Declared as Box because the inner listeners take a Box to clear and refill.
      Box faq_box = Box.createVerticalBox();
      AbstractButton close_button = new JButton("Close");
      FaqFrameListener ffl= new FaqFrameListener();
      close_button.setActionCommand("close");
      // The Close button gets its own listener, separate from the group and FAQ listeners, and it
      // only resets the right pane.
      close_button.addActionListener(ffl);

      button_box.add(Box.createHorizontalGlue());
      button_box.add(close_button);

      central_column.add(Box.createVerticalGlue());
      // The box is filled before it is wrapped, so the scroll pane starts with the top-level
      // content.
      this.generate_in_group(faq_box, null, root_faq_grps, null);
      // Scrollbars appear only when needed. Later refills change only the box inside this
      // viewport, not the surrounding layout.
      central_column.add(new JScrollPane(faq_box, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
      central_column.add(button_box);
      central_column.add(Box.createVerticalGlue());

      main_box.add(Box.createHorizontalGlue());
      main_box.add(central_column);
      main_box.add(Box.createHorizontalGlue());

      return main_box;
   }
   private class FaqListener implements ActionListener {

      private IServicecall faq;
      private Box faq_box;
      private SpFaqFactory factory;

      FaqListener(IServicecall faq, Box faq_box,
                  SpFaqFactory factory) {
         this.faq = faq;
         this.faq_box = faq_box;
         this.factory = factory;
      }

      /**
       * The command test always passes as built, because this listener is attached only to buttons
       * whose command is "faq".
       */
      public void actionPerformed(ActionEvent ae) {

         if (ae.getActionCommand().equals("faq")) {
            // Clearing first makes the box show only this FAQ. Its rows are added top to bottom:
            // date, group, description, solution.
            this.faq_box.removeAll();

            Container row1 = Box.createHorizontalBox();
            Container row2 = Box.createHorizontalBox();
            Container row3 = Box.createHorizontalBox();
            Container row4 = Box.createHorizontalBox();
            IFrequentlyAskedQuestionsGroup faq_grp = this.faq.getFrequentlyAskedQuestionsGroup();
            // Each area is 10 rows by 20 columns, read-only and word-wrapped. Its scroll pane
            // always has a vertical bar and never a horizontal one, so long text wraps to the
            // width instead of widening the view.
            JTextArea description_text_area = new JTextArea(10, 20);
            JTextArea solution_text_area = new JTextArea(10, 20);
            JScrollPane description_scroll_pane = new JScrollPane(description_text_area, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            JScrollPane solution_scroll_pane = new JScrollPane(solution_text_area, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            row1.add(new JLabel("Registration date: "));
            row1.add(Box.createHorizontalGlue());
            // sd_client_bean and main_window are reached through the enclosing SpFaqFactory, not
            // through the factory field.
            row1.add(new JLabel(sd_client_bean.sd_date2java_local_date(this.faq.getRegistrationDate())));
            this.faq_box.add(row1);
            row2.add(new JLabel("FAQ group: "));
            row2.add(Box.createHorizontalGlue());
            // A button back to this FAQ's own group lets the user return from the detail view. The
            // group must be non-null and implement ILocalizableItem for the cast and getText to
            // succeed.
            AbstractButton faq_grp_button = new JButton(((ILocalizableItem) faq_grp).getText());
            faq_grp_button.setActionCommand("faq-grp");
            faq_grp_button.addActionListener(new FaqGrpListener(faq_grp, this.faq_box, this.factory));
            row2.add(faq_grp_button);
            this.faq_box.add(row2);

            row3.add(new JLabel("Description: "));
            row3.add(Box.createHorizontalGlue());
            description_text_area.setEditable(false);
            description_text_area.setLineWrap(true);
            description_text_area.setWrapStyleWord(true);
            description_text_area.setText(this.faq.getDescription());
            row3.add(description_scroll_pane);
            this.faq_box.add(row3);

            row4.add(new JLabel("Solution: "));
            row4.add(Box.createHorizontalGlue());
            solution_text_area.setEditable(false);
            solution_text_area.setLineWrap(true);
            solution_text_area.setWrapStyleWord(true);
            solution_text_area.setText(this.faq.getSolution());
            row4.add(solution_scroll_pane);
            this.faq_box.add(row4);
            this.faq_box.add(Box.createVerticalGlue());

            // Called after every in-place change to the box, because the box is already on screen
            // when its children are replaced.
            main_window.re_draw();

         }
      }

   }
   private class FaqGrpListener implements ActionListener {

      private IFrequentlyAskedQuestionsGroup faqgrp;
      private Box faq_box;
      private SpFaqFactory factory;

      FaqGrpListener(IFrequentlyAskedQuestionsGroup faqgrp, Box faq_box,
                  SpFaqFactory factory) {
         this.faqgrp = faqgrp;
         this.faq_box = faq_box;
         this.factory = factory;
      }

      public void actionPerformed(ActionEvent ae) {

         if (ae.getActionCommand().equals("faq-grp")) {
            this.faq_box.removeAll();

            // Subgroups and FAQs are queried from the bean on every click, so browsing always
            // shows current data rather than a cached tree.
            IFrequentlyAskedQuestionsGroup[] sub_categories = sd_client_bean.sub_categories_of(this.faqgrp);
            IServicecall[] faqs = sd_client_bean.faqs_in_category(this.faqgrp);

            // The enclosing factory instance is passed along, so every nested level of buttons
            // refills this same box.
            factory.generate_in_group(this.faq_box, this.faqgrp, sub_categories, faqs);
            main_window.re_draw();

         }
      }
   }
   private class FaqFrameListener implements ActionListener {

      public void actionPerformed(ActionEvent ae) {

         // Close resets the right pane, which removes the whole FAQ view along with the box that
         // the other listeners change.
         if (ae.getActionCommand().equals("close")) {
            main_window.reset_right_pane();
         }
      }
   }
}
