/*
 * Lists the users bound to a host, showing each one's avatar, display name, phone and a permission
 * switch icon. Row clicks, switch clicks and the delete area are all forwarded to the
 * ItemClickListener along with the bound position. When the adapter is attached, it registers an
 * ItemSlideHelper on the RecyclerView. The helper then calls back into getHorizontalRange,
 * getChildViewHolder and findTargetView, and those use the stored RecyclerView.
 */
package com.dalranix.second.menred.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.holder.RightHolder;
import com.dalranix.second.menred.listener.ItemClickListener;
import com.dalranix.second.menred.listener.ItemSlideHelper;
import com.dalranix.second.menred.util.SPUtils;

import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSlideHelper.Callback {
    /**
     * setList only swaps the reference. The adapter does not notify itself, so callers must
     * trigger a refresh.
     */
    List<QueryHostBindListResponse.Body> list;
    private ItemClickListener itemClickListener;
    /**
     * Set only in onAttachedToRecyclerView, so the slide callbacks that use it work only after the
     * adapter is attached.
     */
    private RecyclerView mRecyclerView;

    public RightAdapter(List<QueryHostBindListResponse.Body> list, ItemClickListener itemClickListener) {
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<QueryHostBindListResponse.Body> getList() {
        return list;
    }

    public void setList(List<QueryHostBindListResponse.Body> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right, parent, false);
        return new RightHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RightHolder, since there is
        // a single view type.
        RightHolder myViewHolder = (RightHolder) holder;

        QueryHostBindListResponse.Body right = list.get(position);
        if (right != null) {

            final String headimgurl = right.getHeadimgurl();
            int isenabled = right.getIsenabled();//0.未开通，1.已开通
            right.getLevel();

            String nickname = right.getNickname();
            String mobile = right.getMobile();
            String username = right.getUsername();

            // An earlier load for this recycled row is cancelled, so it cannot put the previous
            // user's avatar here.
            Glide.with(myViewHolder.image_head.getContext()).clear(myViewHolder.headTarget);
            if (headimgurl != null) {
                // The avatar is circle-cropped, shows the logo while loading and on error, and
                // caches both source and transformed images on disk.
                RequestOptions options = RequestOptions.circleCropTransform()
                        .error(R.mipmap.ic_logo)
                        .placeholder(R.mipmap.ic_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The avatar value is a relative path. It is appended to the server base URL plus
                // "resource/", so "a/b.png" loads from base + "resource/a/b.png".
                String countryName = SPUtils.getCountryName(MyApplication.context);
                String base_url = "";
                if (!countryName.equals("中国")) {
                    base_url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                } else {
                    base_url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                }
                // The returned target is stored in the holder so the next bind of this row can
                // clear the request.
                myViewHolder.headTarget = Glide.with(myViewHolder.image_head.getContext())
                        .load(base_url + headimgurl)
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                myViewHolder.image_head.setImageDrawable(resource);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                myViewHolder.image_head.setImageResource(R.mipmap.ic_logo);
                            }
                        });

            } else {
                // With no avatar path no request is made, and the logo is shown directly.
                myViewHolder.image_head.setImageResource(R.mipmap.ic_logo);

            }
            // The display name is the first non-blank of nickname, username and mobile after
            // trimming. For example, nickname "  " with username "tom" shows "tom". If all three
            // are blank, nick_name is not set here.
            if (nickname != null && nickname.trim().length() > 0) {
                myViewHolder.nick_name.setText(nickname);
            } else if (username != null && username.trim().length() > 0) {
                myViewHolder.nick_name.setText(username);

            } else if (mobile != null && mobile.trim().length() > 0) {
                myViewHolder.nick_name.setText(mobile);
            }

            // The phone field is cleared when mobile is null, so a recycled row does not keep the
            // previous number.
            if (mobile != null) {
                myViewHolder.phone.setText(mobile);
            } else {
                myViewHolder.phone.setText("");
            }

            // Only the values 0 and 1 change the icon. Any other value leaves the current image.
            switch (isenabled) {
                case 0:
                    myViewHolder.image_switch.setImageResource(R.mipmap.ic_blue_close);

                    break;
                case 1:
                    myViewHolder.image_switch.setImageResource(R.mipmap.ic_blue_open);

                    break;
            }


            // Each listener captures the position passed to this bind call.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
            myViewHolder.image_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.openAndColseChildPermissions(position);
                }
            });
            myViewHolder.item_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onRightDeleteClick(position);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {

        if (holder.itemView instanceof LinearLayout) {
            ViewGroup layout = (ViewGroup) holder.itemView;
            if (layout.getChildCount() == 2) {
                return layout.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(recyclerView.getContext(), this));
    }


}
