/*
 * Posts a multipart body built by the caller, unchanged, to file/uploadFile and returns an
 * OCRResult wrapped in Result.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.Result;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 行驶证识别上传 (multipart: "file" + "sign")
 */
public interface FileUploadApi {

    @POST("file/uploadFile")
    Observable<Result<OCRResult>> uploadFile(@Body MultipartBody body);
}
