/*
 * Binds rows of up to three SDK recording files (left, center, right) into record_file_row_item
 * cells. Each cell shows the file's start time and an overlay when its file id equals
 * selectFileId. The row list and the listener come from the caller, and cell taps are forwarded to
 * the listener. Selection lives in the adapter as a single id string, so changing it means calling
 * setSelectFileId and then refreshing the adapter.
 */
package com.video.playback_list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class EZCloudRecordFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String TAG = "EZCloudRecordFileListAdapter";
    Context context;
    List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList;
    /**
     * Formats the full start date and time for each cell.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    EZCloudRecordFileListAdapterLister listAdapterLister;
    /**
     * Id of the highlighted file; null means no cell shows an overlay. It is compared with equals
     * against each file's id.
     */
    String selectFileId = null;

    public List<EZCloudRecordFileRowData> getEzCloudRecordFileRowDataList() {
        return ezCloudRecordFileRowDataList;
    }

    /**
     * Swaps the reference without notifying the RecyclerView; the caller must refresh.
     */
    public void setEzCloudRecordFileRowDataList(List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList) {
        this.ezCloudRecordFileRowDataList = ezCloudRecordFileRowDataList;
    }

    public String getSelectFileId() {
        return selectFileId;
    }

    /**
     * Does not redraw by itself; existing rows keep their old overlays until they are bound again.
     */
    public void setSelectFileId(String selectFileId) {
        this.selectFileId = selectFileId;
    }

    public EZCloudRecordFileListAdapter(Context context, List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList, EZCloudRecordFileListAdapterLister listAdapterLister) {
        this.context = context;
        this.ezCloudRecordFileRowDataList = ezCloudRecordFileRowDataList;
        this.listAdapterLister = listAdapterLister;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_file_row_item, parent, false);
        return new EZCloudRecordFileRowDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EZCloudRecordFileRowDataViewHolder rowDataViewHolder = (EZCloudRecordFileRowDataViewHolder) holder;
        // Each adapter position is one row, not one file.
        EZCloudRecordFileRowData ezCloudRecordFileRowData = ezCloudRecordFileRowDataList.get(position);
        EZCloudRecordFile leftData = ezCloudRecordFileRowData.getLeftData();
        EZCloudRecordFile centerData = ezCloudRecordFileRowData.getCenterData();
        EZCloudRecordFile rightData = ezCloudRecordFileRowData.getRightData();
        if (leftData != null) {
            rowDataViewHolder.leftParent.setVisibility(View.VISIBLE);
            Calendar startTime = leftData.getStartTime();
            // The start time is dereferenced without a check, so a file with no start time throws
            // here.
            String format_time = simpleDateFormat.format(startTime.getTime());
            // 设置时间
            rowDataViewHolder.time_text.setText(format_time);
            String coverPic = leftData.getCoverPic();
            // The cover URL is only logged; this adapter loads no image into the cover views.
            Log.e(TAG, "封面：" + coverPic);

            // 判断当前的条目是否选中
            if (selectFileId != null) {
                // 如果相等就加上遮罩
                if (selectFileId.equals(leftData.getFileId())) {
                    rowDataViewHolder.leftSelect.setVisibility(View.VISIBLE);
                } else {
                    // 如果不相等就不添加遮罩
                    rowDataViewHolder.leftSelect.setVisibility(View.GONE);
                }
            } else {
                rowDataViewHolder.leftSelect.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the cells next to it
            // stay in their columns.
            rowDataViewHolder.leftParent.setVisibility(View.INVISIBLE);
        }
        if (centerData != null) {
            rowDataViewHolder.centerParent.setVisibility(View.VISIBLE);
            Calendar startTime = centerData.getStartTime();
            String format_time = simpleDateFormat.format(startTime.getTime());
            // 设置时间
            rowDataViewHolder.time_text2.setText(format_time);
            String coverPic = centerData.getCoverPic();
            Log.e(TAG, "封面：" + coverPic);

            // 判断当前的条目是否选中
            if (selectFileId != null) {
                // 如果相等就加上遮罩
                if (selectFileId.equals(centerData.getFileId())) {
                    rowDataViewHolder.centerSelect.setVisibility(View.VISIBLE);
                } else {
                    // 如果不相等就不添加遮罩
                    rowDataViewHolder.centerSelect.setVisibility(View.GONE);
                }
            } else {
                rowDataViewHolder.centerSelect.setVisibility(View.GONE);
            }
        } else {
            rowDataViewHolder.centerParent.setVisibility(View.INVISIBLE);
        }
        if (rightData != null) {
            rowDataViewHolder.rightParent.setVisibility(View.VISIBLE);
            Calendar startTime = rightData.getStartTime();
            String format_time = simpleDateFormat.format(startTime.getTime());
            // 设置时间
            rowDataViewHolder.time_text3.setText(format_time);
            String coverPic = rightData.getCoverPic();
            Log.e(TAG, "封面：" + coverPic);

            // 判断当前的条目是否选中
            if (selectFileId != null) {
                // 如果相等就加上遮罩
                if (selectFileId.equals(rightData.getFileId())) {
                    rowDataViewHolder.rightSelect.setVisibility(View.VISIBLE);
                } else {
                    // 如果不相等就不添加遮罩
                    rowDataViewHolder.rightSelect.setVisibility(View.GONE);
                }
            } else {
                rowDataViewHolder.rightSelect.setVisibility(View.GONE);
            }
        } else {
            rowDataViewHolder.rightParent.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind because holders are reused. Each listener reads
        // the row's file values taken in this call, so a reused holder reports the row it now
        // shows. An empty cell's tap does nothing.
        rowDataViewHolder.leftParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftData != null) {
                    listAdapterLister.onEZCloudRecordFileClick(leftData);
                }
            }
        });
        rowDataViewHolder.centerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerData != null) {
                    listAdapterLister.onEZCloudRecordFileClick(centerData);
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
        // A null list counts as zero rows instead of throwing.
        int size = ezCloudRecordFileRowDataList != null ? ezCloudRecordFileRowDataList.size() : 0;
        return size;
    }
}
