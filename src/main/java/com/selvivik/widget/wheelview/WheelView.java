package com.selvivik.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：滚轮选择控件，基于系统NumberPicker显示一组文字
 */
public class WheelView extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String selected);
    }

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null && newVal < items.size()) {
                    onItemSelectedListener.onItemSelected(newVal, items.get(newVal));
                }
            }
        });
    }

    /**
     * Replaces the items; a position outside the list selects the first item.
     */
    public void setItems(List<String> list, int position) {
        items = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        // The old labels are dropped first, as NumberPicker checks them against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.size() - 1, 0));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
        setWrapSelectorWheel(false);
        setValue(position >= 0 && position < items.size() ? position : 0);
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < items.size() ? items.get(position) : null;
    }

    public int getSelectedPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
