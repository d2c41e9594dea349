package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the image file at this path, sub-sampled by powers of two while it stays at least
 * reqWidth x reqHeight.
 */
fun String.compress(reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(this, options)
    var sampleSize = 1
    while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
        sampleSize *= 2
    }
    options.inSampleSize = sampleSize
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(this, options)
}
