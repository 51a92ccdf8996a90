/*
 * Wraps the platform RSA provider: parsePublicKey turns X.509-encoded key bytes into a key, which
 * encrypt then uses with PKCS#1 v1.5 padding.
 */
package app.privacy.crypto;

import com.app.common.security.SecurityRuntimeException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

    public static byte[] encrypt(PublicKey publicKey, byte[] data) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Objects.requireNonNull(publicKey);
        Objects.requireNonNull(data);

        byte[] transformed;
        try {
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, so a 2048-bit
            // key takes at most 245 bytes. Longer data makes doFinal throw
            // IllegalBlockSizeException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            transformed = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // A missing algorithm or padding is rethrown unchecked, while key and data errors keep
            // their declared checked types.
            throw new SecurityRuntimeException(e);
        }

        return transformed;
    }


    /**
     * Parses the public key
     */
    public static PublicKey parsePublicKey(byte[] keyInX509) throws InvalidKeySpecException {
        // Malformed or non-RSA key bytes surface as InvalidKeySpecException from generatePublic.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyInX509);

        KeyFactory factory;
        PublicKey publicKey;
        try {
            factory = KeyFactory.getInstance("RSA");

            publicKey = factory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityRuntimeException(e);
        }

        return publicKey;
    }
}
