/*
 * Converts a string to its UTF-8 bytes and encrypts them through the inherited
 * BaseCipher.encryptData. The int type goes unchanged to the BaseCipher constructor. AesHelper
 * sets the IV on the instance before it calls encrypt.
 */
package app.crypto.aes;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AesCipher
extends BaseCipher {
    public AesCipher(int type) {
        super(type);
    }

    @NonNull
    public byte[] encrypt(@NonNull String text, @NonNull byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        try {
            return super.encryptData(text.getBytes("UTF-8"), key);
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new RuntimeException("UTF-8 code does not support" + unsupportedEncodingException.getMessage());
        }
    }
}
