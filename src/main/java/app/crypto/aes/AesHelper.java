/*
 * Provides string-level cipher helpers. encryptBytes and encryptToBase64 turn text into raw
 * ciphertext or a Base64 string, and decryptToString and decryptBase64 reverse them. Every method
 * builds a fresh AesCipher with type 18, sets the same 16-byte IV and uses the UTF-8 bytes of the
 * key string. That means encryptBytes pairs with decryptToString, and encryptToBase64 with
 * decryptBase64, under the same key. No state is kept between calls. Checked cipher failures come
 * back as null rather than as exceptions.
 */
package app.crypto.aes;

import android.util.Base64;

import com.cyvanix.framework.utils.LogUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AesHelper {
    /**
     * This is the single shared instance, created when the class loads. The class has no other
     * fields, so sharing it shares no state between callers.
     */
    public static final AesHelper instance;

    static {
        instance = new AesHelper();
    }

    /**
     * Decrypts raw ciphertext, such as encryptBytes output made with the same key, and decodes the
     * plaintext as UTF-8. A null key throws from the null check before data is looked at, while
     * null data just returns null. Any exception from setIv or decryptData is logged through
     * LogUtil and also returns null.
     */
    public final String decryptToString(byte[] data, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (data == null) {
            return null;
        }
        // Uses the same type 18 as the encrypt methods, so the decrypt settings stay in step with
        // them.
        BaseCipher cipher = new AesCipher(18);
        Charset charset = Charsets.UTF_8;
        byte[] byteKey = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(byteKey, "(this as java.lang.String).getBytes(charset)");
        try {
            // Fixed 16-byte IV used for every call
            byte[] iv = "1234567890123456".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(iv, "(this as java.lang.String).getBytes(charset)");
            cipher.setIv(iv);
            byte[] byteData = cipher.decryptData(data, byteKey);
            Intrinsics.checkNotNullExpressionValue(byteData, "byteData");
            return new String(byteData, charset);
        }
        catch (Exception exception) {
            LogUtil.exception(exception);
            return null;
        }
    }

    /**
     * Does the same as decryptToString after turning the Base64 text back into bytes. The decode
     * sits outside the try block, so malformed Base64 throws IllegalArgumentException to the
     * caller instead of returning null.
     */
    public final String decryptBase64(String base64, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (base64 == null) {
            return null;
        }
        // Flag 2 is Base64.NO_WRAP, the same flag encryptToBase64 uses when it encodes.
        byte[] data = Base64.decode(base64, 2);
        BaseCipher cipher = new AesCipher(18);
        Charset charset = Charsets.UTF_8;
        byte[] byteKey = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(byteKey, "(this as java.lang.String).getBytes(charset)");
        try {
            byte[] iv = "1234567890123456".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(iv, "(this as java.lang.String).getBytes(charset)");
            cipher.setIv(iv);
            byte[] byteData = cipher.decryptData(data, byteKey);
            Intrinsics.checkNotNullExpressionValue(byteData, "byteData");
            return new String(byteData, charset);
        }
        catch (Exception exception) {
            LogUtil.exception(exception);
            return null;
        }
    }

    /**
     * Encrypts text and returns the ciphertext as one Base64 line; a null text or key throws from
     * the null checks. Each of the six checked cipher exceptions prints its stack trace and
     * returns null. The RuntimeException that AesCipher.encrypt throws when UTF-8 is missing is
     * not caught.
     */
    public final String encryptToBase64(String text, String key) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(key, "key");
        AesCipher aes = new AesCipher(18);
        Charset charset = Charsets.UTF_8;
        byte[] iv = "1234567890123456".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(iv, "(this as java.lang.String).getBytes(charset)");
        aes.setIv(iv);
        byte[] byteKey = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(byteKey, "(this as java.lang.String).getBytes(charset)");
        String result;
        try {
            byte[] encrypted = aes.encrypt(text, byteKey);
            Intrinsics.checkNotNullExpressionValue(encrypted, "aes.encrypt(text, byteKey)");
            // NO_WRAP leaves out line breaks, so the result can be passed straight to
            // decryptBase64.
            result = Base64.encodeToString(encrypted, 2);
        }
        catch (BadPaddingException badPaddingException) {
            badPaddingException.printStackTrace();
            return null;
        }
        catch (IllegalBlockSizeException illegalBlockSizeException) {
            illegalBlockSizeException.printStackTrace();
            return null;
        }
        catch (InvalidKeyException invalidKeyException) {
            invalidKeyException.printStackTrace();
            return null;
        }
        catch (NoSuchPaddingException noSuchPaddingException) {
            noSuchPaddingException.printStackTrace();
            return null;
        }
        catch (InvalidAlgorithmParameterException invalidAlgorithmParameterException) {
            invalidAlgorithmParameterException.printStackTrace();
            return null;
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Works like encryptToBase64 without the Base64 step. It returns the raw ciphertext, which
     * decryptToString reverses with the same key, or null after printing the stack trace of any
     * checked cipher exception.
     */
    public final byte[] encryptBytes(String text, String key) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(key, "key");
        AesCipher aes = new AesCipher(18);
        Charset charset = Charsets.UTF_8;
        byte[] iv = "1234567890123456".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(iv, "(this as java.lang.String).getBytes(charset)");
        aes.setIv(iv);
        byte[] byteKey = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(byteKey, "(this as java.lang.String).getBytes(charset)");
        byte[] result;
        try {
            result = aes.encrypt(text, byteKey);
        }
        catch (BadPaddingException badPaddingException) {
            badPaddingException.printStackTrace();
            return null;
        }
        catch (IllegalBlockSizeException illegalBlockSizeException) {
            illegalBlockSizeException.printStackTrace();
            return null;
        }
        catch (InvalidKeyException invalidKeyException) {
            invalidKeyException.printStackTrace();
            return null;
        }
        catch (NoSuchPaddingException noSuchPaddingException) {
            noSuchPaddingException.printStackTrace();
            return null;
        }
        catch (InvalidAlgorithmParameterException invalidAlgorithmParameterException) {
            invalidAlgorithmParameterException.printStackTrace();
            return null;
        }
        catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return null;
        }
        return result;
    }
}
