/*
 * Encrypts and decrypts strings with AES, using a key derived from a passphrase. Both directions
 * derive the same 16-byte key through `generateKey`. `encrypt` returns the ciphertext as uppercase
 * hex, and `decrypt` parses that hex back to bytes before decrypting. The transformation is named
 * only "AES", so the mode and padding are the provider's defaults, and both sides must run on
 * providers that agree on them.
 */
package com.zalrerio.opensdk.security;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static String encrypt(String sSrc, String sKey) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // `getBytes()` with no charset uses the platform default, as does `new String` in
        // `decrypt`; a round trip only gives back the same text when both ends share that default.
        byte[] raw = generateKey(sKey.getBytes());
        byte[] encrypted;
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        encrypted = cipher.doFinal(sSrc.getBytes());
        return toHex(encrypted);
    }

    // Derives a 128-bit AES key from the given seed bytes
    private static byte[] generateKey(byte[] seed)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        // The first 128 bits of the seed's SHA-1: the same seed gives the same key on every system
        return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
    }

    public static String decrypt(String sSrc, String sKey) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, NoSuchProviderException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = generateKey(sKey.getBytes());
        // Two hex characters become one byte. An odd trailing character is dropped, "FF" parses to
        // 255 and casts to -1, and a non-hex character throws the unchecked
        // `NumberFormatException`.
        byte[] encrypted = new byte[sSrc.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            String s = sSrc.substring(i * 2, i * 2 + 2);
            int d = Integer.valueOf(s, 16);
            encrypted[i] = (byte) d;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // With a wrong key or damaged input, `doFinal` usually fails on padding rather than
        // returning garbage.
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);

    }

    /* Help methods */

    private static String toHex(byte[] buf) {
        // A null buffer gives an empty string.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            byte b = buf[i];
            // `b >> 4` sign-extends negative bytes, so `& 0xf` keeps only the high nibble. For b =
            // -1 (0xFF), -1 & 0xf = 15 and b & 0xf = 15, which append "FF".
            result.append("0123456789ABCDEF".charAt(b >> 4 & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf));
        }
        return result.toString();
    }
}
