/*
 * Builds storage paths and image URLs for order photos and turns picked images into local JPEG
 * files. Local files live under an "insuretrade" folder in the app's external files directory,
 * with one subfolder per order id. Remote keys are "/insuretrade/orderInfo/" plus the order id and
 * a name derived from the source file. compressAndSaveImage chains the sampled decode with the
 * JPEG save, and resolveImageUrl chooses between an upload key, a local cache path and a
 * host-prefixed URL.
 */
package com.velleria.zebratrade.ui.policy.dataupload.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.util.FileNameUtils;
import com.velleria.zebratrade.base.InsureApplication;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UploadPathUtils
{
    public static String imageBucket = "ict";

    /**
     * Logs the failure message and cancellations; the progress and completion callbacks do
     * nothing.
     */
    private static UploadListener uploadListener = new UploadListener()
    {
        @Override
        public void onUploading(UploadTask uploadTask)
        {
        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason)
        {
            Log.e("FileUtil-Upload", failReason.getMessage());
        }

        @Override
        public void onUploadComplete(UploadTask uploadTask)
        {
        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask)
        {
            Log.e("FileUtil-Upload", "cancle");
        }
    };

    /**
     * Example: order 42 gives "/insuretrade/orderInfo/42/", then what FileNameUtils.getFileMd5
     * returns for originPath, then ".jpeg".
     */
    public static String buildOrderImagePath(long orderId, String originPath)
    {
        return buildOrderPath(orderId) + "/" + buildJpegFileName(originPath);
    }

    public static String buildImageUrl(String uri)
    {
        return HttpConstant.imageHost("http://image-cdn.example/") + uri;
    }

    public static String buildOrderPath(long orderId)
    {
        return "/insuretrade/orderInfo/" + orderId;
    }

    /**
     * Example: key "front" and timestamp 1500 give "front_1500.jpeg".
     */
    public static String buildTimestampedName(String key, long timestamp)
    {
        return key + "_" + timestamp + ".jpeg";
    }

    public static String buildJpegFileName(String path)
    {
        return FileNameUtils.getFileMd5(path) + ".jpeg";
    }

    public static String getProcessDirPath(Context context, long orderId)
    {
        return getProcessDir(context, orderId).getAbsolutePath();
    }

    /**
     * Creates the order folder with mkdirs if it is missing. When getExternalFilesDir returns
     * null, getInsureTradeDir also returns null and the getAbsolutePath call here throws
     * NullPointerException.
     */
    public static File getProcessDir(Context context, long orderId)
    {
        String orderDir = getInsureTradeDir(context).getAbsolutePath() + "/" + orderId + "/";
        File file = new File(orderDir);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    public static File getInsureTradeDir(Context context)
    {
        return getExternalSubDir(context, "insuretrade");
    }

    /**
     * Returns the external files directory itself when subDir is empty, and null when that
     * directory is unavailable.
     */
    public static File getExternalSubDir(Context context, String subDir)
    {
        File cacheDir = context.getExternalFilesDir(null);
        if (cacheDir != null && !TextUtils.isEmpty(subDir))
        {
            String newDir = cacheDir.getAbsolutePath() + "/" + subDir;
            File dir = new File(newDir);
            if (!dir.exists())
            {
                dir.mkdir();
            }
            cacheDir = dir;
        }
        return cacheDir;
    }

    /**
     * True only for the fully mounted state, so read-only media counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * A decode failure leaves the bitmap null; saveBitmapToFile catches the resulting error, so
     * this returns null instead of throwing.
     */
    public static Uri compressAndSaveImage(Context context, Uri sourceUri, String targetPath, int quality)
    {
        Bitmap imageBitmap = null;
        try
        {
            imageBitmap = BitmapUtils.decodeSampledBitmap(context, sourceUri);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return BitmapUtils.saveBitmapToFile(imageBitmap, targetPath, quality);
    }

    /**
     * Example: with the folder at ".../files/insuretrade", a path under
     * ".../files/insuretrade/42/" counts as local. Empty paths and an unmounted card give false.
     */
    public static boolean isLocalCachePath(String imagePath)
    {
        if (FileUtils.isSdCardMounted() && !StringUtils.isEmpty(imagePath))
        {
            String dir = UploadPathUtils.getInsureTradeDir(InsureApplication.getAppContext()).getAbsolutePath();
            return imagePath.startsWith(dir);
        } else
        {
            return false;
        }
    }

    public static String resolveImageUrl(String localPath, String imageKey)
    {
        if (StringUtils.isEmpty(imageKey))
        {
            if (StringUtils.isEmpty(localPath))
            {
                return localPath;
            } else
            {
                if (isLocalCachePath(localPath))
                {
                    return localPath;
                }
                if (!localPath.startsWith("http://"))
                    localPath = HttpConstant.imageHost("http://image-cdn.example/") + localPath;
                return localPath;
            }
        }
        return imageKey;
    }

    public static String getRealPathFromUri(Context context, Uri uri)
    {
        String realPath = null;
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            realPath = cursor.getString(column_index);
        } catch (Exception e)
        {
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        if (StringUtils.isEmpty(realPath))
        {
            try
            {
                String uriPath = uri.toString();
                URI pathUri = new URI(uriPath);
                File picturesDir = new File(pathUri);
                realPath = picturesDir.getAbsolutePath();
            } catch (URISyntaxException | IllegalArgumentException e)
            {

            }
        }

        return realPath;
    }

    /**
     * Absolute path of the app's internal cache directory, with a trailing slash.
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir() + "/";
    }
}
