package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES (CBC, PKCS5 padding) of a text under a key, as Base64 without line breaks. The key's UTF-8
 * bytes are cut or zero-padded to 16 bytes (AES-128); the IV is the same fixed one as AesCodec's.
 */
object CryptoUtil {

    private const val IV = "1234567890123456"

    fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(IV.toByteArray()))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** The text encrypt made, or null when it does not decrypt under the key. */
    fun decrypt(data: String, key: String): String? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8).copyOf(16), "AES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(IV.toByteArray()))
        String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
