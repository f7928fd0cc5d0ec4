/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 uppercase hex characters. Any
 * failure, such as null input, is printed and yields an empty string.
 */
package com.velleria.common.util;

import java.security.MessageDigest;

public class Md5Utils2 {

    public static String md5(String str) {
        StringBuilder hexStr = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            hexStr = new StringBuilder(bytes.length * 2);
            for (byte t : bytes) {
                // Bytes below 16 get a leading zero, so each byte yields exactly two hex digits.
                if ((t & 0XFF) < 16) {
                    hexStr.append("0");
                }
                hexStr.append(Integer.toHexString(t & 0XFF));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexStr.toString().toUpperCase();
    }
}
