/*
 * Contract through which an OCR upload result reaches the screen.
 */
package com.velleria.zebratrade.ui.ocr.mvp;

import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;

public interface OcrUploadView extends BaseView2 {
    void showOcrResult(OCRResult ocrResult);
}
