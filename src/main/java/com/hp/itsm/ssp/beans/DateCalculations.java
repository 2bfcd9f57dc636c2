/*
 * Converts between SD dates and java.util.Date, and formats SD dates for display. An SD date is a
 * Double count of days, with the time of day in the fraction. The two static conversions shift by
 * diff_days and scale by milliseconds per day, so each undoes the other apart from rounding to
 * whole milliseconds. The instance method uses the package's Locale and TimeZone helpers to pick
 * the display language and zone.
 */
package com.hp.itsm.ssp.beans;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

class DateCalculations implements Serializable {
  private SdClientConnection connection;
  private TimeZone tzone;
  private Locale locale;

  DateCalculations(SdClientConnection connection, TimeZone tzone, Locale locale) {
    this.connection = connection;
    this.tzone = tzone;
    this.locale = locale;
  }

  /**
   * Days per calendar year from 1900 through 1969: 366 for leap years such as 1904, and 365 for
   * 1900, which is not a leap year; 1899 counts a single day.
   */
  private static final long days_in_year_1899 = 1;
  private static final long days_in_year_1900 = 365;
  private static final long days_in_year_1901 = 365;
  private static final long days_in_year_1902 = 365;
  private static final long days_in_year_1903 = 365;
  private static final long days_in_year_1904 = 366;

  private static final long days_in_year_1905 = 365;
  private static final long days_in_year_1906 = 365;
  private static final long days_in_year_1907 = 365;
  private static final long days_in_year_1908 = 366;
  private static final long days_in_year_1909 = 365;

  private static final long days_in_year_1910 = 365;
  private static final long days_in_year_1911 = 365;
  private static final long days_in_year_1912 = 366;
  private static final long days_in_year_1913 = 365;
  private static final long days_in_year_1914 = 365;

  private static final long days_in_year_1915 = 365;
  private static final long days_in_year_1916 = 366;
  private static final long days_in_year_1917 = 365;
  private static final long days_in_year_1918 = 365;
  private static final long days_in_year_1919 = 365;

  private static final long days_in_year_1920 = 366;
  private static final long days_in_year_1921 = 365;
  private static final long days_in_year_1922 = 365;
  private static final long days_in_year_1923 = 365;
  private static final long days_in_year_1924 = 366;

  private static final long days_in_year_1925 = 365;
  private static final long days_in_year_1926 = 365;
  private static final long days_in_year_1927 = 365;
  private static final long days_in_year_1928 = 366;
  private static final long days_in_year_1929 = 365;

  private static final long days_in_year_1930 = 365;
  private static final long days_in_year_1931 = 365;
  private static final long days_in_year_1932 = 366;
  private static final long days_in_year_1933 = 365;
  private static final long days_in_year_1934 = 365;

  private static final long days_in_year_1935 = 365;
  private static final long days_in_year_1936 = 366;
  private static final long days_in_year_1937 = 365;
  private static final long days_in_year_1938 = 365;
  private static final long days_in_year_1939 = 365;

  private static final long days_in_year_1940 = 366;
  private static final long days_in_year_1941 = 365;
  private static final long days_in_year_1942 = 365;
  private static final long days_in_year_1943 = 365;
  private static final long days_in_year_1944 = 366;

  private static final long days_in_year_1945 = 365;
  private static final long days_in_year_1946 = 365;
  private static final long days_in_year_1947 = 365;
  private static final long days_in_year_1948 = 366;
  private static final long days_in_year_1949 = 365;

  private static final long days_in_year_1950 = 365;
  private static final long days_in_year_1951 = 365;
  private static final long days_in_year_1952 = 366;
  private static final long days_in_year_1953 = 365;
  private static final long days_in_year_1954 = 365;

  private static final long days_in_year_1955 = 365;
  private static final long days_in_year_1956 = 366;
  private static final long days_in_year_1957 = 365;
  private static final long days_in_year_1958 = 365;
  private static final long days_in_year_1959 = 365;

  private static final long days_in_year_1960 = 366;
  private static final long days_in_year_1961 = 365;
  private static final long days_in_year_1962 = 365;
  private static final long days_in_year_1963 = 365;
  private static final long days_in_year_1964 = 366;

  private static final long days_in_year_1965 = 365;
  private static final long days_in_year_1966 = 365;
  private static final long days_in_year_1967 = 365;
  private static final long days_in_year_1968 = 366;
  private static final long days_in_year_1969 = 365;

  private static final long microsoft_correction = 2;
  // days between the SD date origin and 1970-01-01
  private static final long diff_days = 25569;
  /**
   * 86400 seconds, which makes milliseconds_in_one_day 86400000.
   */
  private static final long seconds_in_one_day = 24 * 60 * 60;
  private static final long milliseconds_in_one_day = seconds_in_one_day * 1000;
  private static final long diff_seconds = diff_days * seconds_in_one_day;

  /**
   * Example: 25570.5 minus 25569 is 1.5 days, and times 86400000 that is 129600000 ms, 12:00 UTC
   * on 1970-01-02. The input must not be null, and the result applies no time-zone shift.
   */
  static Date sd_date2java_date(Double sd_date) {
    long millis = Math.round(milliseconds_in_one_day * (sd_date.doubleValue() - diff_days));
    return new Date(millis);
  }

  /**
   * Inverse of sd_date2java_date: 129600000 ms divided by 86400000 is 1.5, plus 25569 gives
   * 25570.5. The value is built from epoch milliseconds, so it does not depend on the JVM time
   * zone.
   */
  static Double java_date2sd_date(Date java_date) {
    double sd_date = ((double)java_date.getTime() / milliseconds_in_one_day) + diff_days;
    return new Double(sd_date);
  }

  String sd_date2java_local_date(Double sd_date) {
    Date jdate = sd_date2java_date(sd_date);
    // Medium date and time styles follow the locale held by the package's Locale helper, not the
    // JVM default directly.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale.current_locale());
    java.util.TimeZone zone;
    // With no time zone name set, the text is shown in GMT, the same basis the conversion uses;
    // otherwise the helper's zone instance applies.
    if (tzone.current_timezone_name() == null) zone = java.util.TimeZone.getTimeZone("GMT");
    else zone = tzone.current_tz_instance();
    df.setTimeZone(zone);
    String ret = df.format(jdate);
    return ret;
  }
}
