/*
 * Shows the test layout and runs the marquee animation on its room_name TextView, after setting
 * that view's width to twelve times the pixel size that DisplayUtil.dip2px returns for 23dp.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.util.DisplayUtil;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        TextView textView = findViewById(R.id.room_name);

        int size = DisplayUtil.dip2px(MyApplication.context, 23.0F);
        // The width multiplier: the view is made 12 units of size wide.
        int length = 12;

        // Width is fixed at size * length and height wraps; these LinearLayout params replace any
        // params set in the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size * length, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // The marquee animation is loaded, attached to the view and then started explicitly.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.marquee);//获取动画
        textView.setAnimation(animation);//将动画设置到 TextView
        animation.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
