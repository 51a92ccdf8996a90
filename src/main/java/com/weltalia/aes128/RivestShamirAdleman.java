/*
 * Generates RSA key pairs, rebuilds keys from their encoded bytes, and encrypts or decrypts single
 * blocks with RSA/ECB/PKCS1Padding. Keys.write saves the public key in X.509 encoding and the
 * private key in PKCS#8 encoding, the formats loadPublicKey and loadPrivateKey parse back. All
 * methods are static and share no state. NoSuchAlgorithmException and NoSuchPaddingException are
 * rethrown as the unchecked SecurityRuntimeException, while key, padding and block-size errors
 * stay checked for the caller.
 */
package com.weltalia.aes128;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 工具类
 */
public class RivestShamirAdleman {
    
    /**
     * 生成 2048 位的证书密钥对
     *
     * @return 密钥对
     */
    public static Keys generateKey() {
        return RivestShamirAdleman.generateKey(2048);
    }
    
    /**
     * 生成密钥对
     *
     * @param keySize 密钥长度
     * @return 密钥对
     */
    public static Keys generateKey(final int keySize) {
        try {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // keySize goes straight to the provider, and an unsupported size makes initialize
            // throw InvalidParameterException, which is not caught here.
            generator.initialize(keySize);
        
            final KeyPair pair = generator.generateKeyPair();
            return new Keys(pair.getPublic(), pair.getPrivate());
        } catch (final NoSuchAlgorithmException e) {
            throw new SecurityRuntimeException(e);
        }
    }
    
    /**
     * 解密
     *
     * @param privateKey 私钥
     * @param data       待解密内容
     * @return 解密结果
     * @throws IllegalBlockSizeException 块大小无效
     * @throws BadPaddingException       填充方式不匹配
     * @throws InvalidKeyException       密钥无效
     */
    public static byte[] decrypt(final PrivateKey privateKey, final byte[] data)
    throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        Objects.requireNonNull(privateKey);
        Objects.requireNonNull(data);
    
        try {
            // Input must be one block no longer than the modulus, e.g. 256 bytes for a 2048-bit
            // key. Longer input makes doFinal throw IllegalBlockSizeException, and a mismatched
            // key or altered data surfaces as BadPaddingException.
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SecurityRuntimeException(e);
        }
    }
    
    /**
     * 加密
     *
     * @param publicKey 公钥
     * @param data      待加密内容
     * @return 加密结果
     * @throws IllegalBlockSizeException 块大小无效
     * @throws BadPaddingException       填充方式不匹配
     * @throws InvalidKeyException       密钥无效
     */
    public static byte[] encrypt(final PublicKey publicKey, final byte[] data)
    throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        Objects.requireNonNull(publicKey);
        Objects.requireNonNull(data);
    
        try {
            // Only one block is encrypted: with PKCS#1 v1.5 padding the plaintext may be at most
            // the modulus length minus 11 bytes, e.g. 245 bytes for a 2048-bit key, or doFinal
            // throws IllegalBlockSizeException. The padding is random, so equal inputs give
            // different ciphertexts.
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new SecurityRuntimeException(e);
        }
    }
    
    /**
     * 加载私钥文件
     *
     * @param data 私钥数据
     * @return 实例
     * @throws InvalidKeySpecException 密钥无效
     */
    public static PrivateKey loadPrivateKey(final byte[] data) throws InvalidKeySpecException {
        try {
            final KeyFactory factory = KeyFactory.getInstance("RSA");
            // Expects DER-encoded PKCS#8 bytes, as Keys.write produces, not PEM text; malformed
            // bytes raise InvalidKeySpecException.
            return factory.generatePrivate(new PKCS8EncodedKeySpec(data));
        } catch (final NoSuchAlgorithmException e) {
            throw new SecurityRuntimeException(e);
        }
    }
    
    /**
     * 加载公钥文件
     *
     * @param data 公钥数据
     * @return 实例
     * @throws InvalidKeySpecException 密钥无效
     */
    public static PublicKey loadPublicKey(final byte[] data) throws InvalidKeySpecException {
        try {
            final KeyFactory factory = KeyFactory.getInstance("RSA");
            // Expects DER-encoded X.509 SubjectPublicKeyInfo bytes, the format Keys.write produces
            // for the public key.
            return factory.generatePublic(new X509EncodedKeySpec(data));
        } catch (final NoSuchAlgorithmException e) {
            throw new SecurityRuntimeException(e);
        }
    }
    
    
    /**
     * Holds a matching public and private key as returned by generateKey; the constructor stores
     * whatever it is given.
     */
    public static final class Keys {
        public final PublicKey publicKey;
        public final PrivateKey privateKey;
        
        public Keys(final PublicKey publicKey, final PrivateKey privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }
        
        /**
         * 将数据写入输出流
         *
         * @param publicKeyStream  公钥输出流
         * @param privateKeyStream 私钥输出流
         * @throws IOException IO 异常
         */
        public void write(final OutputStream publicKeyStream, final OutputStream privateKeyStream)
        throws IOException {
            Objects.requireNonNull(publicKeyStream);
            Objects.requireNonNull(privateKeyStream);
        
            // Raw encoded bytes are written with no length prefix or separator, so each key needs
            // its own stream. Neither stream is flushed or closed here; that stays with the
            // caller.
            publicKeyStream.write(publicKey.getEncoded());
            privateKeyStream.write(privateKey.getEncoded());
        }
    }
}
