/*
 * Turns date and time strings from the server, mostly "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", into
 * display text, and answers a few questions about the current clock time. Most public methods come
 * in pairs. A parse... method builds its own SimpleDateFormat, turns the string into epoch
 * milliseconds and passes them to a matching get... method, which formats a Calendar with
 * android.text.format.DateFormat. On a ParseException the pair prints the trace and returns null.
 * The class has no fields, and each call creates its own formatters. parseDateToddMMyyyy and
 * getTime are instance methods, and parseDateToddMMyyyy relies on compareToDay to choose its
 * prefix.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dorvero.smartparentbundleapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormate {

    /**
     * The prefix comes from compareToDay: 1 gives "Tomorrow, ", 0 gives "Today, " and -1 gives
     * "Yesterday, ", each followed by an hh:mm a time. Any other value, including 3, falls back to
     * "MMM dd, yyyy". Returns null when time does not parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MMM dd, yyyy");
        SimpleDateFormat timeFormat;
        String str = null, dayAndTime;
        timeFormat = new SimpleDateFormat(
                "hh:mm a");


        try {
            Date date = inputFormat.parse(time);
            int comparevalue = compareToDay(date);
            Log.e("#####" + comparevalue, "#####" + time);
            if (comparevalue == 1) {
                str = timeFormat.format(date);
                dayAndTime = "Tomorrow, " + str;
                return dayAndTime;
             } else if (comparevalue == 0) {
                str = timeFormat.format(date);
                dayAndTime = "Today, " + str;
                return dayAndTime;
            } else if (comparevalue == -1) {
                str = timeFormat.format(date);
                dayAndTime = "Yesterday, " + str;
                return dayAndTime;
            } else {
                str = dateFormat.format(date);
                return str;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Formats as two-digit day, two-digit month and four-digit year, separated by slashes, for
     * example "05/03/2024".
     */
    public static String dateToMonthYear(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateStr = dateFormat.format(date);
        return dateStr;

    }

    /**
     * Reformats a full server timestamp: "2021-07-04 18:05:00" becomes "04 Jul 2021 06:05 PM".
     * replace then converts any dotted a.m./p.m. marker the locale produced.
     */
    public static String formateServerDate(String date) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = null;
        SimpleDateFormat sdfout = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            Date convertedDate = sdf2.parse(date);
            dateStr = sdfout.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return replace(dateStr);
    }

    /**
     * Maps the lowercase dotted markers that some locales produce to "AM" and "PM"; other text
     * passes through unchanged. A null s, left by a failed parse, gives null.
     */
    public static String replace(String s) {
        if (s == null) return null;
        String tem = s.replace("a.m.", "AM");
        tem = tem.replace("p.m.", "PM");
        return tem;
    }

    /**
     * The branches run in order and the first that holds picks the text. The same calendar day
     * gives "Today", the day before "Yesterday", the day after "Tomorrow", and other times in the
     * current year get weekday, day, month, year and time.
     */
    public static String getFormattedDate(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        Calendar now = Calendar.getInstance();

        if (daysBetween(cal, now) == 0) {
            return "Today " + DateFormat.format("h:mm:ss aa", cal);
        } else if (daysBetween(cal, now) == 1) {
            return "Yesterday " + DateFormat.format("h:mm:ss aa", cal);
        } else if (daysBetween(cal, now) == -1) {
            return "Tomorrow " + DateFormat.format("h:mm:ss aa", cal);
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return DateFormat.format("EEE, dd MMM yyyy, hh:mm:ss aa", cal).toString();
        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm:ss aa", cal).toString();
        }
    }

    /**
     * Whole calendar days from the day of "from" to the day of "to" (1 when "from" is yesterday).
     */
    private static long daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone(), b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Parses a full server timestamp and passes it to getFormattedDate. Returns null when the
     * string does not start with yyyy-MM-dd HH:mm:ss.
     */
    public static String parsefullDate(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDate(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same branch order as getFormattedDate but writes only the date; a same-day input
     * yields text such as "Today 04 Jul 2021".
     */
    public static String getFormattedDatee(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        Calendar now = Calendar.getInstance();

        if (daysBetween(cal, now) == 0) {
            return "Today " + DateFormat.format("dd MMM yyyy", cal);
        } else if (daysBetween(cal, now) == 1) {
            return "Yesterday " + DateFormat.format("dd MMM yyyy", cal);
        } else if (daysBetween(cal, now) == -1) {
            return "Tomorrow " + DateFormat.format("dd MMM yyyy", cal);
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return DateFormat.format("dd MMM yyyy", cal).toString();
        } else {
            return DateFormat.format("dd MMMM yyyy", cal).toString();
        }
    }

    /**
     * parse(String) ignores text after the matched date, so a full timestamp is also accepted. The
     * result is local midnight of that day.
     */
    public static String parsefullDatee(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDatee(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces the same text as parsefullDateenew, since both go through getFormattedDateenew.
     */
    public static String parsefullDateChildDialog(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateenew(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String parsefullDateenew(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateenew(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always the long form with the full month name, for example "04 July 2021", whatever the
     * distance from today.
     */
    public static String getFormattedDateenew(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        Calendar now = Calendar.getInstance();


        return DateFormat.format("dd MMMM yyyy", cal).toString();

    }

    public static String parsefullDateee(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/mm/yyyy");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateee(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFormattedDateee(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("dd-mm-yyyy", cal).toString();


    }

    public static String parsefullDateee2(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/mm/yy");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateee2(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFormattedDateee2(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("dd/mm/yyyy", cal).toString();


    }

    public static String parsefullDateAttnDateWise(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/mm/yy");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateAttnDateWise(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String forsplidate(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/mm/yyyy");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getforsplidate(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getforsplidate(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("dd/mm/yyyy", cal).toString();


    }

    public static String getFormattedDateAttnDateWise(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("dd-mm-yyyy", cal).toString();


    }

    /**
     * Strips the time from a server timestamp: "2021-07-04 18:05:00" gives "2021-07-04".
     */
    public static String getOnlyDATE(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getONLYDATE(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getONLYDATE(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("yyyy-MM-dd", cal).toString();


    }

    /**
     * Returns only the two-digit day of the month: "2021-07-04" gives "04".
     */
    public static String getOnlyDATE2(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getONLYDATE2(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getONLYDATE2(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);


        return DateFormat.format("dd", cal).toString();


    }


    /**
     * 18:05 on 4 July 2021 gives "04 July 2021, 6:05 PM"; aa renders the AM/PM marker.
     */
    public static String getFormattedDate2(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);

        return DateFormat.format("dd MMMM yyyy, h:mm aa", cal).toString();


    }


    public static String parsefullDate2(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDate2(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Time of day only, in 12-hour form with its marker, such as "6:05 PM".
     */
    public static String getFormattedDateMonthlyDetail(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);

        return DateFormat.format("h:mm aa", cal).toString();

    }

    public static String parsefullDateMonthlyDetail(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateMonthlyDetail(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getFormattedDateMonthlyDetail but without the marker, so 18:05 and 06:05 both give
     * "6:05".
     */
    public static String getFormattedDateMonthlyDetaill(long dateTime) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);

        return DateFormat.format("h:mm", cal).toString();

    }

    public static String parsefullDateMonthlyDetaill(String inputString) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = inputFormat.parse(inputString);

            long output = date.getTime();

            return getFormattedDateMonthlyDetaill(output);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Both instants go through yyyy-MM-dd HH:mm:ss and back, which drops milliseconds, and
     * daysBetween counts the calendar days between them. The result is 1 when date2 falls
     * tomorrow, 0 today, -1 yesterday and 3 on any other day.
     */
    public int compareToDay(Date date2) throws ParseException {
        Date now = new Date();
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(inputPattern);

        if (date2.before(now)) {
            System.out.println("Date1 is before Date2");
        }

        if (date2.equals(now)) {
            System.out.println("Date1 is equal Date2");


        }
        Log.e("ssss " + dateFormat.format(now), " WWW  " + dateFormat.format(date2));
        String dateText = dateFormat.format(date2);
        String nowText = dateFormat.format(now);
        Date nowParsed = dateFormat.parse(nowText);
        Date dateParsed = dateFormat.parse(dateText);
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.setTime(nowParsed);
        to.setTime(dateParsed);
        long days = daysBetween(from, to);
        return Math.abs(days) <= 1 ? (int) days : 3;


    }


    /**
     * Returns t1 minus t2 in milliseconds, narrowed to int, so the gap must stay under about 24.8
     * days to keep its value. For example, "2021-07-04 10:05:00" minus "2021-07-04 10:00:00" gives
     * 300000. When either time fails to parse the result is 0.
     */
    public int getTime(String t1, String t2) {
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = format.parse(t1);
            date2 = format.parse(t2);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("**DEEECEPTION***", "****" + e);
        }
        int diff = date1 == null || date2 == null ? 0 : (int) (date1.getTime() - date2.getTime());

        Log.e(diff + "** ***" + diff / 60000 % 60, "****");

        return diff;
    }


    /**
     * Date-only version of formateServerDate: "2021-07-04 18:05:00" gives "04 Jul 2021".
     */
    public static String formateServerDate2(String date) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = null;
        SimpleDateFormat sdfout = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date convertedDate = sdf2.parse(date);
            dateStr = sdfout.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return replace(dateStr);
    }

    /**
     * True only when time1 is strictly earlier than time2 on the HH:mm clock. Equal times and
     * unparseable input both give false.
     */
    public static boolean compareDate(String time1, String time2) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);

            if (date1.compareTo(date2) == -1) {
                return true;
            } else {
                return false;

            }

        } catch (ParseException e1) {
        }

        return false;

    }


    /**
     * Normalises an HH:mm:ss string through getTime, which resets the seconds: "9:7:45" becomes
     * "09:07:00". Returns null when parsing fails.
     */
    public static String gettimeformat(String s) {

        String str = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        try {
            Date date = df.parse(s);

            str = getTime(date);

            return str;
        } catch (ParseException e) {

            return str;

        }


    }

    /**
     * Zero-pads hours and minutes to two digits and always writes ":00" seconds. It uses Date's
     * local-time getters, so the device time zone applies.
     */
    public static String getTime(Date date) {
        int hours = date.getHours();
        int mins = date.getMinutes();
        String minHour = hours > 9 ? hours + "" : "0" + hours;
        String minsStr = mins > 9 ? mins + "" : "0" + mins;
        minHour += ":" + minsStr + ":" + "00";
        return minHour;
    }

    /**
     * Writes the picked time into time_btn as HH:mm:00, so hour 7 and minute 5 give "07:05:00",
     * the same shape getTime produces. Because setCancelable is false, only the SET or CANCEL
     * button closes the dialog.
     */
    public static void showTimeDialog(final AppCompatTextView time_btn, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.MyAlertDialogStyle);
        builder.setTitle("Select Time");
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_dialog, null);
        builder.setView(view);

        final TimePicker timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true); // show the picker in 24-hour mode

        builder.setPositiveButton("SET",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int hours = timePicker.getCurrentHour();
                        int minutes = timePicker.getCurrentMinute();

                        String hoursStr = hours < 10 ? "0" + hours : "" + hours;
                        String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;

                        time_btn.setText(hoursStr + ":" + minutesStr + ":00");
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * Decided from the device clock alone: hours 20 through 23 and 0 through 6 count as night, and
     * 7 through 19 do not.
     */
    public static boolean isNight(MyPrafrance preferences) {

        Calendar c = Calendar.getInstance();
        int nowHours = c.get(Calendar.HOUR_OF_DAY);

        if (nowHours > 19 || nowHours < 7) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Now, start and end are all reduced to HH:mm text, so only the clock time counts. The result
     * is true only when now is strictly after start and strictly before end, so a now equal to
     * either bound gives false. A stored value that fails to parse also gives false.
     */
    public static boolean inblackMapRange(MyPrafrance preferences) {
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date startTime = null, endTime = null, nowTime = null;


        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        String currentTime = sdf2.format(Calendar.getInstance().getTime());
        try {
            nowTime = sdf.parse(currentTime);
            startTime = sdf.parse(preferences.getStringData(Constants.BLACK_MAP_STARTHOUR));
            endTime = sdf.parse(preferences.getStringData(Constants.BLACK_MAP_ENDHOUR));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (nowTime.after(startTime) && nowTime.before(endTime)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Both reference calendars keep today's date and the current seconds and only have hour and
     * minute replaced. The result is true only while the clock is after 10:00 and before 11:00.
     */
    public static boolean compare() {

        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 00);

        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 11);
        end.set(Calendar.MINUTE, 00);

        Calendar now = Calendar.getInstance();

        if (now.getTimeInMillis() > start.getTimeInMillis()) {
            return now.getTimeInMillis() < end.getTimeInMillis();

        } else {
            return false;
        }
    }


    /**
     * Turns 24-hour HH:mm into 12-hour text, so "18:05" gives "06:05 PM". replace then converts
     * any dotted marker.
     */
    public static String format_Time(String s) {


        String inputPattern = "HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "hh:mm a");

        String str = null;
        try {
            Date date = inputFormat.parse(s);
            str = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str = replace(str);

        return str;
    }


    /**
     * A plain string comparison, so it follows clock order only when both times share the same
     * zero-padded layout. "09:30" before "10:00" holds, but "9:30" before "10:00" gives false
     * because '9' sorts after '1'.
     */
    public static boolean compareStartSleepTimes(String time1, String time2) {
        if (time1.compareTo(time2) < 0)
            return true;
        else
            return false;
    }


}
