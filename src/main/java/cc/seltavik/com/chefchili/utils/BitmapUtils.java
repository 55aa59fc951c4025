package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a reduced size so large photos fit in memory.
 */
public class BitmapUtils {

    /** FIT keeps the whole image inside the size; CROP fills the size and cuts the overflow. */
    public enum ScaleMode {
        FIT, CROP
    }

    /**
     * Decodes the file with the largest power-of-two sampling that keeps it at least reqWidth x
     * reqHeight, then scales it to fit (or fill) that size. Returns null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, ScaleMode mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating pixels; an unreadable file
        // leaves the size non-positive, so it returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Halve while both sides stay at or above the request. For 4000x3000 to 1000x1000: sample
        // 2 gives 2000x1500, sample 4 would give 750 high, so it stays 2.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scaleW = (float) reqWidth / decoded.getWidth();
        float scaleH = (float) reqHeight / decoded.getHeight();
        float scale = mode == ScaleMode.FIT ? Math.min(scaleW, scaleH) : Math.max(scaleW, scaleH);
        // Never upscales: an image already within the size is returned as decoded.
        if (scale >= 1f) {
            return decoded;
        }
        // At least 1 pixel per side, since a scaled bitmap cannot have a zero side.
        int w = Math.max(1, Math.round(decoded.getWidth() * scale));
        int h = Math.max(1, Math.round(decoded.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, w, h, true);
        if (mode == ScaleMode.CROP && (w > reqWidth || h > reqHeight)) {
            // Offsets centre the crop. For 1333x1000 into 1000x1000, x is 166.
            int x = Math.max(0, (w - reqWidth) / 2);
            int y = Math.max(0, (h - reqHeight) / 2);
            scaled = Bitmap.createBitmap(scaled, x, y, Math.min(reqWidth, w), Math.min(reqHeight, h));
        }
        return scaled;
    }
}
