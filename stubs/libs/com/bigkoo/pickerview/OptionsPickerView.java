// Stand-in for the Android-PickerView library (3.x builder API): a one-column option picker shown as a dialog at the
// bottom of the screen; 确定 reports the chosen index to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a Dialog holding one NumberPicker under a cancel/confirm bar, in place of the library's
 * wheel views, so only a first column exists. setSelectOptions drops its second index, and the
 * listener always gets 0 for options2 and options3.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1;
        private int bgColor = 0xFFFFFFFF;
        private int cancelColor = 0xFF000000;
        private int submitColor = 0xFF000000;
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The wheel's text size is the platform's (NumberPicker sets none before API 29). */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** The wheel's row spacing is the platform's. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /** Colour of the mask over the activity. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private final List<Object> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public void setPicker(List<?> options1Items) {
        items.clear();
        items.addAll(options1Items);
    }

    public void show() {
        Context context = b.context;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(b.cancelColor);
        View gap = new View(context);
        final Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(b.submitColor);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        panel.addView(bar);

        final NumberPicker picker = new NumberPicker(context);
        String[] names = new String[Math.max(items.size(), 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < items.size() ? String.valueOf(items.get(i)) : "";
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setValue(Math.min(b.option1, names.length - 1));
        panel.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundDrawable(new ColorDrawable(b.backgroundId));
        root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        panel.setClickable(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (b.listener != null && !items.isEmpty()) {
                    b.listener.onOptionsSelect(picker.getValue(), 0, 0, submit);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
