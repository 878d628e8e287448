/*
 * Turns text into the hex MD5 string used to sign mock-training links.
 */
package com.talvilia.student.dadaapp.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 模拟训练链接的签名
 */
public class SignUtil {

    /**
     * The lower-case hex MD5 of the UTF-8 text.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff treats the byte as unsigned, so -1 prints "ff"; %02x pads 0x0a to "0a".
                // The result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8. Wrapping the exception unchecked
            // keeps callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
