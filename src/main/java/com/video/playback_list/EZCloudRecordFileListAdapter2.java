/*
 * Binds rows of up to two MYEZCloudRecordFile items into record_file_row_item2 cells. Each cell
 * shows the start–stop time range, a cover image loaded by Glide, and an overlay driven by the
 * item's own selected flag. The fragment owns and mutates both the row list and the flags, then
 * calls notifyDataSetChanged. Cell taps go back to the listener, which toggles the flags.
 */
package com.video.playback_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EZCloudRecordFileListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "EZCloudRecordFileListAdapter2";
    Context context;
    List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList;
    /**
     * Time of day only. A start of 08:05:00 and a stop of 08:10:30 show as "08:05:00-08:10:30".
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    EZCloudRecordFileListAdapterLister2 listAdapterLister;

    /**
     * The same image is shown while the cover loads and when loading fails.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.room_bg1)
            .error(R.mipmap.room_bg1);

    /**
     * Returns the live list. The fragment clears and refills it in place rather than creating a
     * new adapter.
     */
    public List<EZCloudRecordFileRowData2> getEzCloudRecordFileRowDataList() {
        return ezCloudRecordFileRowDataList;
    }

    /**
     * Replaces the reference without notifying; the caller must refresh.
     */
    public void setEzCloudRecordFileRowDataList(List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList) {
        this.ezCloudRecordFileRowDataList = ezCloudRecordFileRowDataList;
    }

    public EZCloudRecordFileListAdapter2(Context context, List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList, EZCloudRecordFileListAdapterLister2 listAdapterLister) {
        this.context = context;
        this.ezCloudRecordFileRowDataList = ezCloudRecordFileRowDataList;
        this.listAdapterLister = listAdapterLister;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_file_row_item2, parent, false);
        return new EZCloudRecordFileRowDataViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EZCloudRecordFileRowDataViewHolder2 rowDataViewHolder = (EZCloudRecordFileRowDataViewHolder2) holder;
        EZCloudRecordFileRowData2 ezCloudRecordFileRowData = ezCloudRecordFileRowDataList.get(position);
        MYEZCloudRecordFile leftData = ezCloudRecordFileRowData.getLeftData();
        MYEZCloudRecordFile rightData = ezCloudRecordFileRowData.getRightData();
        if (leftData != null) {
            rowDataViewHolder.leftParent.setVisibility(View.VISIBLE);
            Calendar startTimeCalendar = leftData.getStartTime();
            Calendar stopTimeCalendar = leftData.getStopTime();
            // Cleared first so that a reused holder does not keep another file's time when this
            // file lacks a start or stop time.
            rowDataViewHolder.leftTime.setText("");
            if (startTimeCalendar != null && stopTimeCalendar != null) {
                Date startTime = startTimeCalendar.getTime();
                Date stopTime = stopTimeCalendar.getTime();
                if (startTime != null && stopTime != null) {
                    String startInfo = simpleDateFormat.format(startTime);
                    String stopInfo = simpleDateFormat.format(stopTime);
                    if (startInfo != null && stopInfo != null) {
                        String allTime = startInfo + "-" + stopInfo;
                        rowDataViewHolder.leftTime.setText(allTime);
                    }
                }
            }
            rowDataViewHolder.leftSelect.setVisibility(View.GONE);
            // 判断是否选中，选中就把录像加上遮罩
            if (leftData.isSelected()) {
                rowDataViewHolder.leftSelect.setVisibility(View.VISIBLE);
            } else {
                rowDataViewHolder.leftSelect.setVisibility(View.GONE);
            }
            // Loading into a reused view replaces that view's earlier Glide request, so an old
            // cover cannot land in the new cell.
            Glide.with(context).load(leftData.getCoverPic()).apply(requestOptions).into(rowDataViewHolder.left_cover);
        } else {
            // INVISIBLE keeps the cell's width, so a lone item in the last row stays in the left
            // column.
            rowDataViewHolder.leftParent.setVisibility(View.INVISIBLE);
        }
        if (rightData != null) {
            rowDataViewHolder.rightParent.setVisibility(View.VISIBLE);
            Calendar startTimeCalendar = rightData.getStartTime();
            Calendar stopTimeCalendar = rightData.getStopTime();
            rowDataViewHolder.rightTime.setText("");
            if (startTimeCalendar != null && stopTimeCalendar != null) {
                Date startTime = startTimeCalendar.getTime();
                Date stopTime = stopTimeCalendar.getTime();
                if (startTime != null && stopTime != null) {
                    String startInfo = simpleDateFormat.format(startTime);
                    String stopInfo = simpleDateFormat.format(stopTime);
                    if (startInfo != null && stopInfo != null) {
                        String allTime = startInfo + "-" + stopInfo;
                        rowDataViewHolder.rightTime.setText(allTime);
                    }
                }
            }
            rowDataViewHolder.rightSelect.setVisibility(View.GONE);
            // 判断是否选中，选中就把录像加上遮罩
            if (rightData.isSelected()) {
                rowDataViewHolder.rightSelect.setVisibility(View.VISIBLE);
            } else {
                rowDataViewHolder.rightSelect.setVisibility(View.GONE);
            }
            // 加载封面
            Glide.with(context).load(rightData.getCoverPic()).apply(requestOptions).into(rowDataViewHolder.right_cover);
        } else {
            rowDataViewHolder.rightParent.setVisibility(View.INVISIBLE);
        }
        // Rebound on every bind because holders are reused. Each listener sends the item object
        // held by the row, which is the same object the fragment flips.
        rowDataViewHolder.leftParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftData != null) {
                    listAdapterLister.onEZCloudRecordFileClick(leftData);
                }
            }
        });
        rowDataViewHolder.rightParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightData != null) {
                    listAdapterLister.onEZCloudRecordFileClick(rightData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        int size = ezCloudRecordFileRowDataList != null ? ezCloudRecordFileRowDataList.size() : 0;
        return size;
    }
}
