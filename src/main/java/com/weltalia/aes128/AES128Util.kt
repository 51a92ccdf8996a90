/*
 * Encrypts and decrypts text with an AES128 object, converting the key and IV to UTF-8 bytes and
 * decoding decrypted plaintext as UTF-8. Each method creates its own AES128 instance and calls
 * setIV before its single encrypt or decrypt. Ciphertext is exchanged as raw bytes, as an
 * ISO-8859-1 string or as standard Base64 without line breaks, and each decrypt overload reads the
 * form its encrypt counterpart writes. This Base64 uses '+', '/' and '=' padding, while
 * AES128Helper uses '-', '_' and no padding, so strings from the two objects differ in alphabet.
 */
package com.weltalia.aes128

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object AES128Util {

    private const val ivParameter = "1234567890123456"

    /**
     * 解密 iv使用ivParameter
     */
    fun decrypt(data: String?, key: String): String? {
        if (data == null) return null

        val aes128 = AES128(18)
        val charSet = Charsets.UTF_8
        val keyByte = key.toByteArray(charSet)
        try {
            aes128.setIV(ivParameter.toByteArray(charSet))
            // ISO-8859-1 turns each char of encrypt's String output back into its original byte.
            val decrypt = aes128.decrypt(data.toByteArray(Charsets.ISO_8859_1), keyByte)
            // Plaintext bytes are decoded as UTF-8, so the bytes 0xC3 0xA9 become the single char
            // "é", where AES128Helper would give two chars.
            return String(decrypt, charSet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解密byte数组 iv使用ivParameter
     */
    fun decrypt(data: ByteArray?, key: String): String? {
        if (data == null) return null

        val aes128 = AES128(18)
        val charSet = Charsets.UTF_8
        val keyByte = key.toByteArray(charSet)
        try {
            aes128.setIV(ivParameter.toByteArray(charSet))
            val decrypt = aes128.decrypt(data, keyByte)
            return String(decrypt, charSet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 解密base64内容 iv使用ivParameter
     */
    fun decryptBase64(data: String?, key: String): String? {
        if (data == null) return null

        // Decoding happens before the try, so malformed Base64 throws IllegalArgumentException to
        // the caller instead of returning null.
        val bytes = Base64.decode(data, Base64.NO_WRAP)

        val aes128 = AES128(18)
        val charSet = Charsets.UTF_8
        val keyByte = key.toByteArray(charSet)
        try {
            aes128.setIV(ivParameter.toByteArray(charSet))
            val decrypt = aes128.decrypt(bytes, keyByte)
            return String(decrypt, charSet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 加密string内容
     */
    fun encrypt(text: String, key: String): String? {
        val aes128 = AES128(18)
        val charSet = Charsets.UTF_8
        aes128.setIV(ivParameter.toByteArray(charSet))
        val keyByte = key.toByteArray(charSet)
        try {
            val encode = aes128.encrypt(text, keyByte)
            // ISO-8859-1 maps byte 0xFF to U+00FF and back again, which is what decrypt(String)
            // relies on to recover the ciphertext.
            return String(encode, Charsets.ISO_8859_1)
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
     * 加密string内容 base64 encode
     */
    fun encryptBase64(text: String, key: String): String? {
        val aes128 = AES128(18)

        val charSet = Charsets.UTF_8
        aes128.setIV(ivParameter.toByteArray(charSet))
        val keyByte = key.toByteArray(charSet)
        try {
            val encode = aes128.encrypt(text, keyByte)
            // NO_WRAP drops line breaks but keeps the standard alphabet and '=' padding: 16 bytes
            // give 24 chars ending in "==".
            return Base64.encodeToString(encode, Base64.NO_WRAP)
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
     * 加密string内容，返回加密bytes
     */
    fun encryptReturnBytes(text: String, key: String): ByteArray? {
        val aes128 = AES128(18)

        val charSet = Charsets.UTF_8
        aes128.setIV(ivParameter.toByteArray(charSet))
        val keyByte = key.toByteArray(charSet)
        try {
            // Only the six listed crypto exceptions become null. The setIV call and the key
            // conversion sit outside the try, so their exceptions, like any others, reach the
            // caller.
            return aes128.encrypt(text, keyByte)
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
