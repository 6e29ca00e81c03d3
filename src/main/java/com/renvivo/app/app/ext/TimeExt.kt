/*
 * Formats and parses timestamps through blankj TimeUtils. Second-based wrappers scale by 1000, and
 * round-trip forms truncate a time to a pattern's precision. It also builds day-relative labels,
 * midnight-aligned dates for days, weeks and months, HH:mm window checks and duration text. Some
 * helpers read the current time from TimeAsyncManager and others from the device clock through
 * Calendar and Date. The extension forms at the end only forward to the top-level functions.
 */
package com.renvivo.app.app.ext

import com.renvivo.app.R
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.TimeUtils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @Description: 当前时间戳
 */
fun getCurrentTimeStamp(): Long = TimeAsyncManager.getCurrentTimeStamp()

/**
 * 秒时间戳转指定格式日期字符串
 * @param second Long
 * @param pattern String
 * @return String
 */
inline fun second2String(second: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // Seconds are scaled to milliseconds before formatting, so 1700000000 becomes 1700000000000.
    return millis2String(second * 1000, pattern)
}

/**
 * 获取时间戳
 * @param second Long
 * @param pattern String
 * @return Long
 */
inline fun second2second(
    second: Long,
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    toPattern: String = pattern
): Long {
    // Formatting and then parsing drops whatever the pattern omits. With "yyyy-MM-dd", a mid-day
    // second comes back as that day's local midnight in seconds.
    return string2second(second2String(second, pattern), toPattern)
}

/**
 * 获取时间戳
 * @param second String
 * @param pattern String
 * @return Long
 */
inline fun string2second(second: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    return string2millis(second, pattern) / 1000
}

/**
 * 获取时间
 * @param second String
 * @param pattern String
 * @return String
 */
inline fun string2String(
    second: String,
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    toPattern: String = pattern
): String {
    // Parses with pattern and reprints with toPattern; with the default toPattern, which equals
    // pattern, this gives a normalized copy of the text.
    return millis2String(string2millis(second, pattern), toPattern)
}

/**
 * 毫秒时间戳转指定格式日期字符串
 * @param millis Long
 * @param pattern String
 * @return String
 */
inline fun millis2String(
    millis: Long = System.currentTimeMillis(),
    pattern: String = "yyyy-MM-dd HH:mm:ss"
): String {
    return TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(pattern))
}

/**
 * 毫秒时间戳按格式转换后的毫秒时间戳
 * @param millis Long
 * @return Long
 */
inline fun millis2millis(
    millis: Long,
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    toPattern: String = pattern
): Long {
    // Fields the pattern does not print are lost on the way back. With the default pattern,
    // 10:30:15.250 returns 10:30:15.000, since milliseconds are not printed.
    return TimeUtils.string2Millis(
        TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(pattern)),
        TimeUtils.getSafeDateFormat(toPattern)
    )
}

/**
 * 指定格式日期字符串转毫秒时间戳
 * @param millis String
 * @param pattern String
 * @return Long
 */
inline fun string2millis(millis: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    return TimeUtils.string2Millis(millis, TimeUtils.getSafeDateFormat(pattern))
}

/**
 * 指定格式日期字符串转指定格式毫秒时间戳
 * @param millis String
 * @param pattern String
 * @return Long
 */
inline fun string2millis(
    millis: String,
    pattern: String = "yyyy-MM-dd HH:mm:ss",
    toPattern: String = pattern
): Long {
    // Parses with pattern, then truncates the result through millis2millis, which uses toPattern
    // for both its format and its parse step.
    return millis2millis(TimeUtils.string2Millis(millis, TimeUtils.getSafeDateFormat(pattern)), toPattern)
}

fun getTimeSpanByNow(millis: String): String {
    return getTimeSpanByNow(string2millis(millis))
}

