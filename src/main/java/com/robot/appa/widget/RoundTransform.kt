/*
 * Glide transformation that center-crops an image to the target size and then redraws it with
 * rounded corners. The radius is given in dp and converted once to pixels; equals, hashCode and
 * the disk cache key all depend on it, so Glide treats two instances with the same radius as the
 * same transformation.
 */
package com.robot.appa.widget

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.security.MessageDigest

/**
 * @param dp     圆角半径
 */
public class RoundTransform(dp: Int) : CenterCrop() {
    private var radius: Float = 0.0f;  //圆角半径

    init {
        // Uses the system display density, for example 8 dp at density 3.0 gives a 24.0 px radius.
        this.radius = Resources.getSystem().displayMetrics.density * dp
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        val crop: Bitmap = super.transform(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, crop)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        // A pooled bitmap of the cropped size is reused when available, otherwise a new ARGB_8888
        // one is allocated.
        var result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        if (result == null)
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result!!)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The clamped shader paints the cropped pixels, and drawing a rounded rectangle over the
        // full bounds clips them to the rounded outline.
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun equals(other: Any?): Boolean = other is RoundTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius).toByteArray(Key.CHARSET))
    }

    private companion object {
        private const val ID = "com.robot.appa.widget.RoundTransform"
    }
}
