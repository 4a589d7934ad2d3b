/*
 * Base class for the element views that DynamicBlockLL builds. It holds the element description,
 * the device, and the data point resolved from the element's tags at construction. Subclasses
 * inflate their own layout, use sendDataToMQ to push a data point value to the device over the MQ
 * client, and use getName for their label. The nested ViewType enum tells the block how many views
 * of a type share one group row.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicView extends RelativeLayout {


    public ProjectListResponse.Device mDevice;

    public UIDynamicEnity.Element mElement;


    public Context mContext;

    public ProjectListResponse.DPBean mDp;

    public List<View> needOperateView = new ArrayList<>();

    public Gson gson = new Gson();


    public void operate(){
        if(getVisibility() == View.VISIBLE && needOperateView.size() == 0){
            return;
        }
    }

    public DynamicView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context);

        mElement=element;
        this.mContext = context;
        this.mDevice = device;

        // Resolved once here, so a later device change needs a new view to pick up a different
        // data point.
        mDp = Tools.getValidDPBeanByTags(mDevice, element.getDptag());
    }

    /**
     * Serializes a device id, a data point id and a value as SetDeviceDpData JSON with Gson, and
     * hands it to the MQClient singleton.
     */
    public void sendDataToMQ(int devid, int dpid,Object data){
        SetDeviceDpData devdp = new SetDeviceDpData();

        SetDeviceDpData.DevdpmsgBean dmbb = new SetDeviceDpData.DevdpmsgBean();
        dmbb.setDevid(devid);
        dmbb.setDpid(dpid);
        dmbb.setData(data);
        devdp.setDevdpmsg(dmbb);

        MQClient.getInstance().sendMessage(gson.toJson(devdp));
    }

    public void addNeedOperateView(View view) {
        needOperateView.add(view);
    }

    /**
     * value is the string form of the type. count is how many views DynamicBlockLL puts in one
     * group row, with 1 meaning a standalone view. isSelfAdaption is passed to DynamicGoupView and
     * is true only for ShowZoomTips.
     */
    public enum ViewType{
        NameSwitch("NameSwitch",1),
        NameRefresh("NameRefresh",1),
        Name("Name",1),
        NameArming("NameArming",1),
        SetTemp("SetTemp",1),
        SetMode("SetMode",4),
        SetModeSer("SetModeSer",4),
        ShowTips("ShowTips",2),
        ClickTips("ClickTips",2),
        ShowAir("ShowAir",1),
        ShowParam("ShowParam",3),
        ShowZoomTips("ShowZoomTips",3,true);
        private String value;
        private int count;
        private boolean isSelfAdaption = false;

        ViewType(String value,int count) {
            this.value = value;
            this.count = count;
        }
        ViewType(String value,int count,boolean isSelfAdaption){
            this.value = value;
            this.count = count;
            this.isSelfAdaption = isSelfAdaption;
        }

        public boolean isSelfAdaption() {
            return isSelfAdaption;
        }
        public String getValue() {
            return value;
        }
        public int getCount(){
            return count;
        }
    }

    /**
     * The label is chosen in this order: with name tags set, the matching data point's
     * description, or the device name when none matches; otherwise the trimmed static name;
     * otherwise an empty string.
     */
    public String getName() {

        //get name from dp tag
        List<String> nametag = mElement.getNametag();
        if(nametag!= null && nametag.size() > 0) {
            ProjectListResponse.DPBean dpb = Tools.getDPBeanByTags(mDevice,nametag);
            if(dpb == null){
                return mDevice.getName();
            }else
                return dpb.getDesc();
        }

        //get name from static defined
        if(mElement.getName() != null) return mElement.getName().trim();

        return "";
    }
}
