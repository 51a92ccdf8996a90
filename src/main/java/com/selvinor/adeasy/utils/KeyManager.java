/*
 * Turns one of two built-in encoded strings, chosen by index, into a key string. The constructor
 * picks the entry. getKey runs decodeKey on every call: it Base64-decodes the entry to text, reads
 * that text as hex digit pairs (one byte per pair), and returns those bytes as a UTF-8 string.
 */
package com.selvinor.adeasy.utils;

import android.util.Base64;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class KeyManager {
    public static final String[] encodedKeys;
    public final int keyIndex;
    public String key;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
        encodedKeys = new String[]{"NjQ2MjRjNDE0ZjQ3MzA2NjQyNjEzMDMwNGM0ZTdhNmY=", "NjIzNTM1MzcyNTRmNWQ0NzczM2Q0NzJlMjUzNjU5NTQ="};
    }

    /**
     * An index outside 0..1 leaves key null, so the first getKey call then throws
     * UninitializedPropertyAccessException.
     */
    public KeyManager(int index) {
        this.keyIndex = index;
        if (index >= 0 && index < encodedKeys.length) {
            this.key = encodedKeys[index];
        }
    }

    // 先按URL安全的Base64解码，再把得到的十六进制字符串逐两位转成字节
    public final String decodeKey() {
        String str = this.key;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("key");
            throw null;
        }
        byte[] byteArray = Base64.decode(str, 8);
        Intrinsics.checkNotNullExpressionValue(byteArray, "Base64.decode(key,Base64.URL_SAFE)");
        String decodeKey = new String(byteArray, Charsets.UTF_8);
        // One byte per two hex characters: a 6-character text gives 3 bytes, read from indices 0,
        // 2 and 4. An odd length would make the last substring run past the end and throw.
        byte[] bArr = new byte[decodeKey.length() / 2];
        IntProgression step = RangesKt.step(StringsKt.getIndices(decodeKey), 2);
        int first = step.getFirst();
        int last = step.getLast();
        int step2 = step.getStep();
        if (step2 >= 0 ? first <= last : first >= last) {
            while (true) {
                int i = first / 2;
                String substring = decodeKey.substring(first, first + 2);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // Values above 7f wrap when narrowed to a byte; for example, "ff" parses to 255
                // and is stored as -1.
                bArr[i] = (byte) Integer.parseInt(substring, CharsKt.checkRadix(16));
                if (first == last) {
                    break;
                }
                first += step2;
            }
        }
        return new String(bArr, Charsets.UTF_8);
    }

    public final String getKey() {
        return decodeKey();
    }
}
