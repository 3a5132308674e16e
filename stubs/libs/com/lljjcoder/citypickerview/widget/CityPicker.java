// Stand-in for the citypickerview library: a three-wheel province/city/district picker over the app's raw "area" data
// (JSON arrays province/city/district of {id, text[, zipcode]}; a city shares its province's first two id digits, a
// district its city's first four). Confirming reports (province, city, district, zipcode) names.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads and parses raw/area on each build() and throws IllegalStateException if that fails. The
 * three wheels are plain NumberPickers in a Dialog, and moving any wheel refills every wheel below
 * it from the new choice. A level with no matching entries shows one blank row and is reported as
 * an empty string.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** The look setters keep the platform's look. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) { return this; }

        public Builder title(String title) { return this; }

        public Builder titleBackgroundColor(String color) { return this; }

        public Builder titleTextColor(String color) { return this; }

        public Builder backgroundPop(int color) { return this; }

        public Builder confirTextColor(String color) { return this; }

        public Builder cancelTextColor(String color) { return this; }

        /**
         * The default province, city and district are ignored here, so each wheel starts at its
         * first entry; in the library they preselect those names.
         */
        public Builder province(String province) { return this; }

        public Builder city(String city) { return this; }

        public Builder district(String district) { return this; }

        public Builder textColor(int color) { return this; }

        public Builder provinceCyclic(boolean cyclic) { return this; }

        public Builder cityCyclic(boolean cyclic) { return this; }

        public Builder districtCyclic(boolean cyclic) { return this; }

        public Builder visibleItemsCount(int count) { return this; }

        public Builder itemPadding(int padding) { return this; }

        /**
         * The district wheel is always shown here; the library hides it when this is true.
         */
        public Builder onlyShowProvinceAndCity(boolean only) { return this; }

        public CityPicker build() {
            return new CityPicker(context);
        }
    }

    private final Context context;
    private OnCityItemClickListener listener;
    private final List<JSONObject> provinces = new ArrayList<>(), cities = new ArrayList<>(), districts = new ArrayList<>();
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final List<List<JSONObject>> shown = new ArrayList<>();

    private CityPicker(Context context) {
        this.context = context;
        try {
            int id = context.getResources().getIdentifier("area", "raw", context.getPackageName());
            InputStream in = context.getResources().openRawResource(id);
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            read(json.getJSONArray("province"), provinces);
            read(json.getJSONArray("city"), cities);
            read(json.getJSONArray("district"), districts);
        } catch (Exception e) {
            throw new IllegalStateException("raw/area unreadable", e);
        }
        for (int i = 0; i < 3; i++) {
            shown.add(new ArrayList<JSONObject>());
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("选择地区");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(confirm);
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JSONObject district = chosen(2);
                if (listener != null) {
                    listener.onSelected(name(chosen(0)), name(chosen(1)), name(district),
                            district == null ? "" : district.optString("zipcode"));
                }
            }
        });
        fill(0);
        dialog.setContentView(root);
        dialog.show();
    }

    private static void read(JSONArray array, List<JSONObject> into) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            into.add(array.getJSONObject(i));
        }
    }

    /** Refills the wheel of this level (0 province, 1 city, 2 district) from the choice above it, then those below. */
    private void fill(int level) {
        if (level > 2) {
            return;
        }
        JSONObject parent = level == 0 ? null : chosen(level - 1);
        String prefix = parent == null ? "" : parent.optString("id").substring(0, level * 2);
        List<JSONObject> items = shown.get(level);
        items.clear();
        for (JSONObject o : level == 0 ? provinces : level == 1 ? cities : districts) {
            if ((level == 0 || parent != null) && o.optString("id").startsWith(prefix)) {
                items.add(o);
            }
        }
        String[] names = new String[Math.max(items.size(), 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < items.size() ? name(items.get(i)) : "";
        }
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        fill(level + 1);
    }

    private JSONObject chosen(int level) {
        List<JSONObject> items = shown.get(level);
        return items.isEmpty() ? null : items.get(wheels[level].getValue());
    }

    private static String name(JSONObject o) {
        return o == null ? "" : o.optString("text");
    }
}
