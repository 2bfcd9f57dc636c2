/*
 * Exercises the SdClientBean calls the pages make outside sessions and FAQs: the static person and
 * self-service account lookups, parking entities by oid, the escaping filters and the encoding
 * helper. Most tests log in as jdoe first, because the entities and the static calls come from the
 * server of that login.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.ifc.api.IApiEntity;

import org.junit.jupiter.api.Test;

class PageCallsTest {

  @Test
  void aPersonIsFoundByEveryFieldGiven() throws Exception {
    Sample.login("jdoe"); // the static calls act on the server opened last
    // Each non-empty argument must match; null and "" leave a field out, so the account alone
    // finds 12 and the e-mail alone finds 11.
    assertEquals(Long.valueOf(11), SdClientBean.searchPerson("Jane", "Doe", "", null, ""));
    assertEquals(Long.valueOf(12), SdClientBean.searchPerson("", "", "sam", "", ""));
    assertEquals(Long.valueOf(11), SdClientBean.searchPerson(null, null, null, "jane.doe@acme.example", null));
    // One field that disagrees, here the last name, gives null rather than the nearest person.
    assertNull(SdClientBean.searchPerson("Jane", "Smith", "", "", ""));
  }

  @Test
  void aCreatedSelfServiceAccountIsThenVerifiedToExist() throws Exception {
    Sample.login("jdoe");
    // verifySPAccount answers with a table whose "exists" entry turns true only after
    // createSPAccount for the same login.
    assertEquals(Boolean.FALSE, SdClientBean.verifySPAccount("newbie", Long.valueOf(1033)).get("exists"));
    SdClientBean.createSPAccount("newbie", Long.valueOf(1033));
    assertEquals(Boolean.TRUE, SdClientBean.verifySPAccount("newbie", Long.valueOf(1033)).get("exists"));
  }

  @Test
  void aParkedEntityIsHandedBackOnce() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    IApiEntity person = (IApiEntity) bean.current_user_person();
    bean.ot_add(person);
    // ot_remove takes the entity out as it returns it, so a second remove of the same oid gives
    // null.
    assertSame(person, bean.ot_remove(person.oid()));
    assertNull(bean.ot_remove(person.oid()));
  }

  @Test
  void aParkedEntityIsGoneOnceItsTimeIsUp() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    IApiEntity first = (IApiEntity) bean.current_user_person();
    IApiEntity second = (IApiEntity) bean.servicecall_template();
    // A tab of its own, built with 20 rather than the bean's setting; the test expects the 60 ms
    // sleep to outlast that lifetime, so the first entry is gone while the second, added after the
    // sleep, is still held.
    ObjectTab tab = new ObjectTab(20);
    tab.add(first);
    Thread.sleep(60);
    tab.add(second);
    assertNull(tab.remove(first.oid()));
    assertSame(second, tab.remove(second.oid()));
  }

  @Test
  void theFiltersEscapeForTheirPlaceInAPage() {
    assertEquals("&lt;b title=&quot;x&quot;&gt;Tom &amp; Jerry&#39;s&lt;/b&gt;",
                 SdClientBean.filter_html_string("<b title=\"x\">Tom & Jerry's</b>"));
    assertEquals("", SdClientBean.filter_html_string(null));
    assertEquals("a &lt; b<br>c<br>d", SdClientBean.filter_html_text("a < b\r\nc\nd"));
    // The space becomes +, & and = become %26 and %3D, and é is sent as its two UTF-8 bytes
    // %C3%A9.
    assertEquals("a+b%26c%3Dd%C3%A9", SdClientBean.filter_html_parameter("a b&c=d\u00e9"));
    // Only a slash right after < is escaped, so </script> becomes <\/script>; the lone backslash
    // doubles and the newline becomes \n.
    assertEquals("it\\'s \\\"x\\\" \\\\ <\\/script>\\n",
                 SdClientBean.filter_javascript_parameter("it's \"x\" \\ </script>\n"));
  }

  @Test
  void hackyFixEncodingDecodesUtf8ReadAsLatin1() {
    // The two characters are what the UTF-8 bytes of é give when read as Latin-1; the helper turns
    // them back into é and passes null through.
    assertEquals("\u00e9", SdClientBean.hackyFixEncoding("\u00c3\u00a9"));
    assertNull(SdClientBean.hackyFixEncoding(null));
  }
}
