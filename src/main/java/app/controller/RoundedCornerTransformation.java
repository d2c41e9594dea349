/*
 * A Glide bitmap transformation that centre-crops an image to the requested size and redraws it
 * inside a rectangle with rounded corners. The corner radius is fixed in pixels when the object is
 * built, and the cache key includes it.
 */
package app.controller;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public final class RoundedCornerTransformation extends BitmapTransformation {
   /**
    * Corner radius in pixels, not dp.
    */
   public float radius;

   public RoundedCornerTransformation(int cornerRadius) {
      Resources system = Resources.getSystem();
      float density = system.getDisplayMetrics().density;
      // Scales dp by the system density. For example, 8 dp at density 2.0 gives a 16 px radius.
      this.radius = (float)cornerRadius * density;
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // Cropping first makes the output exactly outWidth by outHeight, so the corners are rounded
      // on the final image.
      Bitmap transformed = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
      // A pooled bitmap is reused when one of the right size exists, and a new bitmap is created
      // only otherwise.
      Bitmap result = pool.get(transformed.getWidth(), transformed.getHeight(), Bitmap.Config.ARGB_8888);
      if (result == null) {
         result = Bitmap.createBitmap(transformed.getWidth(), transformed.getHeight(), Bitmap.Config.ARGB_8888);
      }

      if (result == null) {
         throw new NullPointerException();
      }

      // Paint the transformed bitmap into a rounded rectangle
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // Because the shader samples the cropped bitmap, drawRoundRect paints its pixels only inside
      // the rounded shape.
      paint.setShader(new BitmapShader(transformed, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      RectF rect = new RectF(0.0F, 0.0F, (float)transformed.getWidth(), (float)transformed.getHeight());
      float radius = this.radius;
      canvas.drawRoundRect(rect, radius, radius, paint);
      return result;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      // The radius goes into the key, so the same image with different radii is cached separately.
      messageDigest.update(("RoundedCornerTransformation" + this.radius).getBytes());
   }
}
