/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiEntity;

public interface ITimeZones {
  String getSearchcode();
  Double getOffset();
  Boolean getDSTUsable();
  IApiEntity getDSTStartMonth();
  Boolean getDSTStartWeekOfMonthReverse();
  Integer getDSTStartWeekOfMonth();
  IApiEntity getDSTStartDayOfWeek();
  Integer getDSTStartHour();
  Integer getDSTStartMinute();
  IApiEntity getDSTEndMonth();
  Boolean getDSTEndWeekOfMonthReverse();
  Integer getDSTEndWeekOfMonth();
  IApiEntity getDSTEndDayOfWeek();
  Integer getDSTEndHour();
  Integer getDSTEndMinute();
}
