package com.my.qukanbing.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母条：按住某个字母，列表跳到该字母分组的第一项
 */
abstract class LetterIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private final List<Object> firstItems = new ArrayList<>();
    private ListView listView;

    LetterIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * items 已按字母排好序；letter 为每项所在的分组字母
     */
    void setItems(ListView listView, List<?> items, List<String> itemLetters) {
        this.listView = listView;
        letters.clear();
        firstItems.clear();
        for (int i = 0; i < items.size(); i++) {
            String letter = itemLetters.get(i);
            if (letter != null && !letters.contains(letter)) {
                letters.add(letter);
                firstItems.add(items.get(i));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float h = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setBackgroundColor(0x22000000);
            if (!letters.isEmpty() && getHeight() > 0) {
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                jumpTo(firstItems.get(index));
            }
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        return true;
    }

    private void jumpTo(Object item) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        Adapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == item) {
                listView.setSelection(i);
                return;
            }
        }
    }
}
