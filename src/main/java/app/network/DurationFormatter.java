/*
 * Turns a millisecond duration into a short display string. It uses a clock form up to 24 hours
 * and a coarser day-and-hour or month-and-day form beyond that.
 */
package app.network;

import java.util.Arrays;
import java.util.Locale;

public final class DurationFormatter {
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    public static final String formatDuration(long durationMillis) {
        String result;
        // Zero and negative durations both map to the same placeholder.
        if (durationMillis <= 0) {
            return "- -";
        }
        // Sub-second remainders are dropped; 3725000 ms gives 3725 s, which splits into seconds 5,
        // minutes 2 and hours 1.
        long totalSeconds = durationMillis / 1000;
        int seconds = (int) (totalSeconds % ((long) 60));
        long totalMinutes = totalSeconds / ((long) 60);
        int minutes = (int) (totalMinutes % ((long) 60));
        int hours = (int) (totalMinutes / ((long) 60));
        // Durations up to and including 24 hours stay in clock form, so exactly one day prints
        // 24:00:00. The example above prints 01:02:05, and under an hour only mm:ss is shown.
        if (hours <= 24) {
            Locale locale = Locale.getDefault();
            String format = "%02d:%02d";
            Object[] args;
            if (hours == 0) {
                args = new Object[2];
                args[0] = Integer.valueOf(minutes);
                args[1] = Integer.valueOf(seconds);
            } else {
                args = new Object[3];
                args[0] = Integer.valueOf(hours);
                args[1] = Integer.valueOf(minutes);
                args[2] = Integer.valueOf(seconds);
                format = "%02d:%02d:%02d";
            }
            // Arrays.copyOf passes a fresh copy of the argument array as the varargs; digits are
            // formatted with the default locale.
            result = String.format(locale, format, Arrays.copyOf(args, args.length));
        } else {
            // Above 24 hours, minutes and seconds are dropped; 100 hours gives 4 days and 4 hours
            // in the day-and-hour form.
            int days = hours / 24;
            int restHours = hours % 24;
            // Months are counted as 30 days.
            if (days > 30) {
                Locale locale2 = Locale.getDefault();
                Object[] args2 = new Object[2];
                // 31 days gives 1 month and 01 day; exactly 30 days still uses the day-and-hour
                // form.
                args2[0] = Integer.valueOf(days / 30);
                args2[1] = Integer.valueOf(days % 30);
                result = String.format(locale2, "%d个月%02d天", Arrays.copyOf(args2, 2));
            } else {
                Locale locale3 = Locale.getDefault();
                Object[] args3 = new Object[2];
                args3[0] = Integer.valueOf(days);
                args3[1] = Integer.valueOf(restHours);
                result = String.format(locale3, "%02d天%02d小时", Arrays.copyOf(args3, 2));
            }
        }
        return result;
    }
}
