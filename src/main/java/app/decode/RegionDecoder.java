package app.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Decodes regions of an image.
 */
public interface RegionDecoder {

    /**
     * Returns the width and height of the image at the given URI.
     *
     * @param context Context used to open the image.
     * @param uri     URI of the image.
     * @return Dimensions of the image.
     * @throws Exception if loading fails.
     */
    @NonNull
    Point loadSize(Context context, @NonNull Uri uri) throws Exception;

    /**
     * Like loadSize, but for a bitmap already in memory; the size comes back as a Point.
     */
    Point measureBitmap(Context context, Bitmap bitmap);

    /**
     * Decodes a region of the image.
     *
     * @param sRect region to decode.
     * @param sampleSize sample size for subsampling.
     * @return decoded region
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    void recycle();

    /**
     * Callers can check this before decodeRegion.
     */
    boolean isReady();

}
