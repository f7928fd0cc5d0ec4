/*
 * Builds remote keys and display URLs for uploaded photos, manages per-jid folders under the app's
 * external "insuretrade" directory, and hands JPEG bytes to the SDK MediaService. getUploadUri
 * joins getUploadRelativeDir and getUploadFileName into a key, which getUploadUrl or getUrl later
 * turns into a display address. The folder helpers all build on getAppExternalFilesDir, which
 * creates a missing directory on demand. compressAndSave chains
 * BitmapUtils.decodeSampledBitmapFromUri, sampled to screen size, with BitmapUtils.saveBitmap.
 */
package com.velleria.zebratrade.ui.policy.dataupload.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.utils.LoginUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PhotoUploadUtils {

    /**
     * Passed as the namespace argument of every mediaService.upload call; it is public and not
     * final, so callers can change it.
     */
    public static String NAMESPACE = "ict";
    private static final String DIRECTORY_INSURETRADE = "insuretrade";

    /**
     * aliyun oss 存储 Url
     *
     * @param uid
     * @param jid
     * @param tid
     * @param tstamp
     * @return
     */
    public static String getUploadUri(String uid, long jid, String tid, long tstamp) {
        // Example: uid "u1", jid 7, tid "a" and tstamp 100 give
        // "/insuretrade/u1/insuredata/7/a_100.jpeg".
        return getUploadRelativeDir(uid, jid) + "/" + getUploadFileName(tid, tstamp);
    }

    public static String getUploadUrl(String oss_filePath) {

        // Plain concatenation onto a fixed base; the key is neither encoded nor stripped of a
        // leading slash.
        return "http://ict.image.alimmdn.com/" + oss_filePath;
    }

    /**
     * 根据 uid 和 jid 生成存储路径
     *
     * @param uid
     * @param jid
     * @return
     */
    public static String getUploadRelativeDir(String uid, long jid) {
        return "/insuretrade/" + uid + "/insuredata/" + jid;
    }

    /**
     * 根据key 和 timeStamp 生成存储文件名
     *
     * @param tid
     * @param tstamp
     * @return
     */
    public static String getUploadFileName(String tid, long tstamp) {
        return tid + "_" + tstamp + ".jpeg";
    }

    public static String getInsureDirPath(Context context, long jid) {
        return getInsureDir(context, jid).getAbsolutePath();
    }

    public static File getInsureDir(Context context, long jid) {
        // Yields <external files>/insuretrade/<jid>/; when external storage is unavailable
        // getAppExternalInsurePicDir returns null and this line throws NullPointerException.
        String dirPath = getAppExternalInsurePicDir(context).getAbsolutePath() + "/" + jid + "/";
        File f = new File(dirPath);
        if (!f.exists()) {
            // mkdirs also creates missing parents; its result is ignored, so the returned File may
            // still not exist.
            f.mkdirs();
        }
        return f;
    }

    /**
     * 清理投保流程缓存文件
     *
     * @param context 上下文
     * @param jid 流程id
     */
    public static void clearInsureDataCach(Context context, long jid) {
        String dir = getInsureDirPath(context, jid);
        File file = new File(dir);
        // Removes the whole per-jid folder; getInsureDirPath creates it first if missing.
        FileUtils.deletePath(file.getPath());
    }

    /**
     * 获取 程序下载的 /insuretrade 目录【外部存储路径】
     *
     * @param context
     * @return
     */
    public static File getAppExternalInsurePicDir(Context context) {
        return getAppExternalFilesDir(context, DIRECTORY_INSURETRADE);
    }

    /**
     * SDCard下面，程序Data文件目录-Picture目录
     *
     * @param context
     * @return
     */
    public static File getAppExternalPictureDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getAppExternalFilesDir(Context context, String dir) {
        // A null type gives the app's external files root; a null result means shared storage is
        // not available.
        File picPath = context.getExternalFilesDir(null);

        if (picPath == null) {
            return null;
        }
        if (TextUtils.isEmpty(dir)) {
            return picPath;
        }

        String path = picPath.getAbsolutePath() + "/" + dir;
        File filePath = new File(path);
        if (!filePath.exists()) {
            // Only one level is created, which is enough because getExternalFilesDir has already
            // made the root.
            filePath.mkdir();
        }
        return filePath;
    }

    public static void uploadBitmap(Bitmap headBitmap, String uploadFileName,String userName, UploadListener uploadListener) {

        // A null bitmap returns without any upload, so the listener receives no callback.
        if (headBitmap == null) {
            return;
        } else {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // The whole image is encoded at quality 100 into memory and uploaded as one byte
            // array.
            headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);

            byte[] content = bao.toByteArray();

            String dir = "";

            // With userId "42" and userName "bob" the directory becomes "42insuretradebob/";
            // without a user id uploads go to "temp".
            if (TextUtils.isEmpty(LoginUtil.getCurrentUser().userId)) {
                dir = "temp";
            } else {
                dir = LoginUtil.getCurrentUser().userId + DIRECTORY_INSURETRADE + userName + "/";
            }

            // currentThreadTimeMillis measures the calling thread's running time, not wall-clock
            // time, and each call reads it afresh.
            String alisSir = "temp_" + SystemClock.currentThreadTimeMillis();

            String filename = uploadFileName + SystemClock.currentThreadTimeMillis();

            // The "temp_" alias is kept only when uploadFileName is null or empty.
            if (!TextUtils.isEmpty(uploadFileName)) {
                alisSir = uploadFileName;
            }

            // This throws if uploadFileName is null, although the alias check above allows an
            // empty name; the timestamp always goes before the ".jpeg" extension.
            if (uploadFileName.endsWith(".jpeg")) {
                // Example: "a.jpeg" at 350 ms becomes "a350.jpeg"; a name without the extension,
                // such as "a", reaches the same form through the else branch.
                filename = uploadFileName.substring(0, uploadFileName.length() - ".jpeg".length())
                        + SystemClock.currentThreadTimeMillis() + ".jpeg";
            } else {
                filename = filename + ".jpeg";
            }
            MediaService mediaService = AlibabaSDK.getService(MediaService.class);
            // The user directory and alias built above travel to the service only through these
            // options.
            UploadOptions options = new UploadOptions.Builder().dir(dir).aliases(alisSir).build();

            // Progress, completion, failure and cancellation are reported to the caller's
            // listener, not to the static field below.
            mediaService.upload(content, filename, NAMESPACE, options, uploadListener);
        }

    }

    /**
     * Logs failure messages and cancellations under one tag; uploading and completion callbacks do
     * nothing.
     */
    private static UploadListener uploadListener = new UploadListener() {
        @Override
        public void onUploading(UploadTask uploadTask) {

        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason failReason) {
            Log.e("FileUtil-Upload", failReason.getMessage());
        }

        @Override
        public void onUploadComplete(UploadTask task) {

        }

        @Override
        public void onUploadCancelled(UploadTask task) {
            Log.e("FileUtil-Upload", "cancle");
        }
    };


    /**
     * 检查 SDCard 状态
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // True only for the exact MEDIA_MOUNTED state, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 将图片压缩后保存到指定位置
     *
     * @param context
     * @param headUri
     * @param headPath
     * @param quallity
     * @return
     */

    public static Uri compressAndSave(Context context, Uri headUri, String headPath, int quallity) {


        Bitmap headBitmap = null;
        try {
            // On an IOException headBitmap stays null; saveBitmap then deletes any old file,
            // catches the null failure, and returns null, leaving an empty file at headPath.
            headBitmap = BitmapUtils.decodeSampledBitmapFromUri(context, headUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapUtils.saveBitmap(headBitmap, headPath, quallity);
    }

    /**
     * 判断是否为sdcard路径
     *
     * @param imagePath
     * @return
     */
    public static boolean isSDCardPath(String imagePath) {
        // An unmounted card or empty path returns false before the prefix check.
        if (!FileUtils.isSdCardMounted() || StringUtils.isEmpty(imagePath)) {
            return false;
        }
        // A plain prefix match against the external insuretrade folder; that folder lookup can
        // return null and throw here.
        return imagePath.startsWith(getAppExternalInsurePicDir(InsureApplication.getContext()).getAbsolutePath());
    }

    /**
     * 获取跟路径拼接规则
     *
     * @param imagePath 带有路径头和后缀
     * @return url 后缀
     */
    public static String getUrl(String imagePath, String thumbnailPath) {
        String thumbUrl = thumbnailPath;
        // A non-empty thumbnailPath is returned unchanged and imagePath is ignored.
        if (StringUtils.isEmpty(thumbUrl)) {
            String imageUrl = imagePath;
            if (!StringUtils.isEmpty(imagePath)) {
                if (isSDCardPath(imagePath)) {
                    imageUrl = imagePath;
                } else if (imagePath.startsWith("http://")) {
                    imageUrl = imagePath;
                } else {
                    imageUrl = PhotoUploadUtils.getUploadUrl(imagePath);
                }
            }
            thumbUrl = imageUrl;
        }
        return thumbUrl;
    }

    /**
     * 通过URI获取路径
     * @param context
     * @param uri 获取图片的URI
     * @return
     */
    public static String getPicturePath(Context context, Uri uri){
        String path = null;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // A null cursor or a missing DATA column throws inside the try, so path stays null.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            //获取图片路径所在列的索引
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            //最后根据索引值获取图片路径
            path = cursor.getString(column_index);
        }catch (Exception ex){
            // Any failure, including an empty cursor, is only logged, and the method returns null.
            Log.e("test",ex.toString());
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return path;
    }
}
