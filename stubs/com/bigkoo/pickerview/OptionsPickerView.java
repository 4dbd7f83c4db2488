// Stand-in for Android-PickerView 3.2 (com.bigkoo.pickerview.OptionsPickerView), which no registry
// serves: a dialog with up to three wheels (NumberPickers). setPicker(list[, children]) links the
// second wheel to the first; setNPicker gives independent wheels (null hides one). 确定 reports the
// chosen indexes to the OnOptionsSelectListener; setSelectPosition sets where the wheels start.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<T> items2;
    private List<T> items3;
    private int option1, option2, option3;
    private NumberPicker wheel1, wheel2, wheel3;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        linked2 = options2Items;
        items2 = null;
        items3 = null;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items1 = options1Items;
        linked2 = null;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setSelectPosition(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(wheels, items1, option1);
        if (linked2 != null) {
            wheel2 = addWheel(wheels, childrenOf(wheel1.getValue()), option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, childrenOf(newVal), 0);
                }
            });
        } else {
            wheel2 = items2 == null ? null : addWheel(wheels, items2, option2);
        }
        wheel3 = items3 == null ? null : addWheel(wheels, items3, option3);
        dialog = PickerDialog.create(context, wheels, Color.LTGRAY, new Runnable() {
            @Override
            public void run() {
                option1 = wheel1.getValue();
                option2 = wheel2 == null ? 0 : wheel2.getValue();
                option3 = wheel3 == null ? 0 : wheel3.getValue();
                // The view argument is always null in this stub, whereas Android-PickerView passes
                // the view that was clicked to confirm the choice.
                listener.onOptionsSelect(option1, option2, option3, null);
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private List<T> childrenOf(int index) {
        return linked2 != null && index < linked2.size() ? linked2.get(index) : null;
    }

    private NumberPicker addWheel(LinearLayout parent, List<T> items, int position) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        fill(wheel, items, position);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <T> void fill(NumberPicker wheel, List<T> items, int position) {
        String[] labels;
        if (items == null || items.isEmpty()) {
            labels = new String[]{""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(position, labels.length - 1)));
    }
}
