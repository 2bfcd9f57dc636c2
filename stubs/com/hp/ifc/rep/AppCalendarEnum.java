/* Stand-in for the absent service desk client API: the calendar code entities (see README). */
package com.hp.ifc.rep;

public class AppCalendarEnum {

  /** The months' code entities have the OIDs 901 (January = 1) to 912 (December = 12). */
  public static class MonthEnum {
    public static int getMonth(long monthOid) {
      return code(monthOid, 900, 12);
    }
  }

  /** The week days' code entities have the OIDs 921 (Sunday = 1) to 927 (Saturday = 7). */
  public static class WeekDayEnum {
    public static int getWeekDay(long dayOid) {
      return code(dayOid, 920, 7);
    }
  }

  private static int code(long oid, long base, int count) {
    if (oid <= base || oid > base + count)
      throw new IllegalArgumentException("No calendar code has the OID " + oid);
    return (int) (oid - base);
  }
}
