/*
 * Checks the FAQ side of SdClientBean against the sample server: the group tree that faq_lst_roots
 * and sub_categories_of build, the FAQs filed in one group, and the text search of
 * all_faqs_under_category. Each test logs in as jdoe on its own copy of the data, so the group
 * order, texts and FAQ ids it expects all come from that data.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.itsm.api.interfaces.ICodeHierarchical;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroup;
import com.hp.itsm.api.interfaces.IServicecall;

import org.junit.jupiter.api.Test;

class FaqTest {

  /**
   * Reduces FAQs to their ids so that a whole result can be compared, order included, with one
   * assertArrayEquals.
   */
  private static long[] ids(IServicecall[] faqs) {
    long[] ret = new long[faqs.length];
    for (int i = 0; i < faqs.length; i++)
      ret[i] = faqs[i].getID().longValue();
    return ret;
  }

  @Test
  void faqGroupsFormATreeHoldingTheirFaqs() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    IFrequentlyAskedQuestionsGroup[] roots = bean.faq_lst_roots();
    assertEquals(2, roots.length);
    assertEquals("Accounts and access", roots[0].getText());
    assertEquals("Printing", roots[1].getText());
    // A root group has a null parent, while the subgroup below points back to the root.
    assertNull(((ICodeHierarchical) roots[0]).getParentCode());

    IFrequentlyAskedQuestionsGroup[] subgroups = bean.sub_categories_of(roots[0]);
    assertEquals(1, subgroups.length);
    assertEquals("Remote access", subgroups[0].getText());
    // assertSame demands that the parent be the very object faq_lst_roots returned, not an equal
    // copy, so the bean must hand out shared group objects.
    assertSame(roots[0], subgroups[0].getParentCode());
    assertEquals(0, bean.sub_categories_of(subgroups[0]).length);

    IServicecall[] faqs = bean.faqs_in_category(subgroups[0]);
    assertEquals(1, faqs.length);
    assertEquals("How do I connect from home?", faqs[0].getDescription());
    assertEquals("Install the VPN client and log in with your account.", faqs[0].getSolution());
    assertSame(subgroups[0], faqs[0].getFrequentlyAskedQuestionsGroup());
  }

  @Test
  void aGroupsFaqsIncludeThoseOfItsSubgroups() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    IFrequentlyAskedQuestionsGroup[] roots = bean.faq_lst_roots();
    // Remote access holds one FAQ, yet the root gives two ids, so the search includes the
    // subgroups' FAQs; an empty solution text filters no more than null does.
    assertArrayEquals(new long[] {4, 5}, ids(bean.all_faqs_under_category(roots[0], null, "")));
    assertArrayEquals(new long[] {6}, ids(bean.all_faqs_under_category(roots[1], null, null)));
    // A null group searches every group and gives the union 4, 5, 6 in id order.
    assertArrayEquals(new long[] {4, 5, 6}, ids(bean.all_faqs_under_category(null, null, null)));
  }

  @Test
  void textIsSoughtInDescriptionOrInformationAndSolutionTextInTheSolution() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    IFrequentlyAskedQuestionsGroup printing = bean.faq_lst_roots()[1];
    // FAQ 4 has the word in description and information and comes once; FAQ 5 in its information
    assertArrayEquals(new long[] {4, 5}, ids(bean.all_faqs_under_category(null, "PASSWORD", null)));
    // The solution text is matched only against the solution: "tray" finds FAQ 6 there, but as the
    // second argument it finds nothing in description or information.
    assertArrayEquals(new long[] {6}, ids(bean.all_faqs_under_category(null, null, "tray")));
    assertArrayEquals(new long[] {}, ids(bean.all_faqs_under_category(null, "tray", null)));
    // The group limits the text search: password matches FAQs 4 and 5, and neither lies under
    // Printing; lowercase finding what uppercase found shows case is ignored.
    assertArrayEquals(new long[] {}, ids(bean.all_faqs_under_category(printing, "password", null)));
  }
}
