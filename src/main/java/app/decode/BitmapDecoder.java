package app.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Decodes a whole image into a bitmap.
 */
public interface BitmapDecoder {

    /**
     * Decodes the image at the given URI.
     *
     * @param context Context used to open the image.
     * @param uri     URI of the image.
     * @return The decoded bitmap.
     * @throws Exception if decoding fails.
     */
    @NonNull
    Bitmap decodeBitmap(Context context, @NonNull Uri uri) throws Exception;

}
