/*
 * Base of the linkage row lists: it holds the rows, binds each row's text, and routes taps to an
 * ItemClickListener. Subclasses supply only text, usually built from subject and value, and may
 * show the extra views of the shared Holder. Clicks read the holder's position at tap time, so
 * they stay correct after rows move. Without a listener, taps do nothing.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.listener.ItemClickListener;

import java.util.List;

/**
 * Rows of a linkage's conditions, limits or actions: a tap on the text opens the row's editor,
 * the delete button removes it (both through the ItemClickListener).
 */
public abstract class LinkageRowsAdapter<T extends LinkageDetailsResponse.MsgbodyBean.DpBean> extends RecyclerView.Adapter<LinkageRowsAdapter.Holder> {
    private final List<T> data;
    /**
     * Package-visible so LinkageWheresAdapter can cast it to its own listener type.
     */
    ItemClickListener itemclick;

    LinkageRowsAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Position must lie within data, or get throws.
     */
    public T getData(int position) {
        return data.get(position);
    }

    public void setItemclick(ItemClickListener itemclick) {
        this.itemclick = itemclick;
    }

    /** What the row says. */
    abstract String text(T bean);

    /** The device (or room) and the data point's description. */
    static String subject(LinkageDetailsResponse.MsgbodyBean.DpBean bean, String roomid) {
        // The room name is used only when a room id is given and the room has a name; otherwise
        // the device name is used.
        String who = roomid != null && bean.getRoomname() != null ? bean.getRoomname() : bean.getName();
        // Missing parts become "", e.g. name "Lamp" with desc "Switch" gives "Lamp Switch", and
        // with no desc just "Lamp".
        return (who == null ? "" : who) + (bean.getDp_desc() == null ? "" : " " + bean.getDp_desc());
    }

    /** A value as its name (enumerations) or as the number with its unit. */
    static String value(LinkageDetailsResponse.MsgbodyBean.DpBean bean, Double value) {
        // No value or no data point description yields "", so a row without a data point shows no
        // value.
        if (value == null || bean.getDp_desc() == null) {
            return "";
        }
        // Type 1 looks up the integer part in getMap, e.g. 1.0 uses key 1; an unknown key falls
        // back to the integer as text, "1".
        if (bean.getDp_type() == 1) {
            String name = bean.getMap().get(value.intValue());
            return name != null ? name : String.valueOf(value.intValue());
        }
        // Other types show the Double as Java prints it, e.g. 26.0 and "℃" give "26.0℃".
        return value + (bean.getDp_unit() == null ? "" : bean.getDp_unit());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(text(data.get(position)));
        // Listeners are set on every bind because a holder is reused for other rows.
        holder.text.setOnClickListener(v -> {
            if (itemclick != null) {
                itemclick.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (itemclick != null) {
                // This adapter removes nothing itself; the listener receives only the position.
                itemclick.onRightDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView delete;
        /**
         * The base never shows start or end; LinkageWheresAdapter uses them for time-window rows.
         */
        final TextView start;
        final TextView end;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_text);
            delete = itemView.findViewById(R.id.item_delete);
            start = itemView.findViewById(R.id.item_start);
            end = itemView.findViewById(R.id.item_end);
        }
    }
}
