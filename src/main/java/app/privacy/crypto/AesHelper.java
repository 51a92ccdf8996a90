/*
 * Encrypts a string under a text key and returns the ciphertext as URL-safe Base64, or null when
 * encryption fails.
 */
package app.privacy.crypto;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AesHelper {
    public static final AesHelper INSTANCE = new AesHelper();

    public String encryptText(@NotNull String text, @org.jetbrains.annotations.NotNull String key) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(key, "key");

        AesCipher aes = new AesCipher(18);
        aes.setIv("1234567890123456".getBytes(Charsets.UTF_8));
        byte[] result = null;
        try {
            // The key's UTF-8 bytes are used directly, so their length must be one AES accepts,
            // such as 16, 24 or 32 bytes. Otherwise InvalidKeyException is printed and null is
            // returned.
            result = aes.encrypt(text, key.getBytes(Charsets.UTF_8));
            // Dropping padding and line breaks keeps the output on one line, and a 16-byte result
            // becomes 22 characters instead of 24.
            return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return null;
    }
}
