/*
 * Lays values out at a fixed item width around the centre, each offset by its distance from
 * selectedItem. setValues and setTypeFace re-measure the widest value, which sets the minimum item
 * width, then redraw. Touch handling tells a tap, which selects the value under the finger
 * relative to the centre, from a drag past the touch slop, which shifts the selection by one item
 * per item width moved.
 */
package com.milanix.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A horizontal row of values with the selected one centred and highlighted. A tap on a value
 * selects it; a horizontal drag moves the selection. The text color is android:textColor (white
 * by default); the other values are drawn faded.
 */
public class MyHorizontalPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int touchSlop;
    private String[] values = {};
    private int selectedItem = 0;
    private float maxTextWidth = 0;
    private float downX;
    private int downItem;
    private boolean dragging;

    public MyHorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        textColor = a.getColor(0, Color.WHITE);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        measureValues();
        invalidate();
    }

    public void setValues(String[] values) {
        this.values = values;
        measureValues();
        invalidate();
    }

    public void setSelectedItem(int index) {
        // Clamps to the valid range; e.g. 7 with five values becomes 4, -2 becomes 0, and with no
        // values the result is 0.
        selectedItem = Math.max(0, Math.min(index, values.length - 1));
        invalidate();
    }

    /** The index of the selected value. */
    public int getSelectedItem() {
        return selectedItem;
    }

    private void measureValues() {
        // Measured in bold, the widest style onDraw uses, so the selected value fits too.
        paint.setFakeBoldText(true);
        maxTextWidth = 0;
        for (String value : values) {
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(value));
        }
    }

    // VISIBLE_ITEMS across, or fewer when the widest value plus a one-text-size gap needs more.
    private float getItemWidth() {
        // e.g. width 500 and a widest value of 80 px at text size 60 give max(100, 140) = 140.
        return Math.max((float) getWidth() / VISIBLE_ITEMS, maxTextWidth + paint.getTextSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this height unless the parent imposes an exact or smaller maximum.
        int height = (int) (paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = getItemWidth();
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs are centred.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < values.length; i++) {
            // e.g. width 500, item width 140, selected 2: value 3 is drawn at 250 + 140 = 390.
            float x = getWidth() / 2f + (i - selectedItem) * itemWidth;
            // Values more than one item width off either edge are skipped.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            paint.setColor(textColor);
            // setColor resets alpha, so the alpha is set after it.
            paint.setAlpha(i == selectedItem ? 255 : 90);
            paint.setFakeBoldText(i == selectedItem);
            canvas.drawText(values[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downItem = selectedItem;
                dragging = false;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Dragging right moves to lower indexes; e.g. 300 px right with item width 140
                    // rounds to 2, so item 5 becomes 3.
                    setSelectedItem(downItem - Math.round((x - downX) / getItemWidth()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // e.g. a tap at x 390 on width 500 with item width 140 rounds 140/140 to 1,
                    // selecting one item right of the current one.
                    setSelectedItem(selectedItem + Math.round((x - getWidth() / 2f) / getItemWidth()));
                    performClick();
                }
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
