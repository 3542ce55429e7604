/*
 * Keeps quiz progress in static fields shared by every instance, so callers create throwaway
 * objects just to bump or reset them. clear zeroes the counters and records a start Calendar.
 * finalDateTime later formats the time elapsed since that start into totalDateTime.
 */
package elmelia.software.ssctp;

import android.content.SharedPreferences;
import android.text.method.DateTimeKeyListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExamResultCalculation {

	public static int numberOfQuestion;
	public static int numberofsuccess;
	public static final String MyPREFERENCES = "Mypref" ;
	public static Calendar cal;
	public static DateTimeKeyListener dateTime;
	public static String giveDateTime;
	public static String endDateTime;
	public static String totalDateTime;
	public static int misQuestionqty;
	public static int numberofFailure;

	SharedPreferences sharedpreferences;

	// For_Time 

	private SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
	public void getDateTime()
	{
		cal = Calendar.getInstance();
	}

	public void finalDateTime()
	{
		Calendar cal2 = Calendar.getInstance();
		totalDateTime = getTimeDif(cal,cal2);
	}

	/**
	 * Splits the millisecond difference into whole minutes and leftover seconds: 135,500 ms gives
	 * 135 s and 2 min, so the result is "2 Minutes. 15 Sec ".
	 */
	public static String getTimeDif(Calendar cal1, Calendar cal2)
	{
		long milis1 = cal1.getTimeInMillis();
		long milis2 = cal2.getTimeInMillis();

		// calculate difference in milliseconds
		long diff = milis2 - milis1;

		// calculate difference in seconds
		long diffSeconds = diff / 1000;

		// calculate difference in minutes
		long diffMinutes = diff / (60 * 1000);

		return diffMinutes + " Minutes. " + (diffSeconds - (diffMinutes * 60)) +" Sec ";
	}


	/**
	 * The counter methods always return 0; only their side effect matters.
	 */
	public int questionqty() {
		numberOfQuestion++;
		return 0;
	}
	public int successEntry() {
		numberofsuccess++;
		return 0;
	}
	public int clear() {
		numberOfQuestion=0;
		numberofsuccess=0;
		misQuestionqty=0;
		getDateTime();
		return 0;
	}
	public int misQuestion() {
		misQuestionqty++;
		return 0;
	}

}
