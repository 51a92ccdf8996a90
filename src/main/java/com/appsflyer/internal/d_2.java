/*
 * Builds an identifier string for the running app and stamps check digits into it, and the nested
 * map class computes one key/value entry from a supplied map and device readings. The public
 * values(Context, long) gathers package, install-time and class-presence data, passes the text
 * through af, writes two bit-derived hex characters into it, then hands it to the checksum step.
 * Text constants come from the decoder helpers values(String) and
 * AFInAppEventParameterName(String) instead of literals. Static counters shared by every method
 * are advanced on most calls, and their parity picks branches, so the order of calls affects which
 * branch runs.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AFLogger;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class d_2 {
    /**
     * The four char fields are passed, in the order AFKeystoreWrapper, AFInAppEventParameterName,
     * valueOf, AFInAppEventType, to by.AFInAppEventParameterName in the pair decoder, so editing
     * any of them changes every string that decoder yields.
     */
    private static char AFInAppEventParameterName = '\u9439';
    private static char AFInAppEventType = '\u0a06';
    /**
     * getLevel and AFVersionDeclaration stay in 0..127 through % 128; methods add a constant to
     * one, store into the other and test % 2 to choose a branch.
     */
    private static int getLevel = 1;
    private static char valueOf = '\u11d8';
    private static char AFKeystoreWrapper = '\ud10a';
    private static int AFVersionDeclaration = 0;
    /**
     * XORed into every output char by values(String); it is unrelated to the methods of the same
     * name.
     */
    private static long values = 123364835749994368L;

    // Puts the last part first and the first part last
    private static String AFKeystoreWrapper(String input) {
        int flag;
        // Input containing the decoded separator sets flag to 29 and gets rearranged; otherwise
        // flag comes from the counter parity and the input is not rearranged.
        if (input.contains(values("").intern())) {
            flag = 29;
        } else {
            int nextA = AFVersionDeclaration + 97;
            getLevel = nextA % 128;
            flag = (nextA % 2 == 0) ? 1 : 0;
        }
        if (flag == 1) {
            throw null;
        }
        if (flag != 29) {
            return input;
        }
        // String.split takes a regular expression, so the decoded pattern is matched as a regex.
        // For parts a, b, c, d and joiner S the result is d S b S c S a: last part, middle parts
        // in order, first part.
        String[] parts = input.split(AFInAppEventParameterName("").intern());
        int count = parts.length;
        StringBuilder builder = new StringBuilder();
        builder.append(parts[count - 1]);
        builder.append(values("").intern());
        int tmpA = AFVersionDeclaration + 79;
        getLevel = tmpA % 128;
        int mod = tmpA % 2;
        // Only indices 1 to count - 2 are visited, so with two parts the loop is skipped and the
        // result is the second part, the joiner and the first part.
        for (int i = 1; (i < count - 1 ? 31 : 12) != 12; i++) {
            int tmpB = getLevel + 107;
            AFVersionDeclaration = tmpB % 128;
            int modB = tmpB % 2;
            builder.append(parts[i]);
            builder.append(values("").intern());
        }
        builder.append(parts[0]);
        return builder.toString();
    }

    /**
     * Asks PackageManager for this context's own package and returns the packageName it reports,
     * or null when the lookup throws NameNotFoundException.
     */
    private static String valueOf(Context context) {
        int tmp = getLevel + 41;
        AFVersionDeclaration = tmp % 128;
        int mod = tmp % 2;
        int variant = (mod != 0) ? 35 : 58;
        String packageName = null;
        try {
            PackageManager packageManager;
            String contextPackage;
            // Both branches make the same two calls; the variant only reflects the counter parity.
            if (variant != 58) {
                packageManager = context.getPackageManager();
                contextPackage = context.getPackageName();
            } else {
                packageManager = context.getPackageManager();
                contextPackage = context.getPackageName();
            }
            packageName = packageManager.getPackageInfo(contextPackage, 0).packageName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
        int tmp2 = AFVersionDeclaration + 47;
        getLevel = tmp2 % 128;
        int mod2 = tmp2 % 2;
        return packageName;
    }

    /**
     * Works only when a system property with a decoded key exists; otherwise it returns null
     * without touching the cache directory.
     */
    private static String values(Context context) {
        String group = null;
        int hasProperty = System.getProperties().containsKey(values("").intern()) ? 65 : 91;
        if (hasProperty == 65) {
            try {
                // Removes a decoded text from the cache directory path, then searches the rest
                // with a decoded regex and keeps capture group 1. No match leaves null, and any
                // exception, including a pattern without group 1, is passed to
                // aj.valueOf().AFInAppEventType and also yields null.
                String path = context.getCacheDir().getPath().replace(AFInAppEventParameterName("").intern(), "");
                Pattern pattern = Pattern.compile(AFInAppEventParameterName("").intern());
                Matcher matcher = pattern.matcher(path);
                int found = matcher.find() ? 47 : 19;
                if (found != 19) {
                    int tmpA = AFVersionDeclaration + 109;
                    getLevel = tmpA % 128;
                    int mod = tmpA % 2;
                    group = matcher.group(1);
                    int tmpB = getLevel + 117;
                    AFVersionDeclaration = tmpB % 128;
                    int modB = tmpB % 2;
                }
            } catch (Exception exception) {
                aj log = aj.valueOf();
                String tag = AFInAppEventParameterName("").intern();
                log.AFInAppEventType(null, tag, new String[]{AFInAppEventParameterName("").intern() + exception});
            }
        }
        return group;
    }

    // Writes a digit sum of the number and a checksum into a 32 character value
    private static String AFKeystoreWrapper(String value, Long number) {
        String result = null;
        if (value == null || number == null) {
            result = values("").intern();
        } else {
            int tmpB = getLevel + 49;
            AFVersionDeclaration = tmpB % 128;
            int modB = tmpB % 2;
            if (value.length() == 32) {
                StringBuilder builder = new StringBuilder(value);
                String digits = number.toString();
                int sum = 0;
                // On the counter branch that adds, each decimal digit of number is summed. For
                // 1234 the sum is 10. A leading minus sign adds -1, because
                // Character.getNumericValue returns -1 for it.
                for (int i = 0; ; ) {
                    int branch = (i >= digits.length()) ? 1 : 0;
                    int alt = 13;
                    if (branch == 1) {
                        break;
                    }
                    int tmpC = getLevel + 85;
                    AFVersionDeclaration = tmpC % 128;
                    int modC = tmpC % 2;
                    if (modC != 0) {
                        alt = 52;
                    }
                    int digit = Character.getNumericValue(digits.charAt(i));
                    if (alt != 52) {
                        sum += digit;
                        i++;
                    } else {
                        sum >>= digit;
                        i += 49;
                    }
                }
                String sumText = Integer.toHexString(sum);
                // The hex sum overwrites as many characters as it has, starting at index 7, so the
                // length stays 32. For sum 10, index 7 becomes a.
                builder.replace(7, 7 + sumText.length(), sumText);
                long charSum = 0;
                // Character.getNumericValue gives 0 to 9 for digits, 10 to 35 for letters a to z,
                // and -1 for characters with no numeric value; these are added together.
                for (int i = 0; (i < builder.length() ? 0 : 1) == 0; i++) {
                    charSum += (long) Character.getNumericValue(builder.charAt(i));
                }
                // Repeats until charSum is 100 or less. The % 100 branch turns 345 into 45, and
                // the & 100 branch never yields more than 100.
                while ((charSum > 100L ? 28 : 24) != 24) {
                    int tmpD = getLevel + 13;
                    int left = tmpD % 128;
                    AFVersionDeclaration = left;
                    if (tmpD % 2 != 0) {
                        charSum &= 100L;
                    } else {
                        charSum %= 100L;
                    }
                    left += 3;
                    getLevel = left % 128;
                    int modD = left % 2;
                }
                // StringBuilder.insert(int, int) inserts the decimal text of charSum at index 23,
                // making the result longer than 32. For 45 it inserts 45, and a value below 10
                // also gets a decoded text inserted in front of it.
                builder.insert(23, (int) charSum);
                if (charSum < 10L) {
                    builder.insert(23, AFInAppEventParameterName("").intern());
                }
                result = builder.toString();
            } else {
                result = values("").intern();
            }
        }
        return result;
    }

    /**
     * Class.forName also initializes the class it finds. Only ClassNotFoundException maps to
     * false, so other loading errors propagate to the caller.
     */
    private static boolean valueOf(String name) {
        int tmp = AFVersionDeclaration + 51;
        getLevel = tmp % 128;
        int mod = tmp % 2;
        try {
            Class.forName(name);
        } catch (ClassNotFoundException ignored) {
            return false;
        }
        int tmp2 = AFVersionDeclaration + 79;
        getLevel = tmp2 % 128;
        int mod2 = tmp2 % 2;
        return true;
    }

    // Builds an identifier from package, install and class presence data
    @Nullable
    public static String values(Context context, long installTime) {
        // tail gathers the text that is passed through af, mid gathers the bit string for index 17
        // and head the bit string for index 27. Every piece appended to mid and head must be a
        // binary digit, or Integer.parseInt with radix 2 throws.
        StringBuilder tail = new StringBuilder();
        StringBuilder mid = new StringBuilder();
        StringBuilder head = new StringBuilder();
        mid.append((valueOf(AFInAppEventParameterName("").intern()) ? values("") : AFInAppEventParameterName("")).intern());
        StringBuilder identity = new StringBuilder();
        String packageName = context.getPackageName();
        // The rearranged package name starts the identity text.
        String joined = AFKeystoreWrapper(packageName);
        mid.append(values("").intern());
        identity.append(joined);
        // Adds one mid piece that depends on whether the cache-path lookup found a group. identity
        // gets the package name in both cases.
        if (values(context) == null) {
            mid.append(AFInAppEventParameterName("").intern());
            identity.append(packageName);
        } else {
            mid.append(values("").intern());
            identity.append(packageName);
            int tmp = AFVersionDeclaration + 111;
            getLevel = tmp % 128;
            int mod = tmp % 2;
        }
        // Uses the name PackageManager reports, falling back to the context package name when the
        // lookup failed.
        String appName = valueOf(context);
        if (appName == null) {
            mid.append(AFInAppEventParameterName("").intern());
            identity.append(packageName);
        } else {
            mid.append(values("").intern());
            identity.append(appName);
        }
        // identity now holds the rearranged name, the package name, the reported name and true or
        // false from the installed-application lookup, and it is copied into tail.
        tail.append(identity.append(values(context, packageName)).toString());
        try {
            long firstInstall = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            String pattern = values("").intern();
            // Locale.US keeps the formatted first-install date independent of the device locale.
            tail.append(new SimpleDateFormat(pattern, Locale.US).format(new Date(firstInstall)));
        } catch (PackageManager.NameNotFoundException ignored) {
            // A missing package ends the whole method with the decoded fallback text.
            return values("").intern();
        }
        tail.append(installTime);
        String suffix;
        // Four class-presence checks each add one piece to head, in a fixed order that sets the
        // bit order.
        if ((valueOf(AFInAppEventParameterName("").intern()) ? 0 : 1) != 1) {
            int tmpA = getLevel + 33;
            AFVersionDeclaration = tmpA % 128;
            int mod = tmpA % 2;
            suffix = values("");
        } else {
            suffix = AFInAppEventParameterName("");
        }
        head.append(suffix.intern());
        String text;
        if (valueOf(values("").intern())) {
            int tmpB = AFVersionDeclaration + 57;
            getLevel = tmpB % 128;
            if (tmpB % 2 == 0) {
                values("").intern();
                throw null;
            }
            text = values("").intern();
            int tmpC = getLevel + 21;
            AFVersionDeclaration = tmpC % 128;
            int modC = tmpC % 2;
        } else {
            text = AFInAppEventParameterName("").intern();
        }
        head.append(text);
        String third;
        if (valueOf(AFInAppEventParameterName("").intern())) {
            int tmpD = getLevel + 77;
            AFVersionDeclaration = tmpD % 128;
            int modD = tmpD % 2;
            third = values("");
        } else {
            third = AFInAppEventParameterName("");
        }
        head.append(third.intern());
        head.append((valueOf(values("").intern()) ? values("") : AFInAppEventParameterName("")).intern());
        // The result of af must have at least 28 characters for the setCharAt calls below. It must
        // also have exactly 32 for the checksum step to stamp it instead of returning the
        // fallback.
        String first = af.AFInAppEventType(af.values(tail.toString()));
        String midBits = mid.toString();
        StringBuilder builderA = new StringBuilder(first);
        // mid is read as binary and written as hex, and only its first hex character is kept. For
        // example, 1011 gives 11 and then b, while 10011 gives 19, then 13, so index 17 becomes 1.
        builderA.setCharAt(17, Integer.toString(Integer.parseInt(midBits, 2), 16).charAt(0));
        String afterMid = builderA.toString();
        String tailBits = head.toString();
        StringBuilder builderB = new StringBuilder(afterMid);
        // head goes through the same base-2 to base-16 step, and its first hex character replaces
        // index 27.
        builderB.setCharAt(27, Integer.toString(Integer.parseInt(tailBits, 2), 16).charAt(0));
        // installTime is boxed to Long here, so the null branch of the checksum step is never
        // taken from this call.
        return AFKeystoreWrapper(builderB.toString(), installTime);
    }

    // Looks the package up in the installed application list through reflection
    private static String values(Context context, String pkg) {
        // Gets a PackageManager method by its decoded name with one int parameter and invokes it
        // with 0. The result is cast to a list of ApplicationInfo and scanned for a matching
        // packageName.
        PackageManager pm = context.getPackageManager();
        try {
            List<ApplicationInfo> apps = (List<ApplicationInfo>) PackageManager.class
                    .getDeclaredMethod(AFInAppEventParameterName("").intern(), int.class).invoke(pm, 0);
            Iterator<ApplicationInfo> iterator = apps.iterator();
            int tmp = getLevel + 123;
            AFVersionDeclaration = tmp % 128;
            int mod = tmp % 2;
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                int tmpB = getLevel + 39;
                AFVersionDeclaration = tmpB % 128;
                int modB = tmpB % 2;
                // In a do-while, continue jumps to the while (true) test, so an unmatched entry
                // moves on to the next one and the loop only ends at a match or at the end of the
                // list.
                if ((iterator.next().packageName.equals(pkg) ? 0 : 1) != 0) {
                    continue;
                }
                int tmpC = getLevel + 13;
                AFVersionDeclaration = tmpC % 128;
                if ((tmpC % 2 != 0 ? 1 : 0) != 1) {
                    return Boolean.TRUE.toString();
                }
                Boolean.TRUE.toString();
                throw null;
            } while (true);
        } catch (IllegalAccessException exception) {
            aj log = aj.valueOf();
            String tag = AFInAppEventParameterName("").intern();
            log.AFInAppEventType(null, tag, new String[]{AFInAppEventParameterName("").intern() + exception});
        } catch (NoSuchMethodException exception) {
            aj log = aj.valueOf();
            String tag = AFInAppEventParameterName("").intern();
            log.AFInAppEventType(null, tag, new String[]{AFInAppEventParameterName("").intern() + exception});
        } catch (InvocationTargetException exception) {
            aj log = aj.valueOf();
            String tag = AFInAppEventParameterName("").intern();
            log.AFInAppEventType(null, tag, new String[]{AFInAppEventParameterName("").intern() + exception});
        }
        // No matching package, or a failed reflective call, gives the text false.
        return Boolean.FALSE.toString();
    }

    /**
     * The first char is a seed. Each later char at position i is XORed with i times the seed and
     * with the long field values, then cut to char, so the output is one char shorter than the
     * input.
     */
    private static String values(String text) {
        Object data = text;
        if ((text != null ? 1 : 0) == 1) {
            int tmp = getLevel + 1;
            AFVersionDeclaration = tmp % 128;
            if (tmp % 2 != 0) {
                text.toCharArray();
                throw null;
            }
            data = text.toCharArray();
        }
        char[] chars = (char[]) data;
        char seed = chars[0];
        char[] output = new char[chars.length - 1];
        for (int i = 1; i < chars.length; ) {
            int tmp2 = getLevel + 119;
            AFVersionDeclaration = tmp2 % 128;
            if (tmp2 % 2 != 0) {
                output[i % 0] = (char) (int) ((chars[i] | (i * seed)) & values);
                i += 27;
            } else {
                output[i - 1] = (char) (int) ((chars[i] ^ (i * seed)) ^ values);
                i++;
            }
        }
        return new String(output);
    }

    public d_2() {}

    /**
     * Characters are decoded two at a time, so the input must have even length. Each pair is
     * copied into a scratch array, by.AFInAppEventParameterName is called on it, and the pair is
     * written back to the output.
     */
    private static String AFInAppEventParameterName(String text) {
        Object data = text;
        if ((text != null ? 1 : 0) == 1) {
            int tmp = getLevel + 121;
            AFVersionDeclaration = tmp % 128;
            int mod = tmp % 2;
            data = text.toCharArray();
        }
        char[] chars = (char[]) data;
        char[] output = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; (i < chars.length ? 93 : 83) == 93; i += 2) {
            int tmp2 = AFVersionDeclaration + 99;
            getLevel = tmp2 % 128;
            int mod2 = tmp2 % 2;
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            by.AFInAppEventParameterName(pair, AFKeystoreWrapper, AFInAppEventParameterName, valueOf, AFInAppEventType);
            output[i] = pair[0];
            output[i + 1] = pair[1];
        }
        // The first decoded char holds the length of the text
        int span = output[0];
        // The span must not be larger than the decoded length minus one. For example, a decoded
        // first char of 5 returns the next five chars and ignores anything after them.
        return new String(output, 1, span);
    }

    // Holds a single entry derived from the source map and device state
    public static final class e_2 extends HashMap<String, Object> {
        /**
         * XORed, scaled by position, into decoded chars by AFInAppEventParameterName(String).
         */
        private static long values = 3100330032987487916L;
        /**
         * AFInAppEventParameterName and AFLogger$LogLevel are this class's own parity counters,
         * kept in 0..127.
         */
        private static int AFInAppEventParameterName = 0;
        private static int AFLogger$LogLevel = 1;
        /**
         * Source table that the int[] decoder copies chars from, using the offset and length in
         * its params.
         */
        private static char[] valueOf = {};
        /**
         * The map supplied to the constructor, read by key when building both the entry key and
         * the entry value.
         */
        private final Map<String, Object> AFKeystoreWrapper;
        private final Context AFInAppEventType;

        /**
         * The value has two halves, each with its own fallback. The first is the first 16 chars of
         * af.values applied to two map values and a cleaned decoded text; the second is hex of
         * masked device details. A missing map key makes toString throw, which selects the
         * fallback.
         */
        private String AFInAppEventParameterName() {
            String info = null;
            try {
                String mapValue = AFKeystoreWrapper.get(AFInAppEventParameterName("").intern()).toString();
                String otherMapValue = AFKeystoreWrapper.get(AFInAppEventParameterName(new int[]{}, "", !URLUtil.isJavaScriptUrl("")).intern()).toString();
                String cleaned = AFInAppEventParameterName(new int[]{}, "", !TextUtils.equals("", "")).intern()
                        .replaceAll(AFInAppEventParameterName("").intern(), "");
                String hash = af.values(mapValue + otherMapValue + cleaned);
                info = "".concat(hash.substring(0, 16));
            } catch (Exception exception) {
                AFLogger.AFInAppEventParameterName(AFInAppEventParameterName("").intern() + exception);
                info = "" + AFInAppEventParameterName(new int[]{}, "", PhoneNumberUtils.isGlobalPhoneNumber("")).intern();
            }
            try {
                // registerReceiver with a null receiver registers nothing and only returns the
                // current sticky Intent for the filter, or null. In that case the extra stays at
                // -2700.
                Intent intent = AFInAppEventType.registerReceiver(null, new IntentFilter(AFInAppEventParameterName(new int[]{}, "", !TextUtils.isGraphic("")).intern()));
                int extraValue = -2700;
                int branch = (intent != null ? 97 : 68);
                if (branch == 97) {
                    int tmp = AFInAppEventParameterName + 17;
                    AFLogger$LogLevel = tmp % 128;
                    int mod = tmp % 2;
                    // -2700 is also the default when the Intent lacks the extra, so the two cases
                    // cannot be told apart.
                    extraValue = intent.getIntExtra(AFInAppEventParameterName(new int[]{}, "", !URLUtil.isJavaScriptUrl("")).intern(), -2700);
                }
                // flag becomes 1 only when the native library directory contains a decoded text
                // and the counter turns out even. Otherwise it stays 0.
                String nativeLibraryDir = AFInAppEventType.getApplicationInfo().nativeLibraryDir;
                int flag = 0;
                if (nativeLibraryDir != null) {
                    int tmpB = AFInAppEventParameterName + 107;
                    AFLogger$LogLevel = tmpB % 128;
                    int modB = tmpB % 2;
                    boolean contains = nativeLibraryDir.contains(AFInAppEventParameterName(new int[]{}, "", !URLUtil.isHttpUrl("")).intern());
                    if (contains) {
                        int tmpC = AFLogger$LogLevel + 73;
                        AFInAppEventParameterName = tmpC % 128;
                        flag = (tmpC % 2 != 0) ? 0 : 1;
                    }
                }
                SensorManager sensorManager = (SensorManager) AFInAppEventType.getSystemService(AFInAppEventParameterName("").intern());
                // An argument of -1 is Sensor.TYPE_ALL, so this counts every sensor the device
                // reports.
                int sensorCount = sensorManager.getSensorList(-1).size();
                String details = AFInAppEventParameterName("").intern() + extraValue + AFInAppEventParameterName("").intern() + flag + AFInAppEventParameterName("").intern() + sensorCount + AFInAppEventParameterName("").intern() + AFKeystoreWrapper.size();
                // details is encoded with the platform default charset, XOR-masked, and written as
                // hex.
                byte[] bytes = d_3.AFInAppEventType(d_3.valueOf(details));
                String hex = d_3.values(bytes);
                info += hex;
            } catch (Exception exception) {
                AFLogger.AFInAppEventParameterName(AFInAppEventParameterName("").intern() + exception);
                // If any device reading fails, a decoded text is appended in place of the hex, so
                // the first half is kept.
                info += AFInAppEventParameterName(new int[]{}, null, !Gravity.isHorizontal(0)).intern();
            }
            return info;
        }

        @NonNull
        private String valueOf() {
            // The key is the XOR blend of the SDK level text, one map value and the reversed other
            // map value, fitted to four characters and given a decoded prefix.
            int tmp = AFLogger$LogLevel + 49;
            AFInAppEventParameterName = tmp % 128;
            int mod = tmp % 2;
            try {
                String androidVersion = Integer.toString(Build.VERSION.SDK_INT);
                String mapValue = AFKeystoreWrapper.get(AFInAppEventParameterName("").intern()).toString();
                String otherMapValue = AFKeystoreWrapper.get(AFInAppEventParameterName("").intern()).toString();
                if ((otherMapValue == null ? 27 : 37) != 37) {
                    int tmpB = AFLogger$LogLevel + 81;
                    AFInAppEventParameterName = tmpB % 128;
                    int mod2 = tmpB % 2;
                    otherMapValue = AFInAppEventParameterName("").intern();
                }
                // Only as many positions are blended as the shortest of the three texts has. For a
                // two-character SDK level the blend covers two positions.
                StringBuilder hexBlend = valueOf(androidVersion, otherMapValue, new StringBuilder(mapValue).reverse().toString());
                // Pad or cut the hex text to four characters
                int length = hexBlend.length();
                // A short result is padded with 1. For example, 7 becomes 7111, while 6364a is cut
                // to 6364.
                if (length <= 4) {
                    while ((length < 4 ? 12 : 57) == 12) {
                        length++;
                        hexBlend.append('1');
                    }
                } else {
                    hexBlend.delete(4, length);
                }
                hexBlend.insert(0, AFInAppEventParameterName("").intern());
                return hexBlend.toString();
            } catch (Exception exception) {
                AFLogger.AFInAppEventParameterName(AFInAppEventParameterName("").intern() + exception);
                // Any failure, including a missing map key, returns a decoded fallback key.
                return AFInAppEventParameterName(new int[]{}, "", android.os.Process.supportsProcesses()).intern();
            }
        }

        /**
         * bz.valueOf(values, chars) gives the working array. From index 4 on, each char is XORed
         * with one of the first four chars, picked by i % 4, and with (i - 4) times values. The
         * first four chars serve only as that mask and are dropped from the result.
         */
        private static String AFInAppEventParameterName(String text) {
            Object source = text;
            if ((text != null ? 0 : 1) == 0) {
                int tmp = AFLogger$LogLevel + 3;
                AFInAppEventParameterName = tmp % 128;
                int mod = tmp % 2;
                source = text.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] output = bz.valueOf(values, chars);
            for (int i = 4; (i < output.length ? 1 : 0) == 1; i++) {
                int tmp2 = AFLogger$LogLevel + 39;
                AFInAppEventParameterName = tmp2 % 128;
                int mod2 = tmp2 % 2;
                output[i] = (char) (int) (output[i] ^ (output[i % 4] ^ ((i - 4) * values)));
            }
            String result = new String(output, 4, output.length - 4);
            int tmp3 = AFInAppEventParameterName + 19;
            AFLogger$LogLevel = tmp3 % 128;
            if (tmp3 % 2 != 0) {
                return result;
            }
            throw null;
        }

        // XORs the characters of the three texts position by position into hex
        private static StringBuilder valueOf(@NonNull String... items) throws Exception {
            List<Integer> lengths = new ArrayList<>();
            for (int i = 0; (i < 3 ? 0 : 1) != 1; ) {
                int tmp = AFLogger$LogLevel + 19;
                AFInAppEventParameterName = tmp % 128;
                int mod = tmp % 2;
                if (mod != 0) {
                    lengths.add(items[i].length());
                    i += 0;
                } else {
                    lengths.add(items[i].length());
                    i++;
                }
            }
            Collections.sort(lengths);
            int minLen = lengths.get(0);
            StringBuilder hexBuilder = new StringBuilder();
            for (int i = 0; i < minLen; i++) {
                int tmp2 = AFLogger$LogLevel + 75;
                AFInAppEventParameterName = tmp2 % 128;
                int mod2 = tmp2 % 2;
                Integer mix = null;
                for (int j = 0; j < 3; j++) {
                    int tmp3 = AFLogger$LogLevel + 31;
                    AFInAppEventParameterName = tmp3 % 128;
                    int mod3 = tmp3 % 2;
                    int charCode = items[j].charAt(i);
                    // The first text's char starts the mix, and the next two are XORed into it.
                    // For 34, ab and 12, position 0 gives 0x33 ^ 0x61 ^ 0x31 = 0x63 and position 1
                    // gives 0x64, so the result is 6364.
                    mix = ((mix == null ? 85 : 56) != 85) ? (charCode ^ mix) : charCode;
                }
                // Integer.toHexString does not pad, so a mix below 16 adds one character and the
                // total length varies.
                hexBuilder.append(Integer.toHexString(mix));
                int tmp4 = AFLogger$LogLevel + 1;
                AFInAppEventParameterName = tmp4 % 128;
                int mod4 = tmp4 % 2;
            }
            return hexBuilder;
        }

        /**
         * params hold the offset and length in the char table, a step and a rotation count. The
         * copied chars may be re-encoded from the bits of text, rotated, reversed when flag is
         * true, and then lowered by step.
         */
        private static String AFInAppEventParameterName(int[] params, String text, boolean flag) {
            try {
                byte[] bytes = (byte[]) ((text != null ? 0 : 1) != 1 ? text.getBytes("") : null);
                int offset = params[0];
                int length = params[1];
                int step = params[2];
                int shift = params[3];
                char[] storage = valueOf;
                char[] result = new char[length];
                System.arraycopy(storage, offset, result, 0, length);
                if (bytes != null) {
                    char[] tempBuffer = new char[length];
                    char carry = 0;
                    // When a text is given, each char is doubled, plus one when the matching byte
                    // is 1, minus the previous output char. This makes each output depend on all
                    // the chars before it.
                    for (int i = 0; i < length; i++) {
                        tempBuffer[i] = (bytes[i] == 1 ? 98 : 20) != 20
                                ? (char) (((result[i] << 1) + 1 - carry))
                                : (char) ((result[i] << 1) - carry);
                        carry = tempBuffer[i];
                    }
                    result = tempBuffer;
                }
                if ((shift > 0 ? 1 : 0) != 0) {
                    int tmp = AFInAppEventParameterName + 125;
                    AFLogger$LogLevel = tmp % 128;
                    int mod = tmp % 2;
                    if (mod == 0) {
                        char[] tmpBuffer = new char[length];
                        System.arraycopy(result, 0, tmpBuffer, 0, length);
                        System.arraycopy(tmpBuffer, 1, result, length >>> shift, shift);
                        System.arraycopy(tmpBuffer, shift, result, 1, length << shift);
                    } else {
                        char[] tmpBuffer = new char[length];
                        System.arraycopy(result, 0, tmpBuffer, 0, length);
                        // Rotates left by shift. For abcde with shift 2 the result is cdeab.
                        System.arraycopy(tmpBuffer, 0, result, length - shift, shift);
                        System.arraycopy(tmpBuffer, shift, result, 0, length - shift);
                    }
                }
                if (flag) {
                    char[] reversed = new char[length];
                    for (int i = 0; i < length; i++) {
                        reversed[i] = result[(length - i) - 1];
                    }
                    result = reversed;
                }
                if ((step > 0 ? 1 : 0) != 0) {
                    int tmp3 = AFInAppEventParameterName + 65;
                    AFLogger$LogLevel = tmp3 % 128;
                    int mod2 = tmp3 % 2;
                    for (int i = 0; i < length; i++) {
                        result[i] = (char) (result[i] - params[2]);
                        int tmp4 = AFInAppEventParameterName + 7;
                        AFLogger$LogLevel = tmp4 % 128;
                        int mod3 = tmp4 % 2;
                    }
                }
                return new String(result);
            } catch (Throwable throwable) {
                // Any Throwable, checked ones included, is rethrown unchanged by rethrow$ without
                // being wrapped.
                throw rethrow$(throwable);
            }
        }

        public e_2(Map<String, Object> map, Context context) {
            // Both fields must be set before valueOf() and AFInAppEventParameterName() run,
            // because both read the map and the context.
            this.AFKeystoreWrapper = map;
            this.AFInAppEventType = context;
            String keyValue = valueOf();
            String valueData = AFInAppEventParameterName();
            this.put(keyValue, valueData);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable error) throws T {
            throw (T) error;
        }

        /**
         * Holds a text and two Boolean flags, and carries the static byte helpers used on the
         * device details.
         */
        public static final class d_3 {
            public String values;
            public Boolean valueOf;
            Boolean AFInAppEventParameterName;

            public d_3() {
            }

            public d_3(String values, Boolean valueOf) {
                this.values = values;
                this.valueOf = valueOf;
            }

            /**
             * Changes the caller's array in place, XORing even indices with 42 and odd indices
             * with 43. For example, 0x41 at index 0 becomes 0x6B, and the same array is returned.
             */
            public static byte[] AFInAppEventType(@NonNull byte[] data) throws Exception {
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) (data[i] ^ (i % 2 + 42));
                }
                return data;
            }

            @NonNull
            public static byte[] valueOf(@NonNull String source) throws Exception {
                // String.getBytes() without arguments uses the platform default charset, so
                // non-ASCII text may encode differently from device to device.
                return source.getBytes();
            }

            @NonNull
            public static String values(@NonNull byte[] data) throws Exception {
                StringBuilder builder = new StringBuilder();
                for (byte b : data) {
                    // Integer.toHexString sign-extends the byte, so 0x80 becomes ffffff80.
                    // Concatenating onto an empty string leaves a single digit as it is, so 0x05
                    // gives 5 and the output length varies with the data.
                    String value = Integer.toHexString(b);
                    if (value.length() == 1) {
                        value = "".concat(value);
                    }
                    builder.append(value);
                }
                return builder.toString();
            }
        }
    }
}
