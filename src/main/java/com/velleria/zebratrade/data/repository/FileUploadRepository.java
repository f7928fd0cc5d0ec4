/*
 * Uploads a file and gets back a Result holding an OCRResult, reporting progress while the bytes
 * are written. uploadFile names the upload with a random UUID and signs that name with the
 * logged-in user's id in buildUploadSign. It then streams the file through UploadRequestBody,
 * which calls the caller's UploadListener2. The request is subscribed on the io scheduler.
 */
package com.velleria.zebratrade.data.repository;

import com.alibaba.sdk.android.util.Md5Utils;
import com.congtai.sign.SignHelper;
import com.velleria.common.util.LogUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.FileUploadApi;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.util.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;

import rx.Observable;
import rx.schedulers.Schedulers;

import com.velleria.zebratrade.data.cache.CacheManager;

public class FileUploadRepository {

  private static FileUploadApi fileUploadApi = RetrofitSingleton.getInstance()
          .createService(FileUploadApi.class);
  private final CacheManager localStore = CacheManager.getInstance(InsureApplication.getAppContext());

  public static FileUploadRepository getInstance() {
    return FileUploadSingletonHolder.INSTANCE;
  }

  private FileUploadRepository() {

  }

  private static class FileUploadSingletonHolder {
    private static final FileUploadRepository INSTANCE = new FileUploadRepository();
  }

  public Observable<Result<OCRResult>> uploadFile(File file, UploadListener2 listener) {
    String fileName = UUID.randomUUID().toString();// 上传的文件名
    // UserSession.getUserInfo() must be non-null here, because its userId is read directly.
    String sign = buildUploadSign(fileName, UserSession.getUserInfo().userId);
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);

    // The file part goes through UploadRequestBody rather than a plain file body, so the listener
    // sees progress as the bytes are written.
    RequestBody requestFileBody = new UploadRequestBody(file, MediaType.parse
            ("multipart/form-data"), listener);
    builder.addFormDataPart("file", fileName, requestFileBody);
    builder.addFormDataPart("sign", sign);

    MultipartBody requestBody = builder.build();

    return fileUploadApi.uploadFile(requestBody)
            .subscribeOn(Schedulers.io());
  }

  public interface UploadListener2 {
    void onUploadProgress(long progress, long total);

    void onUploadComplete();
  }

  /**
   * Uses two MD5 passes. The first digests the file name's bytes; that digest plus "#ocr" goes to
   * SignHelper.getRandomR. The second digests "U=<userId>&R=<that result>". getBytes uses the
   * platform default charset.
   */
  private String buildUploadSign(String fileName, String userId) {
    String md5FileName = Md5Utils.md5Digest(fileName.getBytes());
    String encryptResult = new SignHelper().getRandomR(md5FileName + "#ocr");
    String source = "U=" + userId + "&R=" + encryptResult;
    String sign = Md5Utils.md5Digest(source.getBytes());
    LogUtils.debug("sign", "userId = " + userId);
    LogUtils.debug("sign", "fileName = " + fileName);
    LogUtils.debug("sign", "md5FileName = " + md5FileName);
    return sign;
  }

  public static class UploadRequestBody extends RequestBody {

    private final UploadListener2 listener;
    private final File file;
    private final MediaType contentType;

    public UploadRequestBody(File file, MediaType contentType, UploadListener2 listener) {
      this.file = file;
      this.listener = listener;
      this.contentType = contentType;
    }

    @Override
    public MediaType contentType() {
      return this.contentType;
    }

    @Override
    public long contentLength() throws IOException {
      return file.length();
    }

    /**
     * Worked case for a 25000-byte file with the 10 KiB buffer: reads of 10240, 10240 and 4520
     * give progress (0,25000), (10240,25000), (20480,25000) and (25000,25000). onUploadComplete
     * fires before that last chunk reaches the sink. An empty file gives only (0,0) and no
     * completion call. Callbacks run on the thread that writes the request body.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
      long length = file.length();
      byte[] buffer = new byte[10 * 1024];
      FileInputStream in = new FileInputStream(file);
      long uploaded = 0;
      try {
        listener.onUploadProgress(uploaded, length);
        for (int read; ((read = in.read(buffer)) != -1); ) {
          uploaded += read;
          listener.onUploadProgress(uploaded, length);
          if (uploaded == length) {
            listener.onUploadComplete();
          }
          sink.write(buffer, 0, read);
        }
      } finally {
        in.close();
      }
    }
  }
}
