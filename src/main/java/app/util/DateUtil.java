/*
 * Static helpers for local calendar dates: counting whole days between two instants and testing
 * whether today lies inside a fixed window.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Zeroes the time of day on both instants first, so 23:00 one day to 01:00 the next counts as
     * 1 day; an earlier bigTime gives a negative count.
     */
    public static int daysBetween(long smallTime, long bigTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(smallTime);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(bigTime);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        int diff = (int) ((ca.getTime().getTime() - c.getTime().getTime()) / (1000 * 60 * 60 * 24));

        return diff;
    }

    //判断今日是否在指定日期范围内
    public static boolean isActiveInPeriod() {
        // Compares today, as a yyyyMMdd number, against both bounds with the bounds themselves
        // excluded; a parse failure leaves iday at 0, giving false.
        int left = 20170410;
        int right = 20170511;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date());
        int iday = 0;
        try {
            iday = Integer.valueOf(today);
        } catch (Exception e) {e.printStackTrace();}
        return iday>left&&iday<right;
    }
}
