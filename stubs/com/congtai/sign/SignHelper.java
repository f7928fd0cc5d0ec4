// Stand-in for the vendor signing library com.congtai.sign.SignHelper: getRandomR signs its input
// (MD5 of the input with a fixed key, as hex), so the same input always gives the same sign and the
// backend stand-in can check it the same way.
package com.congtai.sign;

import com.alibaba.sdk.android.util.Md5Utils;

import java.nio.charset.Charset;

public class SignHelper {
    /** The key the signature is computed with (shared with whoever verifies it). */
    public static final String KEY = "congtai-sign";

    public String getRandomR(String input) {
        return Md5Utils.md5Digest((input + "#" + KEY).getBytes(Charset.forName("UTF-8")));
    }
}
