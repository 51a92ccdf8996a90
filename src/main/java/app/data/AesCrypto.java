/*
 * Encrypts a string with AES through AesCipher and returns the ciphertext bytes as a string. The
 * key string and a constant IV string are each encoded as UTF-8 before use. Any of six checked
 * crypto exceptions is printed and turned into a null result, so callers must handle null.
 */
package app.data;

import app.crypto.aes.AesCipher;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AesCrypto {
    /**
     * Single shared instance; the class has no fields, so each call builds its own cipher.
     */
    public static final AesCrypto INSTANCE = new AesCrypto();

    public final String encrypt(String text, String key) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(key, "key");
        AesCipher aes = new AesCipher(18);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "1234567890123456".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        aes.setIv(bytes);
        byte[] keyBytes = key.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(keyBytes, "(this as java.lang.String).getBytes(charset)");
        try {
            byte[] encrypt = aes.encrypt(text, keyBytes);
            Intrinsics.checkNotNullExpressionValue(encrypt, "aes.encrypt(text, byteKey)");
            // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so the ciphertext survives
            // as text and turns back into the same bytes with that charset; for example, byte 0xE9
            // becomes 'é'.
            return new String(encrypt, Charsets.ISO_8859_1);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }
}
