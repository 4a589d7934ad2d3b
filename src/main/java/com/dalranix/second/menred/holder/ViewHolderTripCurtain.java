/*
 * Caches fourteen views of the row, found once by id when the holder is built. The ids of the
 * name, room and she_bei_li_xian_image views and of the kai, ting and he groups match
 * ViewHolderCurtain, so code handling those views can serve both holders.
 */
package com.dalranix.second.menred.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;

/**
 * Caches the views of one row of a curtain driven to a position in the device list.
 */
public class ViewHolderTripCurtain extends RecyclerView.ViewHolder {
    public TextView mDeviceName;
    public TextView mRoomName;
    public ImageView she_bei_li_xian_image;
    public View kai_parent;
    public View ting_parent;
    public View he_parent;
    public ImageView kai_image;
    public ImageView ting_image;
    public ImageView he_image;
    public TextView curtain_progress;
    public TextView text_kai;
    public TextView text_ting;
    public TextView text_he;
    public SeekBar mSeekBar;

    public ViewHolderTripCurtain(View itemView) {
        super(itemView);
        mDeviceName = itemView.findViewById(R.id.device_Name);
        mRoomName = itemView.findViewById(R.id.room_name);
        she_bei_li_xian_image = itemView.findViewById(R.id.she_bei_li_xian_image);
        // Each of the kai, ting and he groups has a parent view, an image and a text, found by
        // matching ids in the same way as in ViewHolderCurtain.
        kai_parent = itemView.findViewById(R.id.kai_parent);
        ting_parent = itemView.findViewById(R.id.ting_parent);
        he_parent = itemView.findViewById(R.id.he_parent);
        kai_image = itemView.findViewById(R.id.kai_image);
        ting_image = itemView.findViewById(R.id.ting_image);
        he_image = itemView.findViewById(R.id.he_image);
        // curtain_progress and seek_bar are the views this holder adds to those of
        // ViewHolderCurtain.
        curtain_progress = itemView.findViewById(R.id.curtain_progress);
        text_kai = itemView.findViewById(R.id.text_kai);
        text_ting = itemView.findViewById(R.id.text_ting);
        text_he = itemView.findViewById(R.id.text_he);
        // seek_bar is typed here as the platform SeekBar, so the layout's seek_bar must be a
        // SeekBar or a subclass of it.
        mSeekBar = itemView.findViewById(R.id.seek_bar);
    }
}
