package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One row of grouped element views. A row has count equal slots and a short row keeps the slots
 * of its missing views empty, so rows line up; a self-adapting row shares its width among the
 * views it has.
 */
public class DynamicGoupView extends LinearLayout {

    public DynamicGoupView(Context context, int count, List<DynamicView> views, boolean isSelfAdaption) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (DynamicView view : views) {
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (!isSelfAdaption) {
            for (int i = views.size(); i < count; i++) {
                addView(new View(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
