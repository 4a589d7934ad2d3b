/*
 * Lists a linkage's limits. Type 1 rows are time windows shown as tappable start and end times;
 * the others are data point states shown as text, like conditions. It reuses the base binding and
 * then switches which views are visible. Start and end taps go to the listener cast to
 * LinkageWhereItemClickListener, so a listener of that type must be set.
 */
package com.dalranix.second.menred.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.listener.LinkageWhereItemClickListener;

import java.util.List;

/**
 * A linkage's limits: a time window (start and end can be tapped) or a data point's state.
 */
public class LinkageWheresAdapter extends LinkageRowsAdapter<LinkageDetailsResponse.MsgbodyBean.WhereListBean> {
    public LinkageWheresAdapter(List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> data) {
        super(data);
    }

    @Override
    String text(LinkageDetailsResponse.MsgbodyBean.WhereListBean bean) {
        // Time windows have no text, since onBindViewHolder hides their text view.
        if (bean.getTypeid() == 1) {
            return "";
        }
        String operator = bean.getOperator() == null || bean.getDp_desc() == null ? "" : " " + bean.getOperator() + " ";
        return subject(bean, bean.getRoomid()) + operator + value(bean, bean.getData());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The base binding runs first so the text and delete listeners are set; the visibility
        // below then overrides it.
        super.onBindViewHolder(holder, position);
        LinkageDetailsResponse.MsgbodyBean.WhereListBean bean = getData(position);
        boolean window = bean.getTypeid() == 1;
        holder.text.setVisibility(window ? View.GONE : View.VISIBLE);
        holder.start.setVisibility(window ? View.VISIBLE : View.GONE);
        holder.end.setVisibility(window ? View.VISIBLE : View.GONE);
        // Times are set for both kinds because holders are recycled; they stay hidden when the row
        // is not a window.
        holder.start.setText(bean.getBegintime());
        holder.end.setText(bean.getEndtime());
        // Needs itemclick to be a LinkageWhereItemClickListener, and the cast happens at tap time.
        holder.start.setOnClickListener(v -> ((LinkageWhereItemClickListener) itemclick).setStartTime(holder.getAdapterPosition()));
        holder.end.setOnClickListener(v -> ((LinkageWhereItemClickListener) itemclick).setEndTime(holder.getAdapterPosition()));
    }
}
