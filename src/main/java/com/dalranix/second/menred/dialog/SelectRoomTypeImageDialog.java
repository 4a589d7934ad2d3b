package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.SelectRoomTypeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a room type: the twelve type icons in the order of their index ("RoomType" is the current
 * one, shown selected); the pick is posted as SelectRoomTypeEvent.
 */
public class SelectRoomTypeImageDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_room_type);
        ViewGroup types = findViewById(R.id.room_types);
        int current = getIntent().getIntExtra("RoomType", 0);
        for (int i = 0; i < types.getChildCount(); i++) {
            final int type = i;
            View icon = types.getChildAt(i);
            icon.setSelected(i == current);
            icon.setOnClickListener(v -> {
                EventBus.getDefault().post(new SelectRoomTypeEvent(type));
                finish();
            });
        }
    }
}
