/*
 * Decodes images from content Uris at a reduced sample size, saves bitmaps as JPEG files, and
 * renders a title view stacked above a list into one bitmap. Decoding takes two passes over two
 * separately opened streams. A bounds-only pass fills in the image size, calculateInSampleSize
 * turns that size into a power-of-two divisor, and a second pass decodes the pixels with it.
 * saveBitmapToFile reports failure by returning null rather than throwing.
 */
package com.velleria.zebratrade.ui.policy.dataupload.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.velleria.common.util.ScreenUtils;
import com.velleria.common.widget.StretchedListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils
{
    public static Bitmap decodeSampledBitmap(Context context, Uri imagePath) throws IOException
    {
        int reqWidth = ScreenUtils.getScreenWidth(context);
        int reqHeight = ScreenUtils.getScreenHeight(context);
        return decodeSampledBitmap(context, imagePath, reqWidth, reqHeight);
    }

    /**
     * Throws IOException when the Uri cannot be opened. A second stream is needed because the
     * bounds pass consumes the first one.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri imagePath, int reqWidth, int reqHeight)
        throws IOException
    {
        BitmapFactory.Options options = null;
        Bitmap bitmap = null;
        InputStream in = null;
        options = new BitmapFactory.Options();
        // In this mode the decode returns no bitmap and only fills options.outWidth and
        // options.outHeight.
        options.inJustDecodeBounds = true;
        Rect rect = new Rect(0, 0, reqWidth, reqHeight);
        // 加载获得图片的高宽
        in = context.getContentResolver().openInputStream(imagePath);
        // The rect is BitmapFactory's outPadding argument, an output it may overwrite; it does not
        // crop or bound the image.
        BitmapFactory.decodeStream(in, rect, options);
        if (in != null)
        {
            in.close();
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(imagePath);
        // Returns null if the data cannot be decoded.
        bitmap = BitmapFactory.decodeStream(in, rect, options);
        in.close();
        return bitmap;
    }

    /**
     * The result is 1 when the image fits, or when the bounds pass failed and left both sizes at
     * -1. Example with outHeight 4000, outWidth 3000, reqWidth 1080 and reqHeight 1920: 4000 and
     * then 2000 exceed 1080, so the divisor doubles twice. After that 1000 and 750 pass both
     * tests, giving 4.
     */
    public static int calculateInSampleSize(
        BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            int halfHeight = height;
            int halfWidth = width;
            // Double inSampleSize until the scaled size fits within the requested bounds
            while ((halfHeight / inSampleSize) > reqWidth || (halfWidth / inSampleSize) > reqHeight)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * quallity goes to Bitmap.compress, which takes 0 to 100. Any exception, including a null
     * bitmap or a path that cannot be written, is printed and yields null instead of the file Uri.
     */
    public static Uri saveBitmapToFile(Bitmap bitmap, String path, int quallity)
    {
        Log.e("BitmapUtils", "开始保存图片");
        File destinationFile = new File(path);
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(destinationFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quallity, outputStream);
            outputStream.flush();
            outputStream.close();
            Log.i("BitmapUtils", "保存成功");
            Uri returnUri = Uri.fromFile(destinationFile);
            return returnUri;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If an exception came before the close in the try, this close is the one that
            // releases the file; a second close on an already closed stream has no effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Both views must already be laid out, since their current widths and heights set the bitmap
     * sizes.
     */
    public static Bitmap captureListWithTitle(RelativeLayout title, StretchedListView targetView)
    {
        Bitmap bitmapTitle = Bitmap.createBitmap(title.getWidth(),
                                                 title.getHeight(),
                                                 Bitmap.Config.RGB_565);
        Canvas canvasTitle = new Canvas(bitmapTitle);
        title.draw(canvasTitle);
        int targetHeight = 0;
        // Example: three 200 px rows sum to 600, and with a 150 px title the result is 750 px
        // tall, with the list drawn from y = 150.
        for (int i = 0; i < targetView.getChildCount(); i++)
        {
            View child = targetView.getChildAt(i);
            targetHeight += child.getHeight();
        }
        // With no rows, or only rows of zero height, the title bitmap alone is returned.
        if (targetHeight == 0)
        {
            return bitmapTitle;
        }
        Bitmap bitmapList = Bitmap.createBitmap(targetView.getWidth(),
                                                targetHeight,
                                                Bitmap.Config.RGB_565);
        Canvas canvasList = new Canvas(bitmapList);
        targetView.draw(canvasList);
        targetHeight += title.getHeight();
        Bitmap result = Bitmap.createBitmap(targetView.getWidth(),
                                            targetHeight,
                                            Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmapTitle, 0, 0, null);
        canvas.drawBitmap(bitmapList, 0, title.getHeight(), null);

        // The intermediate bitmaps are recycled once drawn, and the caller owns the returned
        // bitmap.
        bitmapTitle.recycle();
        bitmapList.recycle();
        return result;
    }

}
