/*
 * Binds a list of host-bound users into rows that show each user's nickname, a circle-cropped
 * avatar and a switch icon for one room. The avatar URL is the server base URL string resource
 * plus "resource/" plus the user's head image path, and Glide loads it. The switch shows open when
 * the user's permission rule gives a non-empty device list for the room ID passed in, and closed
 * otherwise, and the row keeps that state in the switch's view tag. Tapping the switch area only
 * reports the tag and the row position to the listener, so any change of state is left to the
 * caller.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.PermissionBean;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.holder.FangJianQuanXianViewHolder;
import com.dalranix.second.menred.util.SPUtils;

import java.util.List;

public class RoomPermissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The field holds the caller's list reference, so the item count and the bound rows follow
     * whatever the caller puts in it.
     */
    List<QueryHostBindListResponse.Body> bodyList;
    OnListener onListener;
    /**
     * This room ID decides the switch state of every row.
     */
    int mRoomID;
    Context mContext;

    public RoomPermissionsAdapter(List<QueryHostBindListResponse.Body> bodyList, OnListener onListener, int mRoomID,Context mContext) {
        this.bodyList = bodyList;
        this.onListener = onListener;
        this.mRoomID = mRoomID;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = View.inflate(mContext, R.layout.item_fang_jian_quan_xian,null);
        return new FangJianQuanXianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final QueryHostBindListResponse.Body body = bodyList.get(position);
        final FangJianQuanXianViewHolder viewHolder = (FangJianQuanXianViewHolder) holder;
        viewHolder.name.setText(body.getNickname());

        RequestOptions myOptions = RequestOptions.circleCropTransform();
        String  headerImg ;
        if(SPUtils.getCountryName(MyApplication.context).equals("中国")){
            headerImg = MyApplication.context.getString(R.string.server_base_url) + "resource/";
        }else {
            headerImg =MyApplication.context.getString(R.string.server_base_url) + "resource/";
        }
        Glide.with(mContext).load(headerImg + body.getHeadimgurl()).apply(myOptions).into(viewHolder.headImg);

        // A null list and an empty list both count as no permission, so a room listed with zero
        // devices still shows closed.
        List<PermissionBean.Device> deviceList = getDeviceList(body);
        if(deviceList!=null && deviceList.size()>0){
            // The tag string "Open" or "Close" is what a click later reports, so it must stay in
            // step with the icon.
            viewHolder.rightSwitch.setImageResource(R.mipmap.ic_blue_open);
            viewHolder.rightSwitch.setTag("Open");
        }else{
            viewHolder.rightSwitch.setImageResource(R.mipmap.ic_blue_close);
            viewHolder.rightSwitch.setTag("Close");
        }
        viewHolder.switch_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time, but the position is the value captured when the
                // row was bound.
                onListener.OnSwitchOnClick(viewHolder.rightSwitch.getTag().toString(),position);
            }
        });
    }

    /**
     * Searches every floor of the user's permission rule for the room with mRoomID and skips null
     * floors, rooms and lists. The break leaves only the room loop, so if several floors hold that
     * room ID, the last match supplies the result. Returns null when there is no rule, no area or
     * no match.
     */
    private List<PermissionBean.Device> getDeviceList(QueryHostBindListResponse.Body body){
        List<PermissionBean.Device> deviceList = null;
        PermissionBean permissionRule = body.getPermissionRule();
        if(permissionRule!=null){
           List<PermissionBean.Floor> area = permissionRule.getArea();
           if(area!=null){
               for(int i = 0; i<area.size();i++){
                   PermissionBean.Floor floor = area.get(i);
                   if(floor!=null){
                       List<PermissionBean.Room> rooms = floor.getRooms();
                       if(rooms!=null && rooms.size()>0){
                           for(int k =0 ; k < rooms.size();k++){
                               if(rooms.get(k)!=null){
                                   if(rooms.get(k).getRoomID() == mRoomID){
                                       deviceList = rooms.get(k).getDevices();
                                       break;
                                   }
                               }
                           }
                       }
                   }
               }
           }
        }
        return deviceList;
    }

    @Override
    public int getItemCount() {
        return bodyList.size();
    }

    public interface  OnListener{
        /**
         * mark is "Open" or "Close", as set during binding, and pos is the bound position of the
         * tapped row.
         */
        void OnSwitchOnClick(String mark,int pos);
    }

}
