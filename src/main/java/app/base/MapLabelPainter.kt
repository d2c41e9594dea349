/*
 * Draws map labels onto a canvas over a MapView3. Each label gets a filled circle at its point,
 * converted from source to view coordinates, then an optional icon chosen by element type, then a
 * chevron turned by the label's orientation plus the rotation read from the given matrix. One
 * shared paint is switched between fill and stroke within each draw. The class also holds a color
 * and a robot location, and it redraws the map view only when either one really changes.
 */
package app.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.robot.appa.R
import com.robot.appa.robot.bean.MapLabel
import com.robot.appa.robot.bean.RobotLocation
import com.robot.appa.widget.subscaleview.MapView3
import kotlin.math.atan2
import kotlin.math.round

abstract class MapLabelPainter(private val mapView: MapView3) {

    var location: RobotLocation? = null

    val bitmap: Bitmap? by lazy {
        val drawable =
            ContextCompat.getDrawable(mapView.context, R.drawable.cleaning_robot_vector_2);
        drawable?.toBitmap()
    }

    private var color: Int = Color.parseColor("#F7B762")

    val paint: Paint = Paint()

    private val smoothPaint: Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
    }


    fun drawLabel(canvas: Canvas, matrix: Matrix, mapView: MapView3, mapLabel: MapLabel) {
        val context = mapView.context
        val d = context.resources.displayMetrics.density
        // Ten dp rounded to whole pixels, for example density 2.75 gives 27.5 + 0.5, which
        // truncates to 28 px; it is the circle radius and sets the arrow's size.
        val dp10 = (10 * d + 0.5f).toInt().toFloat()
        // Only "label" and "supply_depot" get an icon, decoded on each call; other types draw just
        // the circle and the arrow.
        val bitmap: Bitmap? = run {
            when (mapLabel.elementType) {
                "label" -> ContextCompat.getDrawable(context, R.drawable.label)?.toBitmap()
                "supply_depot" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.supply_room
                )?.toBitmap()

                else -> null
            }
        }

        val realPoint =
            mapView.sourceToViewCoords(floatArrayOf(mapLabel.point.x, mapLabel.point.y))
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(realPoint[0], realPoint[1], dp10, paint)

        val rotationDegrees: Float = getRotationDegrees(matrix)
        if (bitmap != null) {
            // Subtracting half the width and height centres the icon on the label point.
            canvas.drawBitmap(
                bitmap,
                realPoint[0] - bitmap.width / 2.0f,
                realPoint[1] - bitmap.height / 2.0f,
                null
            )
        }

        // 方向箭头
        canvas.save()
        // Rotating about the label point keeps the chevron on a circle around it; save and restore
        // stop the rotation from reaching later drawing.
        canvas.rotate(
            mapLabel.orientation + rotationDegrees,
            realPoint[0],
            realPoint[1]
        )
        val path = Path()
        // Unrotated, the chevron points up above the circle: with dp10 = 28 its points are (x-14,
        // y-35), (x, y-42), (x+14, y-35).
        path.moveTo(realPoint[0] - dp10 / 2, realPoint[1] - dp10 * 5 / 4)
        path.lineTo(
            realPoint[0],
            realPoint[1] - dp10 * 3 / 2
        )
        path.lineTo(
            realPoint[0] + dp10 / 2,
            realPoint[1] - dp10 * 5 / 4
        )
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = 2f
        canvas.drawPath(path, paint)
        canvas.restore()
    }

    /**
     * A rotation of θ puts s·cosθ in MSCALE_X and -s·sinθ in MSKEW_X, so atan2 yields -θ and the
     * negation returns θ in whole degrees; for example, 30° gives skew -0.5s and scale 0.866s,
     * then -30°, and the method returns 30.
     */
    fun getRotationDegrees(matrix: Matrix): Float {
        val data = FloatArray(9)
        matrix.getValues(data)
        // 求出弧度
        val r1 =
            atan2(data[Matrix.MSKEW_X].toDouble(), data[Matrix.MSCALE_X].toDouble()).toFloat()
        // 图像的旋转角
        return -round(r1 * (180 / Math.PI)).toFloat()
    }

    /**
     * The map view redraws only when the color differs from the current one.
     */
    fun setColor(color: Int) {
        if (this.color != color) {
            this.color = color
            mapView.invalidate()
        }
    }

    /**
     * The first call creates the location; later calls change it in place and return without
     * redrawing if x, y and angle are all unchanged.
     */
    fun updateLocation(x: Float, y: Float, angle: Int) {
        // 位置没有改变，则不进行重绘
        if (location == null) {
            location = RobotLocation(x, y, angle)
        } else {
            if (x == location!!.x && y == location!!.y && angle == location!!.angle) {
                return
            }
            location!!.x = x
            location!!.y = y
            location!!.angle = angle
        }
        mapView.invalidate()
    }
}
