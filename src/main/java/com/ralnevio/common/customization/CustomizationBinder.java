package com.ralnevio.common.customization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the camera overlay's two custom layouts from the customization JSON: the "top" and
 * "bottom" arrays hold items with a "text" and an optional integer "tag" (a button code).
 */
public final class CustomizationBinder {

    public static void bind(ViewGroup top, ViewGroup bottom, JSONObject data, View.OnClickListener listener) {
        addItems(top, data.optJSONArray("top"), listener);
        addItems(bottom, data.optJSONArray("bottom"), listener);
    }

    private static void addItems(ViewGroup parent, JSONArray items, View.OnClickListener listener) {
        if (items == null) return;
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            TextView view = new TextView(parent.getContext());
            view.setText(item.optString("text"));
            if (item.has("tag")) view.setTag(item.optInt("tag"));
            view.setOnClickListener(listener);
            column.addView(view);
        }
        parent.addView(column);
    }
}
