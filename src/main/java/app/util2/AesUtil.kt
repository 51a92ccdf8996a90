/*
 * Wraps AesBlockCipher in string-level helpers. Each call builds a fresh cipher with the shared
 * iv, runs it with the UTF-8 bytes of key, and turns the result into URL-safe unpadded Base64, an
 * ISO-8859-1 string or raw bytes. Output of encryptBase64 is read back by decryptBase64,
 * encryptString by decryptString, and encryptBytes by decryptBytes. Every method returns null for
 * the exceptions it catches and prints their stack trace.
 */
package app.util2

import android.util.Base64
import app.crypto.AesBlockCipher
import app.crypto.BlockCipher
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object AesUtil {
    /**
     * Used by every encrypt and decrypt call. Its 16 characters give 16 bytes, so both sides of a
     * round trip must use this same value.
     */
    const val iv = "1234567890123456"

    /**
     * Base64 加密
     */
    fun encryptBase64(input: String, key: String): String? {
        var base64: String?
        val cipher: AesBlockCipher = AesBlockCipher(18)
        // setIv runs outside the try here, so anything it throws reaches the caller; in the
        // decrypt methods it sits inside the try.
        cipher.setIv(iv.toByteArray())
        try {
            // Only the listed checked cipher exceptions become null; any other exception from
            // encrypt propagates to the caller.
            val data = cipher.encrypt(input, key.toByteArray())
            // NO_PADDING drops the trailing '=' and URL_SAFE uses '-' and '_' instead of '+' and
            // '/'. decryptBase64 decodes with the same flags, so the two must change together.
            base64 = Base64.encodeToString(data, Base64.NO_PADDING or Base64.URL_SAFE)
        } catch (e: NoSuchPaddingException) {
            base64 = null
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            base64 = null
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            base64 = null
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            base64 = null
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            base64 = null
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            base64 = null
            e.printStackTrace()
        }
        return base64
    }

    /**
     * Base64 解密
     */
    fun decryptBase64(input: String?, key: String, charset: Charset = Charsets.UTF_8): String? {
        // A null input returns null before any cipher is built.
        if (input == null) {
            return null
        }

        var decrypt: String?
        val cipher: BlockCipher = AesBlockCipher(18)
        // The decrypt methods catch every Exception, so malformed Base64, a wrong key or bad
        // padding all come back as null.
        try {
            cipher.setIv(iv.toByteArray())
            val data = cipher.decrypt(Base64.decode(input, Base64.NO_PADDING or Base64.URL_SAFE), key.toByteArray())
            // charset must match how the plaintext was encoded before encryption; the default is
            // UTF-8.
            decrypt = String(data, charset)
        } catch (e: Exception) {
            decrypt = null
            e.printStackTrace()
        }
        return decrypt
    }


    fun encryptBytes(input: String, key: String): ByteArray? {
        val cipher: AesBlockCipher = AesBlockCipher(18)
        cipher.setIv(iv.toByteArray())
        return try {
            cipher.encrypt(input, key.toByteArray())
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            null
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            null
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            null
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * String 加密
     */
    fun encryptString(input: String, key: String): String? {
        var decrypt: String?
        val cipher: AesBlockCipher = AesBlockCipher(18)
        cipher.setIv(iv.toByteArray())
        try {
            val data = cipher.encrypt(input, key.toByteArray())
            // ISO-8859-1 maps each byte 0-255 to exactly one character. That lets decryptString
            // recover the same ciphertext bytes with toByteArray(ISO_8859_1), where another
            // charset could change them.
            decrypt = String(data, Charsets.ISO_8859_1)
        } catch (e: NoSuchPaddingException) {
            decrypt = null
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            decrypt = null
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            decrypt = null
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            decrypt = null
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            decrypt = null
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            decrypt = null
            e.printStackTrace()
        }
        return decrypt
    }

    /**
     * ByteArray 解密
     *
     * @param input ByteArray?
     * @param key String
     * @return String?
     */
    fun decryptBytes(input: ByteArray?, key: String): String? {
        if (input == null) {
            return null
        }

        var decrypt: String?
        val cipher: BlockCipher = AesBlockCipher(18)
        try {
            cipher.setIv(iv.toByteArray())
            val data = cipher.decrypt(input, key.toByteArray())
            // Plaintext bytes are read as ISO-8859-1, one character per byte, whereas
            // decryptBase64 lets the caller choose the charset.
            decrypt = String(data, Charsets.ISO_8859_1)
        } catch (e: Exception) {
            decrypt = null
            e.printStackTrace()
        }
        return decrypt
    }

    /**
     * String 解密
     *
     * @param input String
     * @param key String
     * @return String?
     */
    fun decryptString(input: String?, key: String): String? {
        if (input == null) {
            return null
        }

        var decrypt: String?
        val cipher: BlockCipher = AesBlockCipher(18)
        try {
            cipher.setIv(iv.toByteArray())
            // Reverses encryptString: the ISO-8859-1 string becomes the exact ciphertext bytes
            // again before decrypting.
            val data = cipher.decrypt(input.toByteArray(Charsets.ISO_8859_1), key.toByteArray())
            decrypt = String(data, Charsets.ISO_8859_1)
        } catch (e: Exception) {
            decrypt = null
            e.printStackTrace()
        }
        return decrypt
    }
}
