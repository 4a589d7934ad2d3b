/*
 * Shows I80_428.Parameter fan-speed options in a RecyclerView and reports the tapped entry to the
 * listener given at construction. The icon is chosen from each entry's key, and getItemCount
 * treats a null list as empty. It works like the mode adapter, but it differs for unknown keys.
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

//I80-428空调风速 Adapter
public class SelectI80428KongTiaoSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<I80_428.Parameter> parameterList;

    public SelectI80428KongTiaoSpeedAdapter(Context context, List<I80_428.Parameter> mList, I80428SpeedClickListener i80428SpeedClickListener) {
        this.context = context;
        this.parameterList = mList;
        this.i80428SpeedClickListener = i80428SpeedClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with a null root, so the row gets the LayoutManager's default layout params
        // instead of sizes set on the item's root.
        View view = View.inflate(context, R.layout.item_feng_su, null);
        return new I80428KongTiaoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the recycled row's icon and text untouched, but the click listener
        // below still passes null.
        I80_428.Parameter parameter = parameterList.get(position);
        if (parameter != null) {
            int key = parameter.getKey();
            String value = parameter.getValue();
            // Keys 0 to 3 map to the automatic, low, medium and high icons. Any other key sets
            // neither icon nor label, so a recycled row shows its previous entry's content.
            if (key == 0) {
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_automatic);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            } else if (key == 1) {
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_low_speed);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            } else if (key == 2) {
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_medium_speed);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            } else if (key == 3) {
                ((I80428KongTiaoHolder) holder).image_feng_su.setBackgroundResource(R.mipmap.model_high_speed);
                ((I80428KongTiaoHolder) holder).text_feng_su.setText(value);
            }

        }
        ((I80428KongTiaoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the Parameter captured at bind time.
                i80428SpeedClickListener.onI80428SpeedClick(parameter);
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
     * Comes from the constructor and is called on each tap, so it must be non-null.
     */
    I80428SpeedClickListener i80428SpeedClickListener;

    public interface I80428SpeedClickListener {
        void onI80428SpeedClick(I80_428.Parameter parameter);
    }
}
