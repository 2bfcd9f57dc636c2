/*
 * Checks the date handling of SdClientBean: sd dates are day counts held as doubles, and
 * sd_date2java_local_date must format them in the user's zone and locale exactly as java.text does
 * for the matching Java zone, daylight saving included. It also covers choosing the zone by search
 * code or by oid, and what an unknown code does. Local dates are compared with a DateFormat the
 * test builds itself, so the tests hold whatever the locale's format looks like.
 */
package com.hp.itsm.ssp.beans;

import static org.junit.jupiter.api.Assertions.*;

import com.hp.itsm.api.interfaces.IServicecall;

import java.text.DateFormat;
import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class TimeZoneTest {

  /**
   * Turns an ISO instant into an sd double through the same conversion the bean uses, so day
   * counts need not be written by hand.
   */
  private static Double sd(String instant) {
    return DateCalculations.java_date2sd_date(Date.from(Instant.parse(instant)));
  }

  /**
   * The expected text: a medium date and time in the bean's locale, in the named Java zone.
   */
  private static String local(SdClientBean bean, Double sd_date, String zone) {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, bean.current_locale());
    df.setTimeZone(java.util.TimeZone.getTimeZone(zone));
    return df.format(bean.sd_date2java_date(sd_date));
  }

  @Test
  void sdDatesCountDaysSince1899() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    // 25569 days lead from day 0 to the Unix epoch, so 25570.5 is a day and a half after the
    // epoch.
    assertEquals(Instant.parse("1970-01-02T12:00:00Z"), bean.sd_date2java_date(25570.5).toInstant());
    assertEquals(Instant.parse("1899-12-30T00:00:00Z"), bean.sd_date2java_date(0.0).toInstant());
    // a day fraction that is no exact binary fraction still gives the whole second
    assertEquals(Instant.parse("2026-01-15T08:00:00Z"), bean.sd_date2java_date(sd("2026-01-15T08:00:00Z")).toInstant());
    IServicecall faq = bean.faqs_in_category(bean.sub_categories_of(bean.faq_lst_roots()[0])[0])[0];
    // The FAQ's registration date is stored as an sd date and converts back to a whole instant.
    assertEquals(Instant.parse("2026-01-15T08:00:00Z"), bean.sd_date2java_date(faq.getRegistrationDate()).toInstant());
  }

  @Test
  void localDatesFollowTheDaylightSavingRulesOfTheUsersZone() throws Exception {
    // Each pair lies a minute either side of 01:00 UTC, when European clocks change in spring and
    // autumn, so a wrong offset on either side of a change shows.
    String[] central = {"2026-07-01T12:00:00Z", "2026-01-15T08:00:00Z", "2026-03-29T00:59:00Z",
                        "2026-03-29T01:01:00Z", "2026-10-25T00:59:00Z", "2026-10-25T01:01:00Z"};
    SdClientBean jane = Sample.login("jdoe");
    for (String t : central)
      assertEquals(local(jane, sd(t), "Europe/Paris"), jane.sd_date2java_local_date(sd(t)), t);

    // The same for the US eastern changes: a minute either side of 07:00 UTC in spring and 06:00
    // UTC in autumn, 2:00 local time both times.
    String[] eastern = {"2026-03-08T06:59:00Z", "2026-03-08T07:01:00Z", "2026-11-01T05:59:00Z",
                        "2026-11-01T06:01:00Z"};
    SdClientBean sam = Sample.login("sam");
    for (String t : eastern)
      assertEquals(local(sam, sd(t), "America/New_York"), sam.sd_date2java_local_date(sd(t)), t);
  }

  @Test
  void aZoneIsChosenByNameOrOidAndAnUnknownNameClearsIt() throws Exception {
    SdClientBean bean = Sample.login("jdoe");
    Double summer = sd("2026-07-01T12:00:00Z");
    assertArrayEquals(new String[] {"GMT", "CET", "EST", "IST"}, bean.all_timezones());
    assertEquals("CET", bean.current_timezone_name());
    // The offset is in hours: 1.0 for CET here, 0.0 for GMT below.
    assertEquals(1.0, bean.timezone_offset());

    bean.set_timezone("GMT");
    assertEquals(0.0, bean.timezone_offset());
    assertEquals(local(bean, summer, "GMT"), bean.sd_date2java_local_date(summer));

    // A Long chooses the zone by its oid, a String by its search code.
    bean.set_timezone(Long.valueOf(804));
    assertEquals("IST", bean.current_timezone().getSearchcode());
    assertEquals(local(bean, summer, "Asia/Kolkata"), bean.sd_date2java_local_date(summer));

    // An unknown code leaves no zone: the offset drops to 0 and dates format as GMT, not as the
    // zone chosen before.
    bean.set_timezone("Nowhere");
    assertNull(bean.current_timezone());
    assertEquals(0.0, bean.timezone_offset());
    assertEquals(local(bean, summer, "GMT"), bean.sd_date2java_local_date(summer));
  }
}
