/*
 * Helpers that compress a Bitmap toward a byte budget, decode image bytes and shrink them to fit a
 * given side length, and measure how much memory a bitmap uses.
 */
package com.velleria.zebratrade.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils extends ImageBase {
	/**
	 * 压缩到指定大小
	 * @param bm       Bitmap实例
	 * @param bytesize  单位为字节
	 * @return 压缩到指定大小的图片字节数组
	 */
	public static byte[] compressToSize(@NonNull Bitmap bm, long bytesize) {
		long bmsize = getByteSize(bm);
		// The check uses the bitmap's in-memory size; if that already fits the budget, PNG bytes
		// are returned instead of JPEG.
		if (bmsize > bytesize) {
			int quality = 100;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(65536);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// Quality drops by 5 on each pass, and the loop breaks on the pass that would lower it
			// to 5 without compressing again. The lowest quality tried is therefore 10, so the
			// result may still be larger than bytesize.
			while (baos.toByteArray().length > bytesize) {
				quality -= 5;
				if (quality - 5 <= 0) {
					break;
				}
				baos.reset();
				bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			}
			return baos.toByteArray();
		} else {
			return compressToPng(bm);
		}
	}

	/**
	 * 解码并缩放
	 *
	 * @param bytes 字节数组
	 * @param side  边长，像素单位
	 * @param recycle 是否回收原图
	 * @return Bitmap
	 */
	public static Bitmap decodeScaled(byte[] bytes, int side, boolean recycle) {
	    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	    int bitmapWidth = decodedBitmap.getWidth();
	    int bitmapHeight = decodedBitmap.getHeight();

	    // The scale factor makes both sides fit within side. With side 1000, a 4000x3000 bitmap
	    // gives min(0.25, 0.333) = 0.25; an 800x600 bitmap gives 1.25 and is returned unscaled.
	    float radio = Math.min((float) side / (float) bitmapWidth, (float) side / (float) bitmapHeight);
	    if (radio >= 1) {
	        return decodedBitmap;
	    }
	    return scaleBitmap(decodedBitmap, radio, recycle);
	}
	
	/**
	 * 计算Bitmap的大小
	 * 
	 * @param bm Bitmap实例
	 * @return Bitmap大小
	 */
	public static long getByteSize(Bitmap bm) {
		if (Build.VERSION.SDK_INT >= 12) {
			return bm.getByteCount();
		}
		// 3.1以后，有此方法获取实际大小
		else {
			// 1.0-3.0实际字节数
			return bm.getRowBytes() * bm.getHeight();
		}
	}

	public static byte[] compressToPng(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
