/*
 * Converts between epoch milliseconds, date strings and timestamps of the form
 * yyyy-MM-dd'T'HH:mm:ss.SSS followed by a zone offset such as +0800. It also builds ascending
 * lists of days, weeks, months and years around a moment. Each method works from a fresh Calendar
 * in the device's default zone, unless it sets GMT itself. The list builders chain the smaller
 * helpers: getLastWeekOfDate formats a moment, finds its Monday with getMondayOfDate, parses that
 * back with string2Millis and steps it with addToDate.
 */
package com.robot.appa.utils

import android.util.Log
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    /**
     * Shared by the one-argument millis2String and string2Millis and by utcTime2String, so
     * changing this pattern changes what all three read or write.
     */
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    // 每天毫秒值的常量表示
    private const val DAY = 24 * 60 * 60 * 1000

    /**
     * Returns the current local time as HH:mm, padding each part below 10 with a leading zero, so
     * 9 hours 5 minutes gives 09:05.
     */
    fun getTime(): String {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        var time = ""
        time += if (hour >= 10) hour.toString() else "0$hour"
        time += ":"
        time += if (minute >= 10) minute.toString() else "0$minute"
        return time
    }

    /**
     * 判断是否同一天
     * @param day1
     * @param day2
     * @return true 为同天；false 不是同天
     */
    fun sameDay(day1: Long, day2: Long): Boolean {
        // One Calendar in the default zone is reused for both instants, and each field pair is
        // read before timeInMillis is overwritten, so the reads must stay in this order; two
        // instants nearly 24 hours apart still match if they share a local calendar day.
        val tempCalendar = Calendar.getInstance()

        // 比较年份和日期
        tempCalendar.timeInMillis = day1
        val year1 = tempCalendar[Calendar.YEAR]
        val dayOfYear1 = tempCalendar[Calendar.DAY_OF_YEAR]
        tempCalendar.timeInMillis = day2
        val year2 = tempCalendar[Calendar.YEAR]
        val dayOfYear2 = tempCalendar[Calendar.DAY_OF_YEAR]
        return year1 == year2 && dayOfYear1 == dayOfYear2
    }

    /**
     * UTC时间转时间戳
     */
    fun utc2TimeMillis(utcTime: String): Long {
        // The trailing Z part is parsed as the input's own offset, so the result is the absolute
        // instant whatever the device zone is; a non-matching string throws ParseException to the
        // caller.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date: Date = sdf.parse(utcTime)
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR))
        return calendar.timeInMillis
    }

    /**
     * UTC时间转日期时间
     */
    fun utcTime2String(utcTime: String): String {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date: Date = sdf1.parse(utcTime)
        // The parsed instant is printed in the device's default zone, so an input with offset
        // +0000 appears shifted by the local offset.
        return DEFAULT_FORMAT.format(date)
    }

    /**
     * 毫秒转字符串日期
     */
    fun millis2String(millis: Long): String {
        return millis2String(millis, DEFAULT_FORMAT)
    }

    fun millis2String(millis: Long, format: DateFormat): String {
        return format.format(Date(millis))
    }

    /**
     * 字符串日期转毫秒
     */
    fun string2Millis(time: String): Long {
        return string2Millis(time, DEFAULT_FORMAT)
    }

    fun string2Millis(time: String, format: DateFormat): Long {
        try {
            // On a ParseException the stack trace is printed and -1 is returned instead of
            // throwing.
            return format.parse(time)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * 毫秒转GMT时分秒
     */
    fun millis2GmtHms(ms: Long): String {
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // With the zone fixed to GMT, a millisecond count prints as an elapsed-time clock:
        // 3,723,000 ms gives 01:02:03, and counts of a day or more wrap past 23:59:59.
        formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return formatter.format(ms.toLong())
    }


    fun millis2Hms(ms: Long): String {
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // Uses the device zone, so this gives the local clock time of the instant, unlike
        // millis2GmtHms.
        return formatter.format(ms.toLong())
    }

    /**
     * 毫秒转GMT时分
     */
    fun millis2GmtHm(ms: Long): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return formatter.format(ms.toLong())
    }

    /**
     * utc时间转时分
     */
    fun utcString2Hm(utcTime: String): String {
        // Parses with the input's own offset, then prints hour and minute in the device zone.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date: Date = sdf1.parse(utcTime)
        val sdf2 = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf2.format(date)
    }

    /**
     * utc日期时间转成月日
     */
    fun utcString2Md(utcTime: String): String {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val date: Date = sdf1.parse(utcTime)
        // M is unpadded while dd is padded, so the ninth day of March prints as 3/09.
        val sdf2 = SimpleDateFormat("M/dd", Locale.getDefault())
        return sdf2.format(date)
    }

    /**
     * 根据日期获得指定日期的几天后的日期
     */
    fun getLaterDays(date: String, laterDay: Int): String {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        val time = sdf1.parse(date)
        cal.time = time
        val sdf = SimpleDateFormat("M/dd")
        // Calendar.add carries into later months and years: day 30 of a 31-day month plus 3 gives
        // day 2 of the next month; a negative laterDay moves back, and the result carries no year.
        cal.add(Calendar.DATE, laterDay)
        return sdf.format(cal.time)
    }

    /**
     * 毫秒转友好日期
     */
    fun getFriendlyTimeSpanByNow(millis: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val now = System.currentTimeMillis()
        val span = now - millis
        // A future moment falls back to the %tc form, which includes date, time and zone.
        if (span < 0) return String.format("%tc", millis)
        val wee = getWeeOfToday()
        // Compares against local midnight rather than the elapsed span: a moment five minutes
        // before midnight, viewed just after midnight, is 昨天, and anything before yesterday's
        // midnight uses yyyy-MM-dd HH:mm.
        return if (millis >= wee) {
            String.format("今天%tR", millis)
        } else if (millis >= wee - DAY) {
            String.format("昨天%tR", millis)
        } else {
            millis2String(millis, simpleDateFormat)
        }
    }

    /**
     * 获取当前日期零点
     */
    private fun getWeeOfToday(): Long {
        // Keeps today's date in the default zone and clears the time fields, giving today's local
        // midnight.
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * 获取某日期所在周的周一的日期
     */
    fun getMondayOfDate(date: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        val time = sdf.parse(date)
        cal.time = time
        val dayWeek = cal[Calendar.DAY_OF_WEEK] //1表示周日
        // DAY_OF_WEEK still numbers Sunday as 1 after firstDayOfWeek changes, so a Sunday is first
        // moved back to Saturday to make it count as the end of the week that started on the
        // preceding Monday.
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        cal.firstDayOfWeek = Calendar.MONDAY //设置一个星期的第一天为星期一
        val day = cal[Calendar.DAY_OF_WEEK] //获得当前日期是一个星期的第几天
        // Monday is 2, so the step is 2 - day, never positive: a Wednesday (4) moves back 2 days,
        // and a Sunday, already moved to Saturday (7), moves back 5 more, 6 in all.
        cal.add(Calendar.DATE, cal.firstDayOfWeek - day) //根据日历的规则，给当前日期减去星期几与一个星期第一天的差值

        val mondayOfDate = sdf.format(cal.time)
        Log.d("TImeUtils","所在周星期一的日期："+mondayOfDate)
        return mondayOfDate
    }

    /**
     * 获取某日期所在年份
     */
    fun getYearOfDate(date: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        val time = sdf.parse(date)
        cal.time = time
        return cal[Calendar.YEAR]
    }

    /**
     * 获取某日期所在月份
     */
    fun getMonthOfDate(date: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        val time = sdf.parse(date)
        cal.time = time
        // Calendar.MONTH is zero-based, so adding one yields 1 to 12.
        return cal[Calendar.MONTH] + 1
    }

    private fun addToDate(millis: Long, field: Int, amount: Int): Long {
        // Calendar.add carries overflow into larger fields and clamps the day when the target
        // month is shorter: adding one MONTH to day 31 gives the last day of the next month.
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal.add(field, amount)
        return cal.timeInMillis
    }

    /**
     * 获取当前日期前后60天日期
     */
    fun getLastDayOfDate(millis: Long): List<String> {
        var currentTimeMillis: Long
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var dayList: MutableList<String> = ArrayList()
        currentTimeMillis = millis
        // 0..60 runs 61 times, collecting the preceding days newest first; the reverse puts them
        // oldest first before the given day is appended, so the list ends with 123 ascending
        // entries.
        for (i in 0..60) {
            currentTimeMillis = addToDate(currentTimeMillis, Calendar.DATE, -1)
            val time = sdf.format(currentTimeMillis)
            dayList.add(time)
        }
        dayList.reverse()
        currentTimeMillis = millis
        dayList.add(sdf.format(currentTimeMillis))
        for (i in 0..60) {
            currentTimeMillis = addToDate(currentTimeMillis, Calendar.DATE, 1)
            val time = sdf.format(currentTimeMillis)
            dayList.add(time)
        }
        return dayList
    }

    /**
     * 获取当前日期前后60周日期
     */
    fun getLastWeekOfDate(millis: Long): List<String> {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val weekList: MutableList<String> = ArrayList()
        // The Monday string is parsed back at local midnight, and Sunday is Monday plus 6 days;
        // entries read yyyy-MM-dd-yyyy-MM-dd, so the separator is the same hyphen used inside each
        // date.
        var currentMondayDate: String = getMondayOfDate(millis2String(millis, sdf))
        var currentMondayMillis = string2Millis(currentMondayDate, sdf)
        var currentSundayMillis = addToDate(currentMondayMillis, Calendar.DATE, 6)
        for (i in 0..60) {
            currentMondayMillis = addToDate(currentMondayMillis, Calendar.DATE, -7)
            currentSundayMillis = addToDate(currentSundayMillis, Calendar.DATE, -7)
            val currentMondayDate = millis2String(currentMondayMillis, sdf)
            val currentSundayDate = millis2String(
                currentSundayMillis, sdf
            )
            weekList.add("$currentMondayDate-$currentSundayDate")
        }
        weekList.reverse()
        // Recomputes the current week because the loop above moved both cursors back 61 weeks; it
        // is appended after the reverse, between the earlier and later weeks.
        currentMondayDate = getMondayOfDate(millis2String(millis, sdf))
        currentMondayMillis = string2Millis(currentMondayDate, sdf)
        currentSundayMillis = addToDate(currentMondayMillis, Calendar.DATE, 6)
        var currentSundayDate = millis2String(currentSundayMillis, sdf)
        weekList.add("$currentMondayDate-$currentSundayDate")
        for (i in 0..60) {
            currentMondayMillis = addToDate(currentMondayMillis, Calendar.DATE, 7)
            currentSundayMillis = addToDate(currentSundayMillis, Calendar.DATE, 7)
            val currentMondayDate = millis2String(currentMondayMillis, sdf)
            currentSundayDate = millis2String(currentSundayMillis, sdf)
            weekList.add("$currentMondayDate-$currentSundayDate")
        }
        return weekList
    }

    /**
     * 获取当前日期前后60月日期
     */
    fun getLastMonthOfDate(millis: Long): List<String> {
        var currentTimeMillis: Long
        // Only year and month are printed, so the day of millis matters only through how addToDate
        // clamps each step.
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        var monthList: MutableList<String> = ArrayList()
        currentTimeMillis = millis
        for (i in 0..60) {
            // Steps back one calendar month at a time; repeated months are skipped.
            currentTimeMillis = addToDate(currentTimeMillis, Calendar.MONTH, -1)
            val time = sdf.format(currentTimeMillis)
            if (!monthList.contains(time)) monthList.add(time)
        }
        monthList.reverse()
        currentTimeMillis = millis
        monthList.add(sdf.format(currentTimeMillis))
        for (i in 0..60) {
            currentTimeMillis = addToDate(currentTimeMillis, Calendar.MONTH, 1)
            val time = sdf.format(currentTimeMillis)
            if (!monthList.contains(time)) monthList.add(time)
        }
        return monthList
    }

    /**
     * 获取去年前后60年
     */
    fun getLastYearOfDate(): List<String> {
        var yearList: MutableList<String> = ArrayList()
        // The centre is last year: with current year Y, entries run from Y-61 to Y+59, 121 in
        // ascending order.
        val year = Calendar.getInstance()[Calendar.YEAR] - 1
        for (i in 1..60) {
            yearList.add((year - i).toString())
        }
        yearList.reverse()
        yearList.add(year.toString() + "")
        for (i in 1..60) {
            yearList.add((year + i).toString())
        }
        return yearList
    }

    /**
     * 指定日期所在月份的天数
     *
     * @param date
     * @param dateFormat
     * @return
     */
    fun getDaysOfMonth(date: String, dateFormat: SimpleDateFormat): Int {
        val calendar = Calendar.getInstance()
        calendar.time = dateFormat.parse(date)
        // getActualMaximum uses the parsed year, so February gives 29 in a leap year and 28
        // otherwise.
        return calendar.getActualMaximum(Calendar.DATE)
    }

    /**
     * 将日期转换成星期
     *
     * @param date 日期（如：2012-12-12）
     * @return String
     */
    fun getWeekOfDate(date: String): String {
        val arrayWeek = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        calendar.time = sdf.parse(date)
        val w = calendar[Calendar.DAY_OF_WEEK]
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes arrayWeek
        // starting at 星期日.
        return arrayWeek[w - 1]
    }
}
