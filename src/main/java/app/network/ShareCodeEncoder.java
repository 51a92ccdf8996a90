/*
 * Encodes numbers as letter strings using a ten-letter table.
 */
package app.network;

public final class ShareCodeEncoder {
    public static final ShareCodeEncoder INSTANCE = new ShareCodeEncoder();
    public static final String[] codeLetters = {"C", "K", "N", "B", "Q", "T", "A", "J", "Z", "D"};

    /**
     * For example, level 1 gives (1+26)*3+1208 = 1289, which code turns into ZZDTA.
     */
    public final String levelNum(int level) {
        return code((level + 26L) * 3L + 1208L);
    }

    /**
     * The last decimal digit picks the first letter and also shifts every following character. For
     * 1289 the offset is 9, giving 'Z'; then '1' (char 49) gives (49+9)%10 = 8, also 'Z'. value
     * must be non-negative, because a negative remainder would index outside the table.
     */
    public final String code(long value) {
        int offset = (int) (value % 10);
        String digits = String.valueOf(value);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(codeLetters[offset]);
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            char digit = digits.charAt(i);
            // Shifts the character code (not the digit value) by the last digit.
            stringBuffer.append(codeLetters[(digit + offset) % 10]);
        }
        return stringBuffer.toString();
    }
}
