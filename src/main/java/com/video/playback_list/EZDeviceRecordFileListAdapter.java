/*
 * Binds rows of up to three device recordings. Each cell shows the file's start date and time,
 * plus a marker when it is the selected file. A cell whose slot is null is made INVISIBLE, so it
 * keeps its space in the row. The row list is held by reference, so the owner can refill it and
 * call notifyDataSetChanged. Taps on a filled cell go to the EZDeviceRecordFileListAdapterLister
 * given at construction, which chooses the new selection.
 */
package com.video.playback_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

public class EZDeviceRecordFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared formatter used during binding; it gives the full date and time of each file's start.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Context context;
    List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList;
    EZDeviceRecordFileListAdapterLister listAdapterLister;
    /**
     * Start time, in epoch milliseconds, of the selected file. 0 means no selection, so no marker
     * shows.
     */
    long selectFileTime = 0;

    public EZDeviceRecordFileListAdapter(Context context, List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList, EZDeviceRecordFileListAdapterLister listAdapterLister) {
        this.context = context;
        this.ezDeviceRecordFileRowDataList = ezDeviceRecordFileRowDataList;
        this.listAdapterLister = listAdapterLister;
    }

    public List<EZDeviceRecordFileRowData> getEzDeviceRecordFileRowDataList() {
        return ezDeviceRecordFileRowDataList;
    }

    public void setEzDeviceRecordFileRowDataList(List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList) {
        this.ezDeviceRecordFileRowDataList = ezDeviceRecordFileRowDataList;
    }

    public long getSelectFileTime() {
        return selectFileTime;
    }

    /**
     * Changing the selection does not rebind; the caller must notify the adapter for the markers
     * to move.
     */
    public void setSelectFileTime(long selectFileTime) {
        this.selectFileTime = selectFileTime;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_file_row_item, parent, false);
        return new EZDeviceRecordFileRowDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EZDeviceRecordFileRowDataViewHolder holder1 = (EZDeviceRecordFileRowDataViewHolder) holder;
        // Each position is one row built by the owner, with left, center and right slots.
        EZDeviceRecordFileRowData ezDeviceRecordFileRowData = ezDeviceRecordFileRowDataList.get(position);

        EZDeviceRecordFile leftData = ezDeviceRecordFileRowData.getLeftData();
        EZDeviceRecordFile centerData = ezDeviceRecordFileRowData.getCenterData();
        EZDeviceRecordFile rightData = ezDeviceRecordFileRowData.getRightData();

        if (leftData != null){
            holder1.leftParent.setVisibility(View.VISIBLE);
            holder1.time_text.setText(simpleDateFormat.format(leftData.getStartTime().getTime()));
            try{
                // A cell is marked only when its start time in milliseconds equals selectFileTime
                // exactly. Otherwise the marker is hidden, which also clears it on recycled
                // holders.
                if (selectFileTime != 0){
                    if (selectFileTime == leftData.getStartTime().getTime().getTime()){
                        holder1.leftSelect.setVisibility(View.VISIBLE);
                    } else {
                        holder1.leftSelect.setVisibility(View.GONE);
                    }
                } else {
                    holder1.leftSelect.setVisibility(View.GONE);
                }
            } catch (Exception e){ }
        } else {
            // INVISIBLE rather than GONE, so an empty slot still takes up its share of the row.
            holder1.leftParent.setVisibility(View.INVISIBLE);
        }

        if (centerData != null){
            holder1.centerParent.setVisibility(View.VISIBLE);
            holder1.time_text2.setText(simpleDateFormat.format(centerData.getStartTime().getTime()));
            try{
                if (selectFileTime != 0){
                    if (selectFileTime == centerData.getStartTime().getTime().getTime()){
                        holder1.centerSelect.setVisibility(View.VISIBLE);
                    } else {
                        holder1.centerSelect.setVisibility(View.GONE);
                    }
                } else {
                    holder1.centerSelect.setVisibility(View.GONE);
                }
            } catch (Exception e){ }
        } else {
            holder1.centerParent.setVisibility(View.INVISIBLE);
        }

        if (rightData != null){
            holder1.rightParent.setVisibility(View.VISIBLE);
            holder1.time_text3.setText(simpleDateFormat.format(rightData.getStartTime().getTime()));
            try{
                if (selectFileTime != 0){
                    if (selectFileTime == rightData.getStartTime().getTime().getTime()){
                        holder1.rightSelect.setVisibility(View.VISIBLE);
                    } else {
                        holder1.rightSelect.setVisibility(View.GONE);
                    }
                } else {
                    holder1.rightSelect.setVisibility(View.GONE);
                }
            } catch (Exception e){ }
        } else {
            holder1.rightParent.setVisibility(View.INVISIBLE);
        }

        // Listeners are set on every bind because each one captures this row's files. The null
        // check makes taps on an empty slot do nothing.
        holder1.leftParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftData != null){
                    listAdapterLister.onEZDeviceRecordFileClick(leftData);
                }
            }
        });
        holder1.centerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerData != null){
                    listAdapterLister.onEZDeviceRecordFileClick(centerData);
                }
            }
        });
        holder1.rightParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightData != null){
                    listAdapterLister.onEZDeviceRecordFileClick(rightData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return this.ezDeviceRecordFileRowDataList == null ? 0 : this.ezDeviceRecordFileRowDataList.size();
    }
}
