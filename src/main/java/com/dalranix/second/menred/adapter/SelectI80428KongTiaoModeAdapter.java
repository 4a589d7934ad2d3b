/*
 * Shows I80_428.Parameter mode options in a RecyclerView, one icon-and-label row per entry. It
 * reports the tapped entry to the listener given at construction. The list and the listener are
 * stored as passed. onBindViewHolder picks each row's icon from the entry's key, and getItemCount
 * treats a null list as empty.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.I80_428;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.holder.I80428KongTiaoHolder;

import java.util.List;

//I80-428空调模式 Adapter
public class SelectI80428KongTiaoModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<I80_428.Parameter> parameterList;

    public SelectI80428KongTiaoModeAdapter(Context context, List<I80_428.Parameter> mList, I80428ModeClickListener i80428ModeClickListener) {
        this.context=context;
        this.parameterList = mList;
        this.i80428ModeClickListener = i80428ModeClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops any layout size set on the item's root view, so the row
        // gets the LayoutManager's default layout params.
        View view = View.inflate(context, R.layout.item_feng_su, null);
        return new I80428KongTiaoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry skips the icon and text update, so a recycled row keeps what it showed
        // before, yet it still gets a click listener that passes null.
        I80_428.Parameter parameter = parameterList.get(position);
        if (parameter != null) {
            int key = parameter.getKey();
            String value = parameter.getValue();
            // Keys 1, 2 and 3 get the cooling, heating and fan icons, and keys 20 and 21 reuse the
            // heating icon. Any other key sets only the label and keeps the recycled row's old
            // icon; for example, key 20 shows model_heating next to its own label.
            if (key==1){
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_refrigeration);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }else if (key==2){
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_heating);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }else if (key==3){
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_air_supply);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }else if (key==20){
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_heating);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }else if (key==21){
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_heating);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }else {
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }
        }

        ((I80428KongTiaoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the Parameter captured when this row was bound; the list is not read
                    // again at click time.
                    i80428ModeClickListener.onI80428ModelClick(parameter);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (parameterList != null) {
            return parameterList.size();
        } else
            return 0;
    }

    /**
     * Set once in the constructor and called on every row tap, so it must not be null.
     */
    I80428ModeClickListener i80428ModeClickListener;

    public interface I80428ModeClickListener {
        void onI80428ModelClick(I80_428.Parameter parameter);
    }
}
