package com.dalranix.second.menred.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress ring over a scene cover's icon; it draws like CircleProgressReset.
 */
public class CircleProgress extends CircleProgressReset {
    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
