/*
 * Encodes text as a QR code with ZXing and paints each module black or white into an ARGB bitmap
 * of the requested size. It then saves the bitmap as a JPEG file, reporting success as a boolean
 * instead of throwing.
 */
package com.velleria.zebratrade.module.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.IoUtils;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeWriter {

    private static final String TAG = "QrCodeWriter";

    /**
     * 把内容编码为width x height的二维码，以JPEG写入filePath
     *
     * @return 写入成功返回true
     */
    public static boolean write(String content, int width, int height, String filePath) {
        // Empty content or a non-positive size returns false before any encoding, so no file is
        // created.
        if (StringUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Quiet zone of one module around the code instead of ZXing's larger default.
        hints.put(EncodeHintType.MARGIN, 1);
        FileOutputStream out = null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: with width 200, the module at x=5, y=2 lands at index
                    // 2*200+5 = 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Missing parent folders are created before the stream opens.
            FileUtils.createParentDirs(filePath);
            out = new FileOutputStream(filePath);
            // Returns whatever compress reports; quality 100 is the highest JPEG setting.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (WriterException | IOException e) {
            LogUtils.error(TAG, "write qrcode failed: " + e.getMessage());
            return false;
        } finally {
            // Runs on every path, so the stream is closed after success and after failure.
            IoUtils.closeQuietly(out);
        }
    }
}
