/*
 * Stand-in for the PatternLockView widget (not served by the registries here): a small working
 * 3x3 pattern lock written for this app. A touch that moves over the dots selects them in order,
 * each once; lifting completes the pattern.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static final int CORRECT = 0;
    public static final int WRONG = 2;
    private static final int DRAWING = 1;
    private static final int SIZE = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = DRAWING;

    public PatternLockView(Context context) {
        super(context);
    }

    /**
     * The library reads its own XML attributes, such as dot count and state colours. This stub
     * passes attrs only to View, so the grid is always 3x3 with fixed colours.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Colours the drawn pattern: CORRECT green, WRONG red. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = DRAWING;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = DRAWING;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    select(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                select(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                select(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Adds the dot under (x, y), if there is one and it is not selected yet. */
    private void select(float x, float y) {
        float cellWidth = getWidth() / (float) SIZE;
        float cellHeight = getHeight() / (float) SIZE;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) * 0.35f;
        Dot dot = new Dot(row, column);
        if (dx * dx + dy * dy > radius * radius || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) SIZE;
        float cellHeight = getHeight() / (float) SIZE;
        float radius = Math.min(cellWidth, cellHeight) * 0.12f;
        int selected = viewMode == CORRECT ? Color.rgb(46, 125, 50)
                : viewMode == WRONG ? Color.rgb(198, 40, 40) : Color.rgb(21, 101, 192);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(selected);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                paint.setColor(pattern.contains(new Dot(row, column)) ? selected : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
            }
        }
    }

    /** One dot of the grid; its id counts the dots row by row from 0. */
    public static class Dot {
        private final int row;
        private final int column;

        /**
         * In the library, dots come from Dot.of(row, column); this stub offers a public
         * constructor and no other factory.
         */
        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * SIZE + column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Dot && ((Dot) other).getId() == getId();
        }

        @Override
        public int hashCode() {
            return getId();
        }
    }
}