fun getTimeSpanByNow(millis: Long): String {
    // 创建一个表示今天零点的时间对象，用于获取今天的零点毫秒数
    val todayCalendar = Calendar.getInstance()
    todayCalendar[Calendar.HOUR_OF_DAY] = 0
    todayCalendar[Calendar.SECOND] = 0
    todayCalendar[Calendar.MINUTE] = 0
    todayCalendar[Calendar.MILLISECOND] = 0
    val todayMillis = todayCalendar.timeInMillis
    // Branches are tried in order. Anything from today's midnight on, including future times,
    // prints as 24-hour HH:mm, such as 09:05. Up to 24 h before midnight uses the yesterday
    // string, and up to 48 h uses the day-before string. After that comes the same-year format,
    // then a format that includes the year.
    return when {
        // 如果指定时间大于等于今天的零点毫秒数，说明是今天
        // 如果是今天，则使用 "%tR" 格式化输出时间，表示时分（24小时制）
        millis >= todayMillis -> {
            String.format("%tR", *arrayOf<Any>(millis))
        }

        // 如果指定时间比今天的零点毫秒数少一天，说明是昨天
        millis >= todayMillis - 24 * 60 * 60 * 1000 -> {
            R.string.time_format_yesterday.getString(millis)
        }

        // 如果指定时间比今天的零点毫秒数少两天，说明是前天
        millis >= todayMillis - 2 * 24 * 60 * 60 * 1000 -> {
            R.string.time_format_before_yesterday.getString(millis)
        }

        // 如果指定时间与今年同一年，说明是同一年内
        isThisYear(millis) -> {
            millis2String(millis, R.string.time_format.getString())
        }

        // 其他情况，说明不是同一年内的日期，带年份格式化输出
        else -> {
            millis2String(millis, R.string.time_format_yyyyMMdd.getString())
        }
    }
}


//秒转成时间
fun secondToTime(second: Long): String {
    // Units with a zero value are left out. 90061 gives 1 day, 1 hour, 1 minute and 1 second; 3605
    // gives only hours and seconds; 0 gives an empty string. Unit words come from string
    // resources.
    val day = second / (24 * 3600)
    val hour = second % (24 * 3600) / 3600
    val minute = second % 3600 / 60
    val sec = second % 60
    return day.takeIf { it > 0 }?.toString()?.plus(R.string.day.getString())
        .orEmpty() + hour.takeIf { it > 0 }?.toString()
        ?.plus(R.string.hour.getString()).orEmpty() + minute.takeIf { it > 0 }?.toString()
        ?.plus(R.string.minute.getString()).orEmpty() + sec.takeIf { it > 0 }?.toString()
        ?.plus(R.string.second.getString()).orEmpty()
}

//获取当前周 开始时间
fun getWeekStartDate(): Date {

    val cal = Calendar.getInstance()
    // Weeks run Monday to Sunday whatever the locale's first day (zh_CN, en_US: Sunday, whose weeks
    // would move a Sunday on to the next Monday)
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight of
    // this week's Monday.
    return fmt.parse(fmt.format(cal.time), ParsePosition(0))
}

//获取当前周 结束时间
fun getWeekEndDate(): Date {

    val cal = Calendar.getInstance()
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    // Seven days past Monday is the next Monday, so the result is that Monday's midnight, the
    // instant that closes the current week.
    cal.add(Calendar.DAY_OF_MONTH,7)

    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    return fmt.parse(fmt.format(cal.time), ParsePosition(0))
}

//获取相邻日期开始的毫秒 today:diffDay=0,yesterday:diffDay=-1,tomorrow:diffDay=1
fun getAdjacentStartMilliseconds(diffDay: Int = 0): Long {
    return getAdjacentStartDate(null, diffDay).time
}

//获取相邻日期开始的时间 today:diffDay=0,yesterday:diffDay=-1,tomorrow:diffDay=1
fun getAdjacentStartDate(diffDay: Int = 0): Date {
    return getAdjacentStartDate(null, diffDay)
}

//获取相邻日期开始的时间 today:diffDay=0,yesterday:diffDay=-1,tomorrow:diffDay=1
fun getAdjacentStartDate(date: Date? = null, diffDay: Int = 0): Date {

    val cal = Calendar.getInstance()

    date?.let { cal.setTime(it)  }

    // Without a date, the current day is used. Adding to DAY_OF_MONTH carries into the month and
    // year, so diffDay 1 on 31 December gives 1 January.
    cal.add(Calendar.DAY_OF_MONTH,diffDay)

    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    return fmt.parse(fmt.format(cal.time), ParsePosition(0))
}

//获取相邻月份开始的时间 thismonth:diffMonth=0,lastMonth:diffMonth=-1,nextMonth:diffMonth=1
fun getAdjacentMonthStartDate(diffMonth: Int = 0): Date {

    // 获取今天的日期
    val calendar = Calendar.getInstance()

    // 设置日历为目标月份的第一天
    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + diffMonth, 1)

    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    // The month index may fall outside 0 to 11, and the lenient Calendar carries it into the year,
    // so December plus 1 gives 1 January of the next year. The yyyy-MM-dd round trip clears the
    // time of day.
    return fmt.parse(fmt.format(calendar.time), ParsePosition(0))
}

