/*
 * Resolves the distribution channel for this install and keeps it in a static field for the life
 * of the process. The lookup tries the static cache first, then a value saved in default shared
 * preferences for the current version code, then a scan of the APK for a META-INF entry with the
 * zebra_ prefix. A value found by the scan is saved to preferences. If all three come up empty,
 * the caller's default is returned but not cached, so the next call repeats the lookup.
 */
package com.velleria.zebratrade.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*************************************************************
 * Description :  Android获取产品渠道的方法工具类，
 * 读取Apk文件解压包，获取当前签名的渠道
 *
 */

public class ChannelUtils {

    /**
     * Empty or null means not yet resolved. Once set, it is returned without touching preferences
     * or the APK.
     */
    private static String channelCache;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "CTZB00001");
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }

        channelCache = readSavedChannel(context);
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }

        channelCache = readChannelFromApk(context, "zebra_");
        if (!TextUtils.isEmpty(channelCache)) {
            saveChannel(context, channelCache);
            return channelCache;
        }

        return defaultChannel;
    }

    /**
     * 在APK的META-INF中查找以types开头的条目并获取渠道标示
     *
     * @param context 上下文
     * @param types   META-INF中渠道条目名的前缀
     * @return 渠道名称
     */
    private static String readChannelFromApk(Context context, String types) {
        // 获取ApplicationInfo
        ApplicationInfo appinfo = context.getApplicationInfo();
        // 获取源码路径
        String sourceDir = appinfo.sourceDir;
        // 渠道标志
        String key = "META-INF/" + types;
        // Stays empty when the APK cannot be opened or has no matching entry, which leads to an
        // empty channel below.
        String ret = "";
        ZipFile zipfile = null;
        try {
            // 将源码作为一个压缩包解压开始读取
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry, in the archive's own order, is used.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**************** zebra_YYB2016070601  ****************/
        String[] split = ret.split("_");
        String channel = "";
        // The split is used only to check that an underscore exists; everything after the first
        // underscore is kept. So META-INF/zebra_abc_1 gives abc_1, while META-INF/zebra_ gives an
        // empty channel because split drops the trailing empty piece.
        if (split != null && split.length >= 2) {
            //去掉 zebra_ 渠道号仅为 YYB2016070601
            channel = ret.substring(split[0].length() + 1);
        }


        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("zebra_", channel);
        // The version code is stored next to the channel so readSavedChannel discards the saved
        // value after an app update, forcing a fresh APK scan.
        editor.putInt("zebra_channel_version", getVersionCode(context));
        editor.commit();
    }

    private static String readSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersionCode = getVersionCode(context);
        // -1 means the version lookup failed; in that case the saved channel is not used.
        if (currentVersionCode == -1) {
            return "";
        }

        int versionCodeSaved = sp.getInt("zebra_channel_version", -1);
        // -1 here means no channel was ever saved under this key.
        if (versionCodeSaved == -1) {
            return "";
        }

        if (currentVersionCode == versionCodeSaved) {
            return sp.getString("zebra_", "");
        }

        return "";
    }

    private static int getVersionCode(Context context) {
        // Stays -1 when the package manager cannot find this package, which readSavedChannel
        // treats as unknown.
        int versionCode = -1;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
