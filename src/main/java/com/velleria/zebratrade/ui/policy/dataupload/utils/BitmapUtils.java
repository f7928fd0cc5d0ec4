package com.velleria.zebratrade.ui.policy.dataupload.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.widget.RelativeLayout;

import com.velleria.common.util.ScreenUtils;
import com.velleria.common.widget.StretchedListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers that decode, downsample, save and merge bitmaps; every method is stateless and
 * may be called from any thread, but getShareImage draws views and belongs on the thread that owns
 * them.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * 根据图片uri 将路径下的图片解析成Bitmap
     *
     * @param context can not be null
     * @param uri can not be null
     * @return
     * @throws IOException
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) throws IOException {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            // A missing file is logged and yields null; any other IOException from opening or
            // decoding propagates to the caller after the stream is closed.
            stream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null)
                stream.close();
        }

        // Null when the uri cannot be opened or the data is not a decodable image.
        return bitmap;
    }

    /**
     * 根据图片uri 将路径下的图片解析成Bitmap
     * 不高清
     * @param context can not be null
     * @param uri can not be null
     * @return
     * @throws IOException
     */
    public static Bitmap compressFileFromUri(Context context, Uri uri) throws IOException {
        return compressFileFromUri(context,uri,ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
    }

    /**
     * Two passes over the same uri: the first reads only dimensions, the second decodes with a
     * power-of-two sample size, so peak memory follows the reduced image rather than the source.
     */
    public static Bitmap compressFileFromUri(Context context, Uri uri,int width,int height) throws IOException {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            // If opening fails the stream stays null and decoding continues with it, so
            // options.outWidth and outHeight are not filled and the sample size stays 1.
            stream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Rect rect = new Rect(0, 0, width, height);
        BitmapFactory.decodeStream(stream, rect, options);
        if (stream != null)
            stream.close();

        // Both bounds are passed as width, so height is ignored; with a 1080-wide screen a
        // 4000x3000 image gets sample size 4.
        int inSampleSize=calculateInSampleSize(options,width,width);

        // A fresh Options object leaves inJustDecodeBounds false, so this pass returns pixels.
        BitmapFactory.Options optionsInSS = new BitmapFactory.Options();

        optionsInSS.inSampleSize=inSampleSize;

        try {
            // The first stream is consumed and closed, so the uri is opened again for the real
            // decode.
            stream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, rect, optionsInSS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null)
                stream.close();
        }

        return bitmap;
    }


    /**
     * 根据本地路径，将指定路径下的图片解析成按屏幕尺寸合适的图片Bitmap
     *
     * @param imagePath    指定的图片路径
     * @param requestWidth   压缩目标宽度
     * @param requestHeight  压缩目标高度
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int requestWidth, int requestHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: decodeFile returns null here and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, requestWidth, requestHeight);

        // Must be reset before the second decode, or it would again return null.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 根据图片uri 将路径下的图片解析成合适屏幕尺寸的Bitmap
     *
     * @param context can not be null
     * @param uri can not be null
     * @return
     * @throws IOException
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context,Uri uri) throws IOException {
       return decodeSampledBitmapFromUri(context,uri,ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
    }

    /**
     * 根据图片uri 将路径下的图片解析成合适指定大小尺寸的Bitmap
     *
     * @param context can not be null
     * @param uri can not be null
     * @return
     * @throws IOException
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context,Uri uri,int requestWidth, int requestHeight) throws IOException {
        /**第一次解析将inJustDecodeBounds设置为true，来获取图片大小 */
        InputStream inJustBond=context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        Rect rect=new Rect(0,0,requestWidth,requestHeight);
        // The rect argument is an out-padding parameter, not a crop; the decoded bitmap keeps the
        // full image area, scaled by the sample size.
        BitmapFactory.decodeStream(inJustBond, rect,options);
        if (inJustBond != null)
            inJustBond.close();
        int sampleSize = calculateInSampleSize(options, requestWidth, requestHeight);

        /**第二次不解析shiinJustDecodeBounds为fale，压缩*/
        options.inSampleSize=sampleSize;
        options.inJustDecodeBounds=false;
        InputStream inputStream=context.getContentResolver().openInputStream(uri);
        Bitmap bitmap=BitmapFactory.decodeStream(inputStream,rect,options);
        // Unlike the first stream, this one is not null-checked; a provider returning null makes
        // this line throw.
        inputStream.close();
        return  bitmap;
    }


    /**
     * Calculate a power-of-2 inSampleSize for use in a {@link BitmapFactory.Options} object when
     * decoding bitmaps using the decode* methods from {@link BitmapFactory}. The sample size is
     * doubled until the image width no longer exceeds the requested height and the image height
     * no longer exceeds the requested width.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param requestWidth   The requested width of the resulting bitmap
     * @param requestHeight  The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int requestWidth, int requestHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both bounds keep a sample size of 1, so they are never enlarged.
        if (height > requestHeight || width > requestWidth) {  //如果图片的某条边大于屏幕边长

            final int heightRatio = height;
            final int widthRatio = width;

            // Double the sample size until the scaled sides fit within the requested bounds.
            while ((widthRatio /inSampleSize) > requestHeight
                    || (heightRatio /inSampleSize) > requestWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Overwrites any existing file at headPath; returns a file uri on success and null on any
     * failure, including a null bitmap.
     */
    public static Uri saveBitmap(Bitmap headBitmap, String headPath, int quallity) {
        Log.e(TAG, "开始保存图片");
        FileOutputStream fos = null;
        Uri uri = null;
        File file = new File(headPath);
        if (file.exists()) {
            file.delete();
        }

        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                // quallity is the JPEG quality, 0 to 100.
                headBitmap.compress(Bitmap.CompressFormat.JPEG, quallity, fos);
                fos.flush();
                fos.close();
                Log.i(TAG, "保存成功");
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                // Closing a second time after the close in the try block is harmless and covers
                // the paths where compress or flush threw.
                if(fos!=null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * 合并图片
     *
     * @param titleView
     * @param rec
     * @return
     */
    public static Bitmap getShareImage(RelativeLayout titleView, StretchedListView rec) {
        // Total height of the list's laid-out children; only children currently attached are
        // counted, so the list is expected to show all rows.
        int h = 0;
        Bitmap bitmap;
        Bitmap bitmap2;
        // Both views must already be measured and laid out; a zero width or height makes
        // createBitmap throw.
        bitmap = Bitmap.createBitmap(titleView.getWidth(), titleView.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        titleView.draw(canvas);
        for (int i = 0; i < rec.getChildCount(); i++) {
            h += rec.getChildAt(i).getHeight();
        }

        bitmap2 = Bitmap.createBitmap(rec.getWidth(), h, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap2);
        rec.draw(canvas);

        h += titleView.getHeight();
        // Final image is the list width and title plus list height, with the title drawn at the
        // top and the list directly under it.
        Bitmap bitmap3 = Bitmap.createBitmap(rec.getWidth(), h, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap3);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0, titleView.getHeight(), null);

        // The parts are copied into bitmap3, so they are recycled at once to free memory.
        bitmap.recycle();
        bitmap2.recycle();

        return bitmap3;
    }
}
