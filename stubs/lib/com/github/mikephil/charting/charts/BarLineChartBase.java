// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Utils;

/** Axes, grid, labels and limit lines around a content area; subclasses draw the data into it. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final YAxisRenderer rendererLeftYAxis = new YAxisRenderer();
    private boolean scaleEnabled = true;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public YAxisRenderer getRendererLeftYAxis() { return rendererLeftYAxis; }
    /** Kept only: no touch, no scaling. */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    /** Extra x space at each end, e.g. half a bar. */
    protected float xPad() { return 0f; }

    protected float px(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }
    protected float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        float pad = Utils.convertDpToPixel(8f);
        xMin = data.getXMin() - xPad() - xAxis.getSpaceMin();
        xMax = data.getXMax() + xPad() + xAxis.getSpaceMax();
        if (xMax <= xMin) xMax = xMin + 1f;
        // Unless a minimum is set, the y range always reaches down to zero and gets no space
        // below, unlike MPAndroidChart, whose default range starts from the data minimum with a
        // bottom margin.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        // Limit lines widen the y range here, so a limit above every entry stays visible;
        // MPAndroidChart computes the axis range from the data only.
        float top = data.getYMax();
        for (LimitLine l : axisLeft.getLimitLines()) top = Math.max(top, l.getLimit());
        yMax = top + (top - yMin) * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;

        Paint labels = rendererLeftYAxis.getPaintAxisLabels();
        labels.setTextSize(Utils.convertDpToPixel(axisLeft.getTextSize()));
        labels.setColor(axisLeft.getTextColor());
        int yCount = Math.max(2, axisLeft.getLabelCount());
        float yLabelWidth = 0f;
        if (axisLeft.isEnabled()) {
            for (int i = 0; i < yCount; i++) yLabelWidth = Math.max(yLabelWidth, labels.measureText(yLabel(i, yCount)));
        }
        textPaint.setTextSize(Utils.convertDpToPixel(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getTextSize() + pad : 0f;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(pad + yLabelWidth + (yLabelWidth > 0 ? pad : 0), pad + (xTop ? xLabelHeight : 0),
                getWidth() - pad, getHeight() - pad - (xTop ? 0 : xLabelHeight));
        if (content.width() <= 0 || content.height() <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        if (axisLeft.isEnabled()) {
            for (int i = 0; i < yCount; i++) {
                float v = yMin + (yMax - yMin) * i / (yCount - 1);
                if (axisLeft.isDrawGridLinesEnabled()) line(canvas, content.left, py(v), content.right, py(v), axisLeft.getGridColor());
                float lx = labels.getTextAlign() == Paint.Align.LEFT ? pad : labels.getTextAlign() == Paint.Align.RIGHT ? content.left - pad : (pad + content.left) / 2f;
                canvas.drawText(yLabel(i, yCount), lx, py(v) + labels.getTextSize() / 3f, labels);
            }
            line(canvas, content.left, content.top, content.left, content.bottom, axisLeft.getAxisLineColor());
        }
        if (xAxis.isEnabled()) {
            float first = (float) Math.ceil(data.getXMin()), last = data.getXMax();
            float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), 1e-3f) : 1f;
            int count = (int) ((last - first) / step) + 1;
            if (xAxis.getLabelCount() > 0 && count > xAxis.getLabelCount()) step *= (float) Math.ceil(count / (double) xAxis.getLabelCount());
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float ly = xTop ? content.top - pad / 2f : content.bottom + textPaint.getTextSize() + pad / 2f;
            for (float x = first; x <= last + 1e-3f; x += step) {
                if (xAxis.isDrawGridLinesEnabled()) line(canvas, px(x), content.top, px(x), content.bottom, xAxis.getGridColor());
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px(x), ly, textPaint);
            }
            float ay = xTop ? content.top : content.bottom;
            line(canvas, content.left, ay, content.right, ay, xAxis.getAxisLineColor());
        }

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        drawLimitLines(canvas, axisLeft);
        // The right axis draws no labels, grid or axis line in this stub, only its limit lines,
        // whereas MPAndroidChart draws an enabled right axis in full.
        if (axisRight.isEnabled()) drawLimitLines(canvas, axisRight);
    }

    private String yLabel(int i, int count) {
        float v = yMin + (yMax - yMin) * i / (count - 1);
        return axisLeft.getValueFormatter().getAxisLabel(v, axisLeft);
    }

    private void line(Canvas canvas, float x0, float y0, float x1, float y1, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis) {
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = py(l.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(l.getLineWidth());
            paint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (l.getLabel() == null || l.getLabel().length() == 0) continue;
            textPaint.setColor(l.getTextColor());
            textPaint.setTextSize(Utils.convertDpToPixel(l.getTextSize()));
            boolean left = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
            textPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float gap = Utils.convertDpToPixel(4f);
            canvas.drawText(l.getLabel(), left ? content.left + gap : content.right - gap, y - gap, textPaint);
        }
    }
}
