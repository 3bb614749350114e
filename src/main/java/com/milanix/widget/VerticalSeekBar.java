/*
 * Provides a SeekBar that is drawn and driven vertically, with its maximum at the top. Measurement
 * swaps width and height, and drawing rotates the canvas so the stock horizontal rendering fills
 * the tall view. Touch Y positions are mapped straight to progress.
 */
package com.milanix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int h, int w, int oldh, int oldw) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected synchronized void onMeasure(int heightSpec, int widthSpec) {
        // The base class measures with swapped specs as if horizontal, then the result is swapped
        // back to a tall shape.
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting left by the height maps the horizontal track onto the
        // view's vertical extent, with the start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so it is inverted: with max 100 and height 400, a touch at
                // y=100 gives 100 - 25 = 75, and y=0 gives 100.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                Log.i("Progress", "" + getProgress());
                // Re-runs the swapped size handling with the current dimensions after each
                // progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // Consumes every event while enabled, so parents never receive this bar's touches.
        return true;
    }

}
