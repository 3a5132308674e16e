/*
 * Loads an image file as a Bitmap that is made smaller twice. First it decodes at a power-of-two
 * sample, so the longer side ends up at most 800 pixels. Then it encodes JPEG at falling quality
 * until the bytes fit in 100 KB or quality reaches 10, and finally decodes those bytes back into a
 * Bitmap.
 */
package com.zallevia.livingathome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：先按尺寸缩小（长边不超过 800），再按质量压到 100KB 以内
 */
public class CompressImageUtil {

    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Integer division is used. For example, a 3000 px long side goes 3000, then 1500, then
        // 750, so the sample is 4.
        while (size / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, … 10. Once quality reaches 10 the loop stops even if the
        // image is still over 100 KB.
        while (out.toByteArray().length > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The result is decoded from the JPEG bytes, so it carries the quality loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
