/*
 * Draws a circular progress ring. It has three parts: a full circle outline, a clockwise arc from
 * the top whose sweep follows a percent value, and the percentage text centred inside. The
 * constructor loads the styled attributes into three paints. setProgress animates the progress
 * field from 0 up to the target and invalidates on every frame. onDraw renders whatever the fields
 * hold at that moment.
 */
package com.robot.appa.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.robot.appa.R

class CircleProgress : View {

    private var strokeWidth = 0f
    private var strokeColor = 0
    private var progressColor = 0
    private var textColor = 0
    /**
     * Stays empty until the first animation frame, so a progress given only by the XML attribute
     * draws the arc with no text.
     */
    private var progressText: String = ""
    private var textSize = 0f
    private var progress = 0
    private var radius = 0f
    /**
     * Kept so a new setProgress call can cancel a still-running animation before starting its own.
     */
    private var progressAnimator: ValueAnimator? = null
    private val progressPaint = Paint()
    private val textPaint = Paint()
    private val circlePaint = Paint()
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress)
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgress_strokeWidth, 0f)
        strokeColor = typedArray.getColor(R.styleable.CircleProgress_strokeColor,Color.BLUE)
        progressColor = typedArray.getColor(R.styleable.CircleProgress_progressColor,Color.BLUE)
        textColor = typedArray.getColor(R.styleable.CircleProgress_textColor,Color.GRAY)
        textSize = typedArray.getDimension(R.styleable.CircleProgress_textSize,14f)
        progress = typedArray.getInteger(R.styleable.CircleProgress_progress,0)
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.strokeWidth = strokeWidth
        progressPaint.style = Paint.Style.STROKE
        // Starts with the stroke colour, but onDraw switches it to progressColor before drawing
        // the arc, so that colour is the one seen.
        progressPaint.color = strokeColor
        progressPaint.textSize = textSize

        textPaint.isAntiAlias = true
        textPaint.isDither = true
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isFakeBoldText = true

        circlePaint.isAntiAlias = true
        circlePaint.isDither = true
        circlePaint.strokeWidth = strokeWidth
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = strokeColor

        // The attribute values must all be read before the typed array is recycled.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画圆
        radius =  (measuredWidth / 2f - strokeWidth / 2)
        canvas.drawCircle(measuredWidth / 2f,
            measuredHeight / 2f, radius,circlePaint)
        //画弧圆弧
        progressPaint.color = progressColor
        val x = measuredWidth / 2f
        val y = measuredHeight / 2f
        // The 270° start is the top of the circle and the sweep runs clockwise; progress 25 gives
        // 360 × 0.25 = 90°, a quarter ring.
        canvas.drawArc(RectF(x - radius,y -radius,
            x + radius,y + radius),
            270f,360f * (progress / 100f),
            false,progressPaint)
        //画文本
        val rect = Rect()
        textPaint.getTextBounds(progressText,0,progressText.length,rect)
        val dx = (width / 2 - rect.width() / 2).toFloat()
        val fontMetrics = textPaint.fontMetricsInt
        // Centres the font box vertically: with height 200, top −30 and bottom 8 the baseline is
        // 100 + 19 − 8 = 111.
        val baseline = height / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        canvas.drawText(progressText,dx,baseline.toFloat(),textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec)
        //获取控件宽度
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthValue = MeasureSpec.getSize(widthMeasureSpec)
        // Exact sizes are kept and an AT_MOST bound is used only when under 100; anything else,
        // including UNSPECIFIED or AT_MOST 300, becomes 100.
        val width = if (widthMode == MeasureSpec.EXACTLY
            || widthMode == MeasureSpec.AT_MOST && widthValue < 100) {
            widthValue
        } else {
            100
        }
        //获取控件高度
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightValue = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (heightMode == MeasureSpec.EXACTLY
            || heightMode == MeasureSpec.AT_MOST && heightValue < 100) {
            heightValue
        } else {
            100
        }

        setMeasuredDimension(width,height)
    }

    fun setProgress(progress:Int){
        progressAnimator?.cancel()
        val valueAnimator = ValueAnimator.ofInt(0,progress)
        progressAnimator = valueAnimator
        // 20 ms per percent, so 50 animates in 1000 ms and 0 ends at once; a negative progress
        // gives a negative duration, which ValueAnimator rejects.
        valueAnimator.duration = 20 * progress.toLong()
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.addUpdateListener {
            // Each frame copies the animated value into the field and rebuilds the text, such as
            // 42%, before invalidate triggers onDraw.
            this.progress = valueAnimator.animatedValue as Int
            progressText = buildString {
                append(this@CircleProgress.progress)
                append('%')
            }
            invalidate()
        }
        valueAnimator.start()
    }

    fun setProgressColor(progressColor: Int){
        // Only stored; it appears on the next draw, since nothing here calls invalidate.
        this.progressColor = progressColor
    }
}