fun isThisYear(millis: Long): Boolean {
    // Compares the four-digit year of millis with that of the device clock.
    return isThisTime(Date(millis), "yyyy")
}

fun isThisTime(time: Date, pattern: String): Boolean {
    // Two times count as equal when their text under the pattern matches, so the pattern sets the
    // granularity; "yyyy-MM" means the same month.
    val format = SimpleDateFormat(pattern, Locale.CHINA)
    val param = format.format(time)
    val now = format.format(Date())
    return param == now
}

fun duringTime(startTime: String, endTime: String): Boolean {
    // The current time comes from TimeAsyncManager and is cut to HH:mm, so seconds are ignored.
    val currentTime = millis2String(TimeAsyncManager.getCurrentTimeStamp(), "HH:mm")
    ALog.dToFile("appLog", "duringTime currentTime: $currentTime, startTime: $startTime, endTime: $endTime")

    return duringTime(currentTime, startTime, endTime)
}


/**
 * 判断时间是否在开始时间与结束时间之间（HH:mm）
 * @param time String
 * @return Boolean
 */
fun duringTime(time: String, startTime: String, endTime: String): Boolean {
    val currentTime = TimeUtils.string2Date(time, "HH:mm")
    val start = TimeUtils.string2Date(startTime, "HH:mm")
    val end = TimeUtils.string2Date(endTime, "HH:mm")
    if (currentTime == null) {
        return false
    }
    if (start == null) {
        return false
    }
    if (end == null) {
        return false
    }
    // Both bounds are exclusive, so a time equal to start or end falls outside. Only HH:mm on one
    // day is compared, so start must be earlier than end. Any unparseable value gives false.
    return currentTime.after(start) && currentTime.before(end)
}

fun getExpiredDay(openEndDate: String): Int {
    val endTime = string2millis(openEndDate)
    // The current time goes through millis2millis with the default pattern, which drops its
    // milliseconds.
    val currentTimestamp = millis2millis(TimeAsyncManager.getCurrentTimeStamp())
    // Counts whole days, truncating toward zero: 36 hours left gives 1, and 12 hours past the end
    // gives 0.
    return ((endTime - currentTimestamp) / (1000 * 60 * 60 * 24)).toInt()
}

//今天的时间
fun getTodayString(pattern: String ="yyyy-MM-dd HH:mm:ss"): String {

    return TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))

}

/**
 * 时间转小时，分钟秒
 */
fun formatDuration(duration: Long): String {
    // The duration is in seconds. 3725 gives "01:02:05" and 125 gives "02:05", because the hour
    // part appears only when positive; every part is padded to two digits.
    val hour = duration / 3600
    val minute = duration % 3600 / 60
    val second = duration % 60

    val value = StringBuilder()
    if(hour > 0){
        value.append(if(hour < 10) "0$hour" else hour).append(":")
    }
    value.append(if(minute < 10) "0$minute" else minute).append(":").append(if(second < 10) "0$second" else second)
    return value.toString()
}

/**
 * The JvmName keeps this getter from clashing with getCurrentTimeStamp() on the JVM; each read
 * asks TimeAsyncManager again.
 */
val currentTimeStamp: Long @JvmName("currentTimeStampValue") get() = getCurrentTimeStamp()

// Extension forms of the conversions above, as most callers write them.
@JvmName("millis2StringOnLong")
fun Long.millis2String(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = millis2String(this, pattern)

/**
 * Each extension form needs its own JvmName, because on the JVM it would otherwise share a
 * signature with the top-level function it calls.
 */
@JvmName("second2StringOnLong")
fun Long.second2String(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = second2String(this, pattern)

@JvmName("secondToTimeOnLong")
fun Long.secondToTime(): String = secondToTime(this)

@JvmName("millis2millisOnLong")
fun Long.millis2millis(pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): Long =
    millis2millis(this, pattern, toPattern)

@JvmName("string2millisOnString")
fun String.string2millis(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = string2millis(this, pattern)

@JvmName("string2secondOnString")
fun String.string2second(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = string2second(this, pattern)

@JvmName("string2StringOnString")
fun String.string2String(pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): String =
    string2String(this, pattern, toPattern)

@JvmName("getTimeSpanByNowOnLong")
fun Long.getTimeSpanByNow(): String = getTimeSpanByNow(this)

@JvmName("getTimeSpanByNowOnString")
fun String.getTimeSpanByNow(): String = getTimeSpanByNow(this)
