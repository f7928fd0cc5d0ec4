/*
 * Computes the MD5 digest of a file by mapping it read-only into memory and returns the digest as
 * lowercase hexadecimal. The result is an empty string when the path is empty or when any step
 * throws.
 */
package com.velleria.zebratrade.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileNameUtils {

    /**
     * 获取文件md5值
     */
    public static String getFileMd5(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            FileInputStream in = null;
            try {
                File file = new File(filePath);
                in = new FileInputStream(new File(filePath));
                MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                        file.length());
                MessageDigest MD5 = MessageDigest.getInstance("MD5");
                MD5.update(byteBuffer);
                // Signum 1 makes the digest read as a positive number, and toString(16) writes it
                // in base 16 without leading zeros.
                BigInteger bigInteger = new BigInteger(1, MD5.digest());
                return bigInteger.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream and its channel are closed on every path, even after a failure.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return "";
    }
}
