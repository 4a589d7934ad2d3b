/*
 * Shows cloud recordings one per row: a cover picture loaded with Glide, and the start time as
 * hours, minutes and seconds with no date. Tapping a row reports its adapter position to the
 * MyPlaybackListAdapterListener, which looks up the file itself. The list is held by reference,
 * and replacing it through the setter does not notify, so the caller must.
 */
package com.video.playback_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.R;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @ Description:云录制回放列表
 */
public class MyPlaybackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Time-only format, so recordings from different days with the same start time look alike.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    List<EZCloudRecordFile> ezCloudRecordFileList;
    MyPlaybackListAdapterListener listener;

    public MyPlaybackListAdapter(Context context, List<EZCloudRecordFile> ezCloudRecordFileList, MyPlaybackListAdapterListener listener) {
        this.context = context;
        this.ezCloudRecordFileList = ezCloudRecordFileList;
        this.listener = listener;
    }

    public List<EZCloudRecordFile> getEzCloudRecordFileList() {
        return ezCloudRecordFileList;
    }

    public void setEzCloudRecordFileList(List<EZCloudRecordFile> ezCloudRecordFileList) {
        this.ezCloudRecordFileList = ezCloudRecordFileList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_playback_list_item, parent, false);
        return new MyPlaybackListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyPlaybackListHolder holder1 = (MyPlaybackListHolder) holder;
        EZCloudRecordFile ezCloudRecordFile = ezCloudRecordFileList.get(position);
        RequestOptions options = new RequestOptions();
        // ALL caches both the downloaded source and the decoded image on disk, so rebinding a row
        // reuses the stored cover.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(ezCloudRecordFile.getCoverPic()).apply(options).into(holder1.cover_image);
        holder1.time_text.setText(simpleDateFormat.format(ezCloudRecordFile.getStartTime().getTime()));
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound.
                listener.onItemPlayClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.ezCloudRecordFileList == null ? 0 : this.ezCloudRecordFileList.size();
    }
}
