/*
 * Uploads a local image through the Alibaba media service and reports the outcome through its
 * return value: the directory when a task id comes back, an empty string when it does not, and
 * null when any exception is thrown.
 */
package com.velleria.zebratrade.thirdpart.alimedia;

import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.ui.policy.dataupload.utils.PhotoUploadUtils;

import java.io.File;

/**
 * 上传文件工具类
 */
public class FileUploadUtils {
    /**
     * 上传图片
     *
     * @param dirPath 图片所在目录
     * @param fileName 图片文件名
     * @return 成功时返回目录，未返回任务id时为空串，出错时为null
     */
    public String uploadBitmap(String dirPath, String fileName) {
        MediaService service = AlibabaSDK.getService(MediaService.class);
        try {
            UploadOptions options = new UploadOptions.Builder()
                    .dir(dirPath)
                    .aliases(fileName)
                    .build();
            // The directory and file name are joined with "/", so "/sdcard/pics" and "a.jpg" give
            // "/sdcard/pics/a.jpg".
            File file = new File(dirPath + "/" + fileName);
            String taskId = service.upload(file, PhotoUploadUtils.NAMESPACE, options, null);
            // Only the returned task id is checked; an empty id replaces the result with "".
            if (StringUtils.isEmpty(taskId)) {
                dirPath = "";
            }
        } catch (Exception e) {
            Log.e("上传图片失败", "filename=" + fileName, e);
            // Null, rather than "", tells the caller that an exception occurred instead of a
            // missing task id.
            dirPath = null;
        }
        return dirPath;
    }
}
