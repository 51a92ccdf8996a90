/*
 * Encrypts text with the shared AES base cipher by turning it into UTF-8 bytes first.
 */
package app.privacy.crypto;

import androidx.annotation.NonNull;

import app.crypto.aes.BaseCipher;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AesCipher extends BaseCipher {

    /**
     * The padding code is passed straight to the base cipher, which interprets it.
     */
    public AesCipher(final int padding) {
        super(padding);
    }

    @NonNull
    public byte[] encrypt(@NonNull final String content, @NonNull final byte[] byteKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        try {
            byte[] byteContent = content.getBytes("UTF-8");

            return encryptData(byteContent, byteKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always available in Java, so a missing encoding is raised unchecked instead
            // of joining the declared crypto exceptions.
            throw new RuntimeException("UTF-8 code does not support" + e.getMessage());
        }
    }
}
