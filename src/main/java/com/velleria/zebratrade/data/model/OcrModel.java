/*
 * Uploads an image file for OCR through FileUploadRepository and returns the wrapped OCR result.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.repository.FileUploadRepository;

import java.io.File;

import rx.Observable;

public class OcrModel {
    FileUploadRepository repository;

    public OcrModel() {
        this.repository = FileUploadRepository.getInstance();
    }

    /**
     * The listener is handed straight to the repository, which decides how progress is reported.
     */
    public Observable<Result<OCRResult>> uploadImage(File file, FileUploadRepository.UploadListener2 listener) {
        return repository.uploadFile(file, listener);
    }
}
