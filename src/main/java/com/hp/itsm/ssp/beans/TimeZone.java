/*
 * Keeps the user's chosen service-desk time zone together with a java.util.TimeZone built from it.
 * The constructor starts from the account's default zone. Both set_timezone variants replace the
 * zone, and each change calls customizeTimeZone so that the two fields always describe the same
 * entry. all_timezones supplies the search codes a caller can pass back to set_timezone(String).
 * When no zone is set, the name accessor returns null and the offset accessor returns 0.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.IApiEntity;
import com.hp.ifc.rep.AppCalendarEnum;
import com.hp.itsm.api.interfaces.ITimeZones;

import java.io.Serializable;
import java.util.SimpleTimeZone;

class TimeZone implements Serializable {
	
	private ITimeZones current_timezone;
	/**
	 * The constructor always overwrites this GMT value with the result of customizeTimeZone, which
	 * is null when the account has no default zone.
	 */
	private java.util.TimeZone current_tz_instance = java.util.TimeZone.getTimeZone("GMT");
	private SdClientConnection connection;
	private CurrentUser current_user;
	private Locale locale;

	TimeZone(SdClientConnection connection, CurrentUser current_user,
		 Locale locale) {
		this.connection = connection;
		this.current_user = current_user;
		this.locale = locale;
		current_timezone = this.current_user.account().getDefaultTimeZone();
		current_tz_instance = customizeTimeZone();
	}

	String[] all_timezones() {
		String[] timezones;
		ITimeZones[] tzarray;

     		tzarray = connection.sd_session()
			       .getTimeZonesHome()
			       .findAllTimeZones();
		timezones = new String[tzarray.length];
		for(int i=0; i<tzarray.length; i++) {
			timezones[i] = tzarray[i].getSearchcode();
		}
		return(timezones);
	}

	ITimeZones current_timezone() {
		return(current_timezone);
	}

	java.util.TimeZone current_tz_instance() {
		return(current_tz_instance);
	}

	String current_timezone_name() {
		String name = null;

		if (current_timezone != null) {
			name = current_timezone.getSearchcode();
		}

		return(name);
	}

	double timezone_offset() {
		double offset = 0;

		if (current_timezone != null) {
			offset = current_timezone.getOffset().doubleValue();
		}

		return(offset);
	}
	
	void set_timezone(String timezone_name) {
		ITimeZones[] timezones = connection.sd_session()
				     .getTimeZonesHome()
				     .searchOnSearchcode(timezone_name);
		// Only a unique match is accepted. Zero matches, several matches or a null result clear
		// both fields to null.
		if ((timezones != null) && (timezones.length == 1)) {
			current_timezone = timezones[0];
			current_tz_instance = customizeTimeZone();
		} else {
			current_timezone = null;
			current_tz_instance = null;
		}
	}

	/**
	 * Stores whatever openTimeZones returns, with no null check, then rebuilds the java instance
	 * from it.
	 */
	void set_timezone(Long oid) {
		current_timezone = connection.sd_session()
			       .getTimeZonesHome()
			       .openTimeZones(oid);
		current_tz_instance = customizeTimeZone();
	}

	/*
	 * Builds a java.util.TimeZone from the current ITimeZones entry,
	 * including its daylight saving rules when those are in use.
	 */
	private java.util.TimeZone customizeTimeZone() {
		int time;
		SimpleTimeZone tz = null;

		if (current_timezone != null) {
			// The offset is in hours and is turned into milliseconds, rounded to the nearest one;
			// for example 5.5 hours gives 5.5 * 3,600,000 = 19,800,000.
			time = (int) Math.round(
				current_timezone.getOffset()
				.doubleValue() * 60 * 60 * 1000);
			// For a DST rule, each month is reduced by one because SimpleTimeZone counts months
			// from zero. A reversed week is negated, which SimpleTimeZone reads as counting back
			// from the end of the month, so reversed week 1 becomes -1, meaning the last such
			// weekday. Start and end times become milliseconds after midnight; for example 2:30
			// gives (2 * 60 + 30) * 60,000 = 9,000,000.
			if (current_timezone.getDSTUsable()) {
				tz = new SimpleTimeZone(
				time,
				current_timezone.getSearchcode(),
				AppCalendarEnum.MonthEnum.getMonth(
				((IApiEntity) current_timezone.getDSTStartMonth()).getOID().longValue()) - 1,
				current_timezone.getDSTStartWeekOfMonthReverse().booleanValue() ?
				-1 * current_timezone.getDSTStartWeekOfMonth().intValue() :
				current_timezone.getDSTStartWeekOfMonth().intValue(),
				AppCalendarEnum.WeekDayEnum.getWeekDay(
				((IApiEntity) current_timezone.getDSTStartDayOfWeek()).getOID().longValue()),
				(current_timezone.getDSTStartHour().intValue() * 60 +
				current_timezone.getDSTStartMinute().intValue()) * 60 * 1000,
				AppCalendarEnum.MonthEnum.getMonth(
				((IApiEntity) current_timezone.getDSTEndMonth()).getOID().longValue()) - 1,
				current_timezone.getDSTEndWeekOfMonthReverse().booleanValue() ?
				-1 * current_timezone.getDSTEndWeekOfMonth().intValue() :
				current_timezone.getDSTEndWeekOfMonth().intValue(),
				AppCalendarEnum.WeekDayEnum.getWeekDay(
				((IApiEntity) current_timezone.getDSTEndDayOfWeek()).getOID().longValue()),
				(current_timezone.getDSTEndHour().intValue() * 60 +
				current_timezone.getDSTEndMinute().intValue()) * 60 * 1000
				);
			} else {
				// Without DST the zone has only the fixed raw offset and uses the search code as
				// its ID.
				tz = new SimpleTimeZone(
				time,
				current_timezone.getSearchcode());
			}
		}

		// Stays null when no zone is set.
		return(tz);
	}
}
