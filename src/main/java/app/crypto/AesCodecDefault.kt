/*
 * Does the same AES text conversions as AesCodec, calling decrypt on a cipher typed as Cipher2,
 * but its Base64 form uses the standard alphabet with '=' padding and no line breaks. Each method
 * creates its own AesCipher(18), sets the fixed IV, passes the key's UTF-8 bytes and performs a
 * single operation. Decrypt methods return null on a null input or on any exception inside their
 * try block; encrypt methods return null only for the six listed checked exceptions.
 */
package app.crypto

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * default AES 对称加密解密
 *
 * @property IV String
 */
object AesCodecDefault {

    /**
     * Fixed 16-byte IV reused by every call; ciphertext decrypts only with this same IV and key.
     */
    const val IV = "1234567890123456"

    fun decryptString(
        dataStr: String?,
        key: String,
    ): String? {
        dataStr ?: return null
        val cipher: Cipher2 = AesCipher(18)
        val keyBytes = key.toByteArray()
        // 设置加密向量
        try {
            cipher.setIv(IV.toByteArray())
            // The String from encryptString holds one ISO-8859-1 char per ciphertext byte, so
            // converting back with the same charset restores every byte unchanged before the
            // result is read as UTF-8.
            return cipher.decrypt(dataStr.toByteArray(Charsets.ISO_8859_1), keyBytes).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Takes the raw bytes from encryptBytes; a null input returns null.
     */
    fun decryptBytes(encryptedDataBytes: ByteArray?, key: String): String? {
        encryptedDataBytes ?: return null
        val cipher: Cipher2 = AesCipher(18)
        val keyBytes = key.toByteArray()
        // 设置加密向量
        try {
            cipher.setIv(IV.toByteArray())
            return cipher.decrypt(
                encryptedDataBytes,
                keyBytes
            ).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun decryptBase64(
        dataStr: String?,
        key: String,
    ): String? {
        dataStr ?: return null
        // Decoding runs before the try block, so text that is not valid Base64 raises
        // IllegalArgumentException to the caller instead of giving null.
        val encryptedDataBytes = Base64.decode(dataStr, Base64.NO_WRAP)
        val cipher: Cipher2 = AesCipher(18)
        val keyBytes = key.toByteArray()
        // 设置加密向量
        try {
            cipher.setIv(IV.toByteArray())
            return cipher.decrypt(
                encryptedDataBytes,
                keyBytes
            ).toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun encryptString(text: String, key: String): String? {
        val cipher = AesCipher(18)
        cipher.setIv(IV.toByteArray())
        val keyBytes = key.toByteArray()
        try {
            // Each byte 0..255 becomes one char, so the result can contain control characters such
            // as U+0000.
            return cipher.encrypt(text, keyBytes).toString(Charsets.ISO_8859_1)
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        return null
    }

    fun encryptBase64(text: String, key: String): String? {
        val cipher = AesCipher(18)
        cipher.setIv(IV.toByteArray())
        val keyBytes = key.toByteArray()

        try {
            // A 16-byte ciphertext gives 24 characters here, the last two being '=' padding;
            // decryptBase64 accepts this form.
            return Base64.encodeToString(cipher.encrypt(text, keyBytes), Base64.NO_WRAP)
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * Returns the ciphertext bytes unencoded, for decryptBytes.
     */
    fun encryptBytes(text: String, key: String): ByteArray? {
        val cipher = AesCipher(18)
        cipher.setIv(IV.toByteArray())
        val keyBytes = key.toByteArray()

        try {
            return cipher.encrypt(text, keyBytes)
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        return null
    }
}
