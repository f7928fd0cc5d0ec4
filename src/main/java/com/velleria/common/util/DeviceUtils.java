/*
 * Identifies the device. The manufacturer is mapped once, at class load, to a Brand constant;
 * lowercasing it lets fromName compare against lowercase literals. getDeviceId builds an
 * "a-"-prefixed UUID string from the telephony device id, the SIM serial and the Android ID.
 */
package com.velleria.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {

    // 设备品牌
    public final static Brand brand = Brand.fromName(Build.MANUFACTURER.toLowerCase());

    public static String getDeviceId(Context context) {
        final Context appContext = context.getApplicationContext();
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // String concatenation turns a null result into the text "null", so the hashCode calls
        // below never see null.
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Android ID hash forms the high 64 bits. In the low half, the device id hash is
        // shifted into the upper 32 bits and ORed with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return "a-" + deviceId;
    }

    public enum Brand {
        DEFAULT,
        XIAOMI,     // 小米
        HUAWEI,     // 华为
        SAMSUNG,    // 三星
        MEIZU,      // 魅族
        OPPO,       // OPPO
        VIVO,       // vivo
        LENOVO,     // 联想
        ZTE;        // 中兴

        /**
         * Matches only exact lowercase names; anything else, including null, yields DEFAULT.
         */
        public static Brand fromName(String name) {
            if ("xiaomi".equals(name)) {
                return XIAOMI;
            } else if ("huawei".equals(name)) {
                return HUAWEI;
            } else if ("samsung".equals(name)) {
                return SAMSUNG;
            } else if ("meizu".equals(name)) {
                return MEIZU;
            } else if ("oppo".equals(name)) {
                return OPPO;
            } else if ("vivo".equals(name)) {
                return VIVO;
            } else if ("lenovo".equals(name)) {
                return LENOVO;
            } else if ("zte".equals(name)) {
                return ZTE;
            }
            return DEFAULT;
        }
    }
}
