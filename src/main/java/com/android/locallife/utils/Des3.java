/*
 * Encrypts and decrypts strings with triple DES in CBC mode with PKCS5 padding, using a key and IV
 * fixed in this class. encode turns UTF-8 text into Base64 ciphertext, and decode reverses it.
 * Both build a fresh Cipher through cipher(mode) on each call, so nothing is shared between calls.
 */
package com.android.locallife.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密：请求参数 p 为 JSON 经 3DES(CBC) 加密后的 Base64 字符串
 */
public class Des3 {
    private final static String SECRET_KEY = "locallife.sprout.app.key";
    private final static String IV = "01234567";
    private final static String ALGORITHM = "DESede/CBC/PKCS5Padding";

    public static String encode(String plainText) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decode(String encryptText) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encryptText)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
