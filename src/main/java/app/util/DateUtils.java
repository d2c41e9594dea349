/*
 * Date helpers are reached through the single static DateHelper and use shared, lazily created
 * formats from DateFormatFactory. Week, day, month and year lists are built by stepping outward
 * from a center point and reversing the earlier half, so each list ascends. Week boundaries come
 * from Monday-start weeks computed with Calendar. Parsing helpers either rethrow unchecked, return
 * a sentinel, or fall back to the current time. Language-dependent labels and patterns switch on
 * whether AppConfig.language is "en".
 */
package app.util;

import app.chart.AppConfig;
import app.util2.ChartViewUtils;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class DateUtils {
   public static final DateHelper helper = new DateHelper(null);
   /**
    * Each Lazy builds its format on the first getValue and hands that same object to every later
    * caller.
    */
   public static final Lazy fullDateTimeFormat = LazyKt.lazy(DateFormatFactory.fullDateTimeFactory);
   public static final Lazy dateFormat = LazyKt.lazy(DateFormatFactory.dateFactory);
   public static final Lazy monthFormat = LazyKt.lazy(DateFormatFactory.monthFactory);
   public static final Lazy monthDayTimeFormat = LazyKt.lazy(DateFormatFactory.chineseMonthDayFactory);
   public static final Lazy shortDateTimeFormat = LazyKt.lazy(DateFormatFactory.englishMonthDayFactory);

   public static final class DateHelper {
      public final DateFormat getDateFormat() {
         return (DateFormat)dateFormat.getValue();
      }

      public final DateFormat getMonthDayTimeFormat() {
         return (DateFormat)monthDayTimeFormat.getValue();
      }

      public final DateFormat getShortDateTimeFormat() {
         return (DateFormat)shortDateTimeFormat.getValue();
      }

      /**
       * Parses a "yyyy-MM-dd" string with the shared date format and returns the Monday of its
       * Monday-start week in the same format.
       */
      public final String getMondayOfWeek(String date) {
         try {
            DateFormat sdf = this.getDateFormat();
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            // Stepping back a day keeps Sunday in the week that began six days earlier rather than
            // the next one.
            if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
               cal.add(Calendar.DATE, -1);
            }

            // Only the first-day setting changes here; DAY_OF_WEEK still runs from SUNDAY = 1 to
            // SATURDAY = 7, and the arithmetic below relies on MONDAY being 2.
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // Moves back to Monday: a Wednesday (4) moves 2 - 4 = -2 days, and a Sunday that was
            // already stepped back to Saturday (7) moves 2 - 7 = -5 days.
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - dayOfWeek);
            date = sdf.format(cal.getTime());
            Intrinsics.checkNotNullExpressionValue(date, "mondayOfDate");
            return date;
         } catch (Throwable thrown) {
            // Any exception, such as a ParseException for text that does not match the format,
            // propagates unchanged without being declared.
            throw rethrow(thrown);
         }
      }

      /**
       * Same steps as getMondayOfWeek, but the caller's format both parses the input and formats
       * the result.
       */
      public final String getMondayOfWeekFormatted(String date, SimpleDateFormat dateFormat) {
         try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateFormat.parse(date));
            if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
               cal.add(Calendar.DATE, -1);
            }

            cal.setFirstDayOfWeek(Calendar.MONDAY);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - dayOfWeek);
            date = dateFormat.format(cal.getTime());
            Intrinsics.checkNotNullExpressionValue(date, "mondayOfDate");
            return date;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      /**
       * Returns the Sunday that ends the Monday-start week of a "yyyy-MM-dd" date, by first moving
       * to that week's Monday.
       */
      public final String getSundayOfWeek(String date) {
         try {
            DateFormat sdf = this.getDateFormat();
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            if (Calendar.SUNDAY == dayOfWeek) {
               cal.add(Calendar.DATE, -1);
               dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            }

            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - dayOfWeek);
            // Adds MONDAY + 4 = 6 days to go from Monday to Sunday; a Wednesday input moves -2 and
            // then +6, and a Sunday input ends on itself.
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() + 4);
            return sdf.format(cal.getTime());
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      /**
       * Same steps as getSundayOfWeek with the caller's format.
       */
      public final String getSundayOfWeekFormatted(String date, SimpleDateFormat simpleDateFormat) {
         try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(simpleDateFormat.parse(date));
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            if (Calendar.SUNDAY == dayOfWeek) {
               cal.add(Calendar.DATE, -1);
               dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            }

            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - dayOfWeek);
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() + 4);
            String text = simpleDateFormat.format(cal.getTime());
            Intrinsics.checkNotNullExpressionValue(text, "simpleDateFormat.format(cal.time)");
            return text;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      /**
       * Returns 123 ascending "start-end" strings of Monday-to-Sunday weeks in "yyyy-MM-dd" form:
       * 61 weeks before the week containing time, that week, and 61 weeks after.
       */
      public final List<String> buildWeekRanges(long time) {
         DateFormat sdf = this.getDateFormat();
         ArrayList weekRange = new ArrayList();
         // time is reduced to its calendar date and then to that week's Monday, so the time of day
         // does not matter.
         String firstweek = this.getMondayOfWeek(formatMillis(time, sdf));
         long startDate = parseTime(firstweek, sdf);
         // Each range runs Monday to Sunday, the end 6 calendar days after the start; ranges step
         // one calendar week at a time.
         long endDate = addDays(startDate, 6);

         // Runs 61 times (0 to 60). Each step moves both ends back one week before formatting, so
         // the current week is not added here.
         for(byte i = 0; i <= 60; ++i) {
            startDate = addDays(startDate, -7);
            endDate = addDays(endDate, -7);
            String range = formatMillis(startDate, sdf) + "-" + formatMillis(endDate, sdf);
            weekRange.add(range);
         }

         // The backward loop collected weeks newest first; reversing makes the list ascend before
         // the current week is appended.
         Collections.reverse(weekRange);
         // startDate and endDate were moved 61 weeks back, so the current week is recomputed
         // before stepping forward.
         firstweek = this.getMondayOfWeek(formatMillis(time, sdf));
         startDate = parseTime(firstweek, sdf);
         endDate = addDays(startDate, 6);
         String firstweekEndDate = formatMillis(endDate, sdf);
         weekRange.add(firstweek + "-" + firstweekEndDate);

         for(byte i = 0; i <= 60; ++i) {
            startDate = addDays(startDate, 7);
            endDate = addDays(endDate, 7);
            String range = formatMillis(startDate, sdf) + "-" + formatMillis(endDate, sdf);
            weekRange.add(range);
         }

         return weekRange;
      }

      /**
       * 123 ascending "yyyy-MM-dd" days: 61 before time, the day of time, 61 after, stepping whole
       * calendar days.
       */
      public final List<String> buildDayList(long time) {
         DateFormat sdf = this.getDateFormat();
         ArrayList days = new ArrayList();
         long startTime = time;

         byte i;
         for(i = 0; i <= 60; ++i) {
            startTime = addDays(startTime, -1);
            // DateFormat.format accepts a Long as epoch milliseconds, so no Date is built here.
            String day = sdf.format(startTime);
            days.add(day);
         }

         Collections.reverse(days);
         days.add(sdf.format(time));

         for(i = 0; i <= 60; ++i) {
            time = addDays(time, 1);
            String day = sdf.format(time);
            days.add(day);
         }

         return days;
      }

      /**
       * Returns ascending "yyyy-MM" month strings around time, sampled by 61 steps of 28 days
       * backward and 61 forward; the count varies because repeated months are skipped.
       */
      public final List<String> buildSpacedDates(long time) {
         DateFormat sdf = (DateFormat)monthFormat.getValue();
         ArrayList months = new ArrayList();
         long startTime = time;

         byte i;
         for(i = 0; i <= 60; ++i) {
            // 2,419,200 seconds is 28 days (28 × 86,400). No month is shorter than 28 days, so two
            // samples can land in the same month, and the contains check drops the repeat.
            startTime -= 2419200L * 1000L;
            String month = sdf.format(startTime);
            if (!months.contains(month)) {
               months.add(month);
            }
         }

         Collections.reverse(months);
         String centerMonth = sdf.format(time);
         months.add(centerMonth);

         for(i = 0; i <= 60; ++i) {
            time += 2419200L * 1000L;
            String month = sdf.format(time);
            if (!months.contains(month)) {
               months.add(month);
            }
         }

         return months;
      }

      /**
       * Returns seven labels: words for today and tomorrow in the configured language, then dates
       * for two through six days ahead.
       */
      public final List<String> buildRelativeDayLabels() {
         ArrayList dates = new ArrayList();
         if (Intrinsics.areEqual(AppConfig.language, "en")) {
            dates.add("Today");
            dates.add("TMW");
         } else {
            dates.add("今天");
            dates.add("明天");
         }

         SimpleDateFormat sdf;
         if (Intrinsics.areEqual(AppConfig.language, "en")) {
            sdf = new SimpleDateFormat("d.MMM", Locale.getDefault());
         } else {
            sdf = new SimpleDateFormat("M.d", Locale.getDefault());
         }

         // Starts at 24 hours from now, so the first date added in the loop is 48 hours ahead.
         long date = System.currentTimeMillis() + 86400000L;
         String format = sdf.format(new Date(date));
         System.out.println(format);

         // Runs five times (3 to 7), and each step adds 24 hours before formatting.
         for(byte i = 3; i <= 7; ++i) {
            date += 86400000L;
            dates.add(sdf.format(new Date(date)));
         }

         return dates;
      }

      /**
       * 121 ascending year strings: 60 before the current year, the current year, 60 after.
       */
      public final List<String> buildYearList() {
         ArrayList spacedDates = new ArrayList();
         Calendar calendar = Calendar.getInstance();
         int year = calendar.get(Calendar.YEAR);

         byte i;
         for(i = 1; i <= 60; ++i) {
            String leftYear = String.valueOf(year - i);
            spacedDates.add(leftYear);
         }

         // Years were collected downward from year - 1; reversing makes them ascend before the
         // current year is added.
         Collections.reverse(spacedDates);
         spacedDates.add(String.valueOf(year));

         for(i = 1; i <= 60; ++i) {
            String rightYear = String.valueOf(year + i);
            spacedDates.add(rightYear);
         }

         return spacedDates;
      }

      /**
       * Parses a "yyyy-MM-dd" date and adds days, with negative values going back and Calendar
       * rolling over month and year ends. Returns the month and day in an English or numeric
       * pattern chosen by language.
       */
      public final String addDaysFormatted(String date, int days) throws ParseException {
         Intrinsics.checkNotNullParameter(date, "date");
         DateFormat sdf = this.getDateFormat();
         Calendar cal = Calendar.getInstance();
         cal.setTime(sdf.parse(date));
         SimpleDateFormat datefmt;
         if (Intrinsics.areEqual(AppConfig.language, "en")) {
            datefmt = new SimpleDateFormat("MMM dd", Locale.getDefault());
         } else {
            datefmt = new SimpleDateFormat("M/dd", Locale.getDefault());
         }

         cal.add(Calendar.DATE, days);
         date = datefmt.format(cal.getTime());
         Intrinsics.checkNotNullExpressionValue(date, "sdf.format(cal.time)");
         return date;
      }

      public final String getChineseWeekday(String date) throws ParseException {
         Intrinsics.checkNotNullParameter(date, "date");
         String[] dayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
         Calendar calendar = Calendar.getInstance();
         DateFormat dateFormat = this.getDateFormat();
         Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
         calendar.setTime(dateFormat.parse(date));
         // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array,
         // which starts with Sunday's name.
         return dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
      }

      /**
       * Formats a millisecond count as HH:mm:ss in GMT, so no zone offset is added. For example,
       * 3,723,000 ms gives "01:02:03". Counts of a day or more wrap: 90,000,000 ms (25 hours)
       * gives "01:00:00".
       */
      public final String formatTimeOfDay(long ms) {
         SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
         TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
         formatter.setTimeZone(timeZone);
         String text = formatter.format(ms);
         Intrinsics.checkNotNullExpressionValue(text, "formatter.format(ms)");
         return text;
      }

      /**
       * Labels a timestamp as today or yesterday with a 24-hour HH:mm time, or with a full date
       * and time when it is older; timestamps in the future count as today.
       */
      public final String formatRelativeTime(long timestamp) {
         String text;
         Calendar calendar = Calendar.getInstance();
         // Local midnight today.
         calendar.set(Calendar.HOUR_OF_DAY, 0);
         calendar.set(Calendar.SECOND, 0);
         calendar.set(Calendar.MINUTE, 0);
         calendar.set(Calendar.MILLISECOND, 0);
         Intrinsics.checkNotNullExpressionValue(calendar, "cal");
         long todayTimestamp = calendar.getTimeInMillis();
         // Yesterday starts 24 hours before today's midnight.
         long yesterdayTimestamp = todayTimestamp - 86400000L;
         if (timestamp >= todayTimestamp) {
            if (Intrinsics.areEqual(AppConfig.language, "en")) {
               // %tR takes the long as epoch milliseconds and prints it as HH:mm in the default
               // time zone.
               text = "Today %tR";
            } else {
               text = "今天 %tR";
            }

            text = String.format(text, timestamp);
            Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
            return text;
         } else if (timestamp < yesterdayTimestamp) {
            SimpleDateFormat format = Intrinsics.areEqual(AppConfig.language, "en") ? new SimpleDateFormat("MMM dd,yyyy HH:mm", Locale.getDefault()) : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            return this.formatMillis(timestamp, format);
         } else {
            if (Intrinsics.areEqual(AppConfig.language, "en")) {
               text = "Yesterday %tR";
            } else {
               text = "昨天 %tR";
            }

            text = String.format(text, timestamp);
            Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
            return text;
         }
      }

      public final int getMaxDayOfMonth(String date, SimpleDateFormat dateFormat) {
         try {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTime(dateFormat.parse(date));
            // Gives the length of the parsed date's month, such as 30 for April or 29 for a
            // leap-year February.
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      /**
       * Returns the epoch milliseconds of local midnight on the first day of the current month.
       */
      public final long getMonthStartMillis() {
         Calendar calendar = Calendar.getInstance();
         calendar.add(Calendar.MONTH, 0);
         calendar.set(Calendar.DAY_OF_MONTH, 1);
         calendar.set(Calendar.HOUR_OF_DAY, 0);
         calendar.set(Calendar.MINUTE, 0);
         calendar.set(Calendar.SECOND, 0);
         calendar.set(Calendar.MILLISECOND, 0);
         return calendar.getTimeInMillis();
      }

      public final String formatUtc(String utcTime, SimpleDateFormat simpleDateFormat) {
         try {
            Intrinsics.checkNotNullParameter(utcTime, "utcTime");
            Intrinsics.checkNotNullParameter(simpleDateFormat, "simpleDateFormat");
            // Expects text in this pattern, with milliseconds and a numeric zone offset such as
            // +0800. The parsed instant is then written in the caller's format and time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(utcTime);
            String text = simpleDateFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(text, "simpleDateFormat.format(date)");
            return text;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      public final long utcToMillis(String utcTime) {
         SimpleDateFormat format;
         Intrinsics.checkNotNullParameter(utcTime, "utcTime");

         try {
            // Empty input returns 0 without parsing. A failed parse prints the trace and returns
            // the current time, so malformed text does not throw.
            if (utcTime.length() == 0) {
               return 0;
            }

            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = format.parse(utcTime);
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTime(date);
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
            return calendar.getTimeInMillis();
         } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
         }
      }

      public final long parseToMillis(String time) {
         Intrinsics.checkNotNullParameter(time, "time");
         // Parses "yyyy-MM-dd HH:mm:ss" in the CHINA locale and returns -1 when the text does not
         // parse.
         DateFormat format = (DateFormat)fullDateTimeFormat.getValue();
         return this.parseTime(time, format);
      }

      public final String formatMillis(long time, DateFormat format) {
         Intrinsics.checkNotNullParameter(format, "format");
         String text = format.format(new Date(time));
         Intrinsics.checkNotNullExpressionValue(text, "format.format(Date(millis))");
         return text;
      }

      public final String formatHourMinute(int hour, int minute) {
         // Numbers of 10 or more are written as they are; smaller ones are built by
         // ChartViewUtils.charWithIndex from '0' and the number.
         return (hour < 10 ? ChartViewUtils.charWithIndex('0', hour) : String.valueOf(hour)) + ":"
               + (minute < 10 ? ChartViewUtils.charWithIndex('0', minute) : String.valueOf(minute));
      }

      public final long parseTime(String time, DateFormat format) {
         Intrinsics.checkNotNullParameter(time, "time");
         Intrinsics.checkNotNullParameter(format, "format");
         try {
            // DateFormat.parse throws ParseException when the start of the text does not match,
            // but ignores any trailing text after a match.
            Date date = format.parse(time);
            Intrinsics.checkNotNullExpressionValue(date, "format.parse(time)");
            return date.getTime();
         } catch (ParseException e) {
            e.printStackTrace();
            // -1 is the failure sentinel, which is also the valid instant one millisecond before
            // the epoch; exceptions other than ParseException propagate.
            return -1L;
         }
      }

      public DateHelper(DefaultConstructorMarker marker) {
      }

      // Moves millis by whole calendar days in the default time zone
      private static long addDays(long millis, int days) {
         Calendar c = Calendar.getInstance();
         c.setTimeInMillis(millis);
         c.add(Calendar.DATE, days);
         return c.getTimeInMillis();
      }

      // Rethrows any throwable unchecked, so callers need not declare it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // Erasure turns the cast into a no-op, so the original throwable is thrown as it is. The
         // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
         // that the path ends.
         throw (T) thrown;
      }
   }

}
