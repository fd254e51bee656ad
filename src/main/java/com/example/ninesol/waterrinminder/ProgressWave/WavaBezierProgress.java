package com.example.ninesol.waterrinminder.ProgressWave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filled from the bottom up to the progress share of the height, its top edge a wave of two
 * Bezier curves: a crest over the left half and a trough over the right half.
 */
public class WavaBezierProgress extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int progress = 0;

    public WavaBezierProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF29B6F6);
    }

    /**
     * Takes a percent from 0 to 100 and redraws.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float level = height - height * progress / 100;
        // The wave flattens out when empty or full, so it never leaves the view.
        float amplitude = Math.min(height / 20, Math.min(level, height - level));

        path.reset();
        path.moveTo(0, level);
        path.quadTo(width / 4, level - 2 * amplitude, width / 2, level);
        path.quadTo(width * 3 / 4, level + 2 * amplitude, width, level);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
