/*
 * Stand-in for the ArrowDownloadButton library view (com.fenjuly.library), which no registry
 * serves. It shows a down arrow until startAnimating(), then a ring that fills with the progress
 * (0 to 100) and the percentage in its middle. Progress may be set from any thread.
 */
package com.fenjuly.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArrowDownloadButton extends View {

    private static final int ARROW_COLOR = Color.rgb(30, 110, 200);
    private static final int TRACK_COLOR = Color.rgb(200, 200, 200);
    private static final int PROGRESS_COLOR = Color.rgb(46, 160, 67);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private float progress;

    public ArrowDownloadButton(Context context) {
        super(context);
    }

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimating() {
        animating = true;
        progress = 0;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float size = Math.min(w, h);
        if (!animating) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ARROW_COLOR);
            Path arrow = new Path();
            arrow.moveTo(w / 2 - size / 3, h / 2 - size / 4);
            arrow.lineTo(w / 2 + size / 3, h / 2 - size / 4);
            arrow.lineTo(w / 2, h / 2 + size / 3);
            arrow.close();
            canvas.drawPath(arrow, paint);
            return;
        }
        float stroke = size / 10;
        RectF ring = new RectF((w - size) / 2 + stroke, (h - size) / 2 + stroke,
                (w + size) / 2 - stroke, (h + size) / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(TRACK_COLOR);
        canvas.drawOval(ring, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawArc(ring, -90, 360 * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        canvas.drawText(Math.round(progress) + "%", w / 2, h / 2 + size / 12, paint);
    }
}
