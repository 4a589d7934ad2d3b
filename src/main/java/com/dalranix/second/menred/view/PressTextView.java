/*
 * Forces the text view to be clickable so it takes the pressed state, and mirrors that state in
 * its alpha.
 */
package com.dalranix.second.menred.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button that dims while it is pressed.
 */
public class PressTextView extends AppCompatTextView {

    public PressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
