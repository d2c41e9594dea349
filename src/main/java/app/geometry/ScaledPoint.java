/*
 * Immutable, serializable holder of a scale, an index and a point whose x and y are copied from
 * the PointF at construction.
 */
package app.geometry;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ScaledPoint implements Serializable {

    public final float pointX;
    public final float pointY;
    public final float scale;
    public final int index;

    public ScaledPoint(float scale, @NonNull PointF pointF, int index) {
        this.scale = scale;
        this.pointX = pointF.x;
        this.pointY = pointF.y;
        this.index = index;
    }
}
