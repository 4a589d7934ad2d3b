/*
 * Lists the central units a search found; each row shows the serial number, a new or added label,
 * and a selected state taken from the bean. A tap passes the bean, not the position, to the
 * listener, and the adapter changes nothing itself. getList exposes the same list so the caller
 * can update the selection and refresh.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.SearchMrdqlgCenterSuccessful;
import com.dalranix.second.menred.listener.MrdqlgCenterAdapterListener;

import java.util.List;

/**
 * The central units a search found: serial number and whether it is new or already added; a
 * marked row is shown selected.
 */
public class MrdqlgCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list;
    private final MrdqlgCenterAdapterListener listener;

    public MrdqlgCenterAdapter(Context context, List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> list,
                               MrdqlgCenterAdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public List<SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent and wrapped in an anonymous holder, because the views are looked
        // up again on each bind.
        return new RecyclerView.ViewHolder(View.inflate(context, R.layout.mrdqlg_center_item, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The label shows center_new only when attr equals "new"; any other value, null included,
        // shows center_added.
        SearchMrdqlgCenterSuccessful.SearchqlgBean.ListBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.center_sn)).setText(bean.getSn());
        ((TextView) holder.itemView.findViewById(R.id.center_attr)).setText(
                "new".equals(bean.getAttr()) ? R.string.center_new : R.string.center_added);
        // Selection comes from the bean's flag, so the caller must set it and notify for the
        // highlight to move.
        holder.itemView.setSelected(bean.isSelected());
        // Captures the bean rather than the position, so the tap reports the item bound at that
        // time.
        holder.itemView.setOnClickListener(v -> listener.onMrdqlgCenterItemClick(bean));
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }
}
