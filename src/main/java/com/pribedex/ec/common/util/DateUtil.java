/*
 * Static date helpers built on SimpleDateFormat, Calendar and fixed substring positions. They
 * format the current or a given date, parse strings, and derive quarters, month ends, day counts
 * and neighbouring days or months. Every formatter and Calendar is created inside the call, so no
 * state is shared between calls. Month-end values come from the day before the first of the
 * following month. Methods that read fixed character positions expect yyyy-MM-dd or yyyyMMdd text,
 * and substring throws on shorter input.
 */
package com.pribedex.ec.common.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class DateUtil {
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYYMMDD = "yyyyMMdd";
	public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String YYMMDDHHMMSS = "yyMMddHHmmss";
	/**
	 * 日期字符串到Calendar的转化
	 * @param in_date 日期字符串
	 * @param in_locale 语言
	 * @param pattern 日期字符串的format 格式
	 * @return Calendar 返回Calendar对象, in_data格式转化错误时,以当前日期返回
	 * @throws Exception 抛出异常
	 */
	public static Calendar parseDate(Object in_date,	Locale in_locale,	String pattern)
		throws Exception{
			// The calendar starts at the current moment in the default time zone. Callers get it
			// back unchanged when in_date is null, empty or not fully parsable.
			Calendar	lc_calendar	=	Calendar.getInstance(	in_locale	);
			SimpleDateFormat 	lc_format	=	null;
			// With no pattern, the locale's SHORT date style is used. An explicit pattern is built
			// with the default locale, not in_locale.
			if(pattern == null)
				lc_format	=	(SimpleDateFormat)SimpleDateFormat.getDateInstance(DateFormat.SHORT,in_locale);
			else
				lc_format	=	new SimpleDateFormat(pattern);
			if ((in_date != null) && (in_date.toString().length() > 0))
			{
				ParsePosition lc_position	=	new ParsePosition( 0 );
				Date lc_date	=	lc_format.parse(	in_date.toString(),	lc_position	);
				// Only a parse that consumed the whole string counts. For pattern yyyy-MM-dd,
				// "2024-03-05x" stops at index 10 of 11 and is ignored, which leaves the current
				// time.
				if ((lc_position.getIndex() == in_date.toString().length()) && (lc_date != null))
				{
					lc_calendar.setTime(lc_date);
				}
			}
			return lc_calendar;
		}
/**
 * 产生当前日期字符串
 * 根据制定的pattern来获取时间，例如2003-07-01 11:11:45
 * @param pattern 时间格式 ("y-m-d", "y-m-d h:m:s", "y/m/d"...)
 * @return 根据格式获取日期字符串
 * @throws Exception 抛出异常
 */
public static String getDate(String pattern) throws Exception {
        String currDateTime = "";
    SimpleDateFormat dateFmt;
    // A null or blank pattern falls back to yyyy-MM-dd, formatted in the default locale and time
    // zone.
    if (pattern==null || pattern.trim().length()==0)
        dateFmt = new SimpleDateFormat("yyyy-MM-dd");
    else
        dateFmt = new SimpleDateFormat(pattern);
    currDateTime = dateFmt.format(new Date());
    return currDateTime;
}
/**
 * Same as getDate(String) except that month and day names in the pattern are rendered in the given
 * locale.
 */
public static String getDate(String pattern, Locale locale) 
        throws Exception 
{
    String currDateTime="";
    SimpleDateFormat dateFmt;
    if (pattern==null || pattern.trim().length()==0)
        dateFmt = new SimpleDateFormat("yyyy-MM-dd", locale);
    else
        dateFmt = new SimpleDateFormat(pattern, locale);
    currDateTime = dateFmt.format(new Date());
    return currDateTime;
 }
 /**
  * 根据格式产生输入时间字符串
  * @param date 根据格式产生日期
  * @param pattern 时间格式
  * @return 根据指定格式返回时间字符串
  * @throws Exception 抛出异常
  */
 public static String formatDate(java.util.Date date, String pattern) 
     throws Exception 
 {
    SimpleDateFormat dateFmt;
    if (pattern==null || pattern.trim().length()==0)
        dateFmt = new SimpleDateFormat("yyyy-MM-dd");
    else
        dateFmt = new SimpleDateFormat(pattern);
    String strDate = dateFmt.format(date);
    return strDate;
}
 
 /**
  * Reads the text as a date in the pattern and formats it again: "2004-1-5" gives "2004-01-05".
  */
 public static String formatDate(String date, String pattern)
     throws Exception 
{
	SimpleDateFormat dateFmt;
	if (pattern==null || pattern.trim().length()==0)
		dateFmt = new SimpleDateFormat("yyyy-MM-dd");
	else
		dateFmt = new SimpleDateFormat(pattern);
	// Parsing is lenient, so out-of-range fields roll over: "2024-02-30" with yyyy-MM-dd comes
	// back as "2024-03-01". Text that does not match the pattern at its start throws
	// ParseException.
	String strDate = dateFmt.format(dateFmt.parse(date));
	return strDate;
}
 /**
  * 由输入日期获得所在季度
  * 日期格式为yyyy-MM-dd,      
  * @param date 输入日期
  * @return 返回季度
  * @throws Exception 抛出异常
  */
public static String getDateQuarter(String date) throws Exception {
    String quarter = "";
    String month = "";
    // Characters 5 and 6 hold the month in yyyy-MM-dd, so "2024-11-05" gives "11" and quarter "4".
    month = date.substring(5,7);
    if(month.startsWith("0"))
        month = month.substring(1,month.length());
    // A month outside 1 to 12 matches no branch, and the empty string is returned.
    if(month.equals("1") || month.equals("2") || month.equals("3"))
	quarter = "1";
    else if(month.equals("4") || month.equals("5") || month.equals("6")){
	   quarter = "2";
    }
    else if(month.equals("7") || month.equals("8") || month.equals("9")){
	   quarter = "3";
    }
    else if(month.equals("10") || month.equals("11") ||
		    month.equals("12")){
	   quarter = "4";
    }
    return quarter;
 }
/**
 * 由输入月份获得所在季度
 * 月份格式为1~12，不带前导0
 * @param month 输入月份
 * @return 返回季度
 * @throws Exception 抛出异常
 */
public static String getMonthQuarter(String month) throws Exception {
   String quarter = "";
   // Matching is on exact text, so "03" or " 3" yields the empty string rather than "1".
   if(month.equals("1") || month.equals("2") || month.equals("3"))
   quarter = "1";
   else if(month.equals("4") || month.equals("5") || month.equals("6")){
  	 quarter = "2";
   }
   else if(month.equals("7") || month.equals("8") || month.equals("9")){
  	 quarter = "3";
   }
   else if(month.equals("10") || month.equals("11") ||
		month.equals("12")){
  	 quarter = "4";
   }
   return quarter;
}
/**
 * 获得月份的最后一天
 * 日期格式默认为 yyyy-MM-dd
 * @param year 年
 * @param month 月
 * @param pattern 日期格式
 * @return 返回月份的最后一天
 * @throws Exception 抛出异常
 */
public static String getMonthLastDay(String year ,String month,String pattern)
	throws Exception {
	String lastDay = "";
	
	if(month != null && month.startsWith("0"))
		month=month.substring(1,month.length());
    
	// Only year, month and day are set later, so hour, minute and second stay at the moment of the
	// call and show up if the pattern contains time fields.
	Calendar    lc_calendar    =    Calendar.getInstance();
	// Calendar months are zero-based, so using the one-based month as the index selects the
	// following month, and stepping back one day lands on the input month's end. Year 2024, month
	// 2 sets 1 March and gives 2024-02-29. Month 12 rolls leniently into January of the next year,
	// so the result is 31 December.
	lc_calendar.set(Integer.parseInt(year),Integer.parseInt(month), 1);
	lc_calendar.add(Calendar.DATE, -1);

	Date newDate = lc_calendar.getTime();
	
	if (pattern==null || pattern.trim().length()==0)
		pattern = "yyyy-MM-dd";
	lastDay = DateUtil.formatDate(newDate, pattern);
		
	return lastDay;
}
/**
 * 获得月份的最后一天（日）
 * 取格式化结果的最后两位
 * @param year 年
 * @param month 月
 * @param pattern 日期格式
 * @return 返回月份的最后一天
 * @throws Exception 抛出异常
 */
public static String getMonthLastDayInt(String year ,String month,String pattern)
	throws Exception {
	String finalDay = "31";
	String monthLastDay = getMonthLastDay(year,month,pattern);
	if (monthLastDay!=null && monthLastDay.length()>0)
		finalDay = monthLastDay.substring(monthLastDay.length()-2);
	return finalDay;
}
/**
 * 获得年份每个月的最后一天
 * 日期格式默认为 yyyy-MM-dd
 * @param year 年
 * @param pattern 日期格式
 * @return 返回每个月的最后一天
 * @throws Exception 抛出异常
 */
public static List getYearMonthEndDay(String year,String pattern)
	throws Exception {
	Vector lastV = new Vector();
	String lastDay = "";
    
	// One Calendar is reused for all twelve months. Each pass sets year, month and day again, so
	// nothing carries over from the previous pass.
	Calendar    lc_calendar    =    Calendar.getInstance();
    
	for (int i=1;i<=12;i++){
		// i runs from 1 to 12 as a zero-based index, which is the next month. The result list
		// holds twelve strings, January's end first and 31 December last.
		lc_calendar.set(Integer.parseInt(year),i, 1);
		lc_calendar.add(Calendar.DATE, -1);

		Date newDate = lc_calendar.getTime();
		
		if (pattern==null || pattern.trim().length()==0)
			pattern = "yyyy-MM-dd";
		lastDay = DateUtil.formatDate(newDate, pattern);
		lastV.add(lastDay);
	}
	return lastV;
}
/**
 * 获得各月份的最后一天
 * 日期格式默认为 yyyy-MM-dd
 * @param year 年
 * @param beginMonth 开始月
 * @param length 月份个数
 * @param pattern 日期格式
 * @return 返回各月份的最后一天
 * @throws Exception 抛出异常
 */
public static List getMonthLastDay(String year ,String beginMonth,int length, String pattern)
	throws Exception {
	Vector lastV = new Vector();
	String lastDay = "";
    
	Calendar    lc_calendar    =    Calendar.getInstance();
    
	if (beginMonth!=null && beginMonth.startsWith("0"))
		beginMonth = beginMonth.substring(1, beginMonth.length());
	int intBeginMonth = Integer.parseInt(beginMonth);
	// The index may pass 11. With beginMonth 11 and length 3, indices 11, 12 and 13 yield 30
	// November, 31 December and 31 January of the next year. A length of zero or less returns an
	// empty list.
	for (int i=intBeginMonth;i<intBeginMonth+length;i++){
		lc_calendar.set(Integer.parseInt(year),i, 1);
		lc_calendar.add(Calendar.DATE, -1);

		Date newDate = lc_calendar.getTime();
		
		if (pattern==null || pattern.trim().length()==0)
			pattern = "yyyy-MM-dd";
		lastDay = DateUtil.formatDate(newDate, pattern);
		lastV.add(lastDay);
	}
	return lastV;
}
/**
 * 计算时间段之间的日期数量，需要加上结束月的天数
 * @param beginYear 开始年
 * @param beginMonth 开始月
 * @param endYear 结束年
 * @param endMonth 结束月
 * @return 日期数量
 */
public static long getBetweenDays(String beginYear, String beginMonth, String endYear, String endMonth) {
	long days = 0;
	// Milliseconds per day; a DST shift inside the range changes the difference by an hour, so the
	// quotient is rounded to whole days.
	long millisPerDay =86400000;// 24*60*60*1000;
	Calendar    beginCalendar    =    Calendar.getInstance();
	Calendar    endCalendar    =    Calendar.getInstance();
	// The start is day 1 of beginMonth, shifted down by one to Calendar's zero-based index. The
	// end is the last day of endMonth, reached by the next-month-minus-one-day step.
	beginCalendar.set(Integer.parseInt(beginYear), (Integer.parseInt(beginMonth)-1), 1);
	endCalendar.set(Integer.parseInt(endYear), Integer.parseInt(endMonth), 1);
	endCalendar.add(Calendar.DATE,-1);
	// Both calendars keep the time of day at which they were created, so their difference is whole
	// days plus a few milliseconds that rounding removes. Adding 1 counts both end days: 2024-01
	// to 2024-02 spans 1 January to 29 February, which are 59 days apart, giving 60.
	days = 1+ Math.round((endCalendar.getTime().getTime()-beginCalendar.getTime().getTime())/(double)millisPerDay); 
	return days;
}
public static String getYesterDay(String date,String pattern) 
	throws Exception {
	String yesterDay = "";
	Calendar    lc_calendar    =    Calendar.getInstance();
	String year = date.substring(0,4);
	String month = "";
	String day = "";
	// A dash anywhere selects the yyyy-MM-dd positions; otherwise the yyyyMMdd positions are read.
	int index = date.indexOf("-");
	if (index>=0){
		month = date.substring(5,7);
		day = date.substring(8,10);
	}
	else{
		month = date.substring(4,6);
		day = date.substring(6,8);
	}
    
	// The month is shifted to Calendar's zero-based index, and subtracting a day crosses month and
	// year ends. For example, "20240301" gives 2024-02-29.
	lc_calendar.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
	lc_calendar.add(Calendar.DATE, -1);
	Date newDate = lc_calendar.getTime();
	
	if (pattern==null || pattern.trim().length()==0)
			pattern = "yyyy-MM-dd";
	yesterDay = DateUtil.formatDate(newDate, pattern);
	return yesterDay;
}
/**
 * 由当前日期获得所在的上个月
 * 返回格式为yyyyMM
 * @return 返回月份
 * @throws Exception 抛出异常
 */
public static String getLastMonth() throws Exception {
    String currDateTime = "";
    String month = "";
    String year = "";
    String lastMonth = "";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    year = currDateTime.substring(0,4);
    month = currDateTime.substring(4,6);
    if(month.startsWith("0"))
        month = month.substring(1, month.length());
    // Works on text. January becomes "12" of the previous year, and single digits are padded
    // again, so "20240115" as today gives "202312" and "20241015" gives "202409".
    if (!month.equals("1")){
        month = String.valueOf(Integer.parseInt(month) - 1);
    }else{
        month = "12";
        year = String.valueOf(Integer.parseInt(year) - 1);
    }
    if(month.length() == 1)
        month = "0" + month;
    lastMonth = year + month;
    return lastMonth;
 }
public static String getLastMonthDate(String pattern) throws Exception{
	Calendar cal = Calendar.getInstance();
	cal.setTime(new Date());
	// Calendar.add clamps the day to the target month's length, so run on 31 March it yields the
	// last day of February.
	cal.add(Calendar.MONTH,-1);
	Date date = cal.getTime();
	SimpleDateFormat dateFmt = new SimpleDateFormat(pattern);
	return dateFmt.format(date);
}
/**
 * 由输入日期获得所在的上个月
 * 日期格式为yyyyMMdd，返回格式为yyyyMM
 * @param date 输入日期
 * @return 返回月份
 * @throws Exception 抛出异常
 */
public static String getLastMonth(String date) throws Exception {
    String currDateTime = "";
    String month = "";
    String year = "";
    String lastMonth = "";
    currDateTime = date;
    year = currDateTime.substring(0,4);
    month = currDateTime.substring(4,6);
    if(month.startsWith("0"))
        month = month.substring(1, month.length());
    // Same text arithmetic as getLastMonth() applied to the given yyyyMMdd string: "20240120"
    // gives "202312".
    if (!month.equals("1")){
        month = String.valueOf(Integer.parseInt(month) - 1);
    }else{
        month = "12";
        year = String.valueOf(Integer.parseInt(year) - 1);
    }
    if(month.length() == 1)
        month = "0" + month;
    lastMonth = year + month;
    return lastMonth;
 }
/**
 * 由当前日期获得上个月的月份，月份小于10时，前面加0
 * @return 返回月份
 * @throws Exception 抛出异常
 */
public static String getLastMonthInt() throws Exception {
    String currDateTime = "";
    String currMonth="";
    String lastMonth="";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    currMonth = currDateTime.substring(4,6);
    if(currMonth.startsWith("0"))
        currMonth = currMonth.substring(1, currMonth.length());
    // Only the month is produced, so in January the result is "12" and no year appears.
    if (!currMonth.equals("1")){
    	lastMonth = String.valueOf(Integer.parseInt(currMonth) - 1);
    }else{
    	lastMonth = "12";
    }
    if(lastMonth.length() == 1)
    	lastMonth = "0" + lastMonth;
    return lastMonth;
 }
/**
 * 由当前日期获得所在的月
 * 返回格式为yyyyMM
 * @return 返回月份
 * @throws Exception 抛出异常
 */
public static String getCurrMonth() throws Exception {
    String currDateTime = "";
    String month = "";
    String year = "";
    String currMonth = "";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    year = currDateTime.substring(0,4);
    month = currDateTime.substring(4,6);
    // The month stays zero-padded from the yyyyMMdd text, giving for example "202403".
    currMonth = year + month;
    return currMonth;
 }
/**
 * 由当前日期获得所在的月，月份小于10时，前面加0
 * @return 返回月份
 * @throws Exception 抛出异常
 */
public static String getCurrMonthInt() throws Exception {
    String currDateTime = "";
    String currMonth = "";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    currMonth = currDateTime.substring(4,6);
    return currMonth;
 }

public static String getCurrYear() throws Exception {
    String currDateTime = "";
    String currYear = "";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    currYear = currDateTime.substring(0,4);
    return currYear;
}

public static String getCurrYearDays() throws Exception {
	String yearDays = "365";
	String currYear = getCurrYear();
	GregorianCalendar cal =  new GregorianCalendar();
	// GregorianCalendar applies the Gregorian leap rules, so 2024 gives "366" and 2100 gives
	// "365".
	if(cal.isLeapYear(Integer.parseInt(currYear)))
	    yearDays = "366";
     return yearDays;
}

public static String getCurrDay() throws Exception {
    String currDateTime = "";
    String currDay = "";
    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
    currDateTime = dateFmt.format(new Date());
    currDay = currDateTime.substring(6,8);
    return currDay;
}
public static String getPDate() {
    String date="";
    SimpleDateFormat df
      = new SimpleDateFormat("yyyyMMdd");
     
    Calendar c = Calendar.getInstance();
     
    int d = c.get(Calendar.DATE);    //获取当天日期
    d -= 1;                          //获取当天-1后的日期
    // On the first of a month the day becomes 0, which the lenient Calendar rolls back to the last
    // day of the previous month.
    c.set(Calendar.DATE, d);
    date = df.format(c.getTime());
    return date;
}
/**
 * 按指定的pattern将日期字符串转换为日期
 * @param str 日期字符串
 * @param pattern 时间格式 ("y/m/d", "y-m-d", "y-m-d h:m:s", "y/m/d h:m:s")
 * @return 转换后的日期
 * @throws Exception 抛出异常
 */
public static Date parseDate(String str,String pattern) 
    throws Exception 
{
     SimpleDateFormat dateFmt = new SimpleDateFormat(pattern);
     // DateFormat.parse(String) reads from the start and ignores trailing text after the pattern
     // is matched. This differs from the full-length ParsePosition check in the other parseDate.
     Date date =  dateFmt.parse(str);
     return date;
}
public static Date getAfterDate(Date date) throws Exception{
	Calendar cal = Calendar.getInstance();
	cal.setTime(date);
	// Adding a calendar day keeps the wall-clock time across a daylight-saving change, where
	// adding 24 hours would shift it by an hour.
	cal.add(Calendar.DATE,1);
	return cal.getTime();
}
public static Date getBeforeDate(Date date) throws Exception{
	Calendar cal = Calendar.getInstance();
	cal.setTime(date);
	cal.add(Calendar.DATE,-1);
	return cal.getTime();
}
public static void main(String[] args) throws Exception {
	System.out.println(getLastMonthDate("yyyy-MM-dd"));
}
}
