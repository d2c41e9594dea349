// Stand-in for ENViews (moe.codeest.enviews); not the library.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A busy indicator: a ring drawn while started, nothing after reset; no animation. */
public class ENDownloadView extends View {
    public enum DownloadUnit { GB, MB, KB, B, NONE }

    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_RESET = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentState = STATE_PRE;

    public ENDownloadView(Context context) { this(context, null); }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void start() {
        currentState = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        currentState = STATE_RESET;
        invalidate();
    }

    public int getCurrentState() { return currentState; }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the started state draws; STATE_PRE and STATE_RESET show nothing, and STATE_END is
        // never reached since no download finishes here.
        if (currentState == STATE_DOWNLOADING) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
        }
    }
}
