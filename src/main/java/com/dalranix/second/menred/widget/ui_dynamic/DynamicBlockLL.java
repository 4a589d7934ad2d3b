/*
 * Builds a vertical column of device control views for one device from a list of UI element
 * descriptions. After construction, initViews (or refreshUI with a new device) clears the children
 * and filters the elements against the device's data points and configuration. It then walks the
 * remaining elements in order. Single-slot types become one view each, while consecutive runs of a
 * groupable type are collected and split into DynamicGoupView rows of up to the type's count. Each
 * child gets the device held in mDevice at build time, so a device change only shows after
 * refreshUI.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.Tools;
import com.warkiz.widget.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicBlockLL extends LinearLayout {

    String TAG = "DynamicCardLL";

    Context mContext;

    ProjectListResponse.Device mDevice;

    List<UIDynamicEnity.Element> mList;

    /**
     * Style value that gives the block a background image and padding; any other style value, such
     * as brand, leaves both unset.
     */
    public static final int card = 1;

    public static final int brand = 2;

    public DynamicBlockLL(Context context,int style, ProjectListResponse.Device device, List<UIDynamicEnity.Element> list) {
        super(context);
        mContext = context;
        mDevice = device;
        this.mList = list;

        setOrientation(VERTICAL);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Security devices get the short background and every other type gets the long one;
        // getType must be non-null for the equals call. The padding is 20dp left, 5dp top, 0 right
        // and 25dp bottom.
        if(style == card) {
            if(mDevice.getType().equals("security")) {
                setBackgroundResource(R.mipmap.dynamic_short_bg);
            } else {
                setBackgroundResource(R.mipmap.dynamic_long_bg);
            }
            setPadding(SizeUtils.dp2px(mContext, 20f), SizeUtils.dp2px(mContext, 5f),0,
                    SizeUtils.dp2px(mContext, 25f));
        }
    }

    /**
     * Swaps in the new device state and rebuilds every child from mList, because each child view
     * keeps the device it was created with.
     */
    public void refreshUI(ProjectListResponse.Device device) {
        this.mDevice = device;
        initViews();
    }

    /**
     * Nothing is shown until this runs, because the constructor only sets up layout and style.
     */
    public void initViews() {

        // Clearing first keeps repeated calls from stacking a second copy of the rows.
        removeAllViews();

        List<UIDynamicEnity.Element> elements = filterElement(mList);

        if(elements.size() == 0) {
            LogTools.Logs(TAG,"elements.size()==0");
            return;
        }

        // Holds the current run of groupable elements until the run ends.
        List<UIDynamicEnity.Element> tList = new ArrayList<>();

        int size = elements.size();
        for (int i = 0; i < size; i++) {

            UIDynamicEnity.Element element = elements.get(i);
            switch (element.getType()){
                case NameSwitch:
                case NameRefresh:
                case Name:
                case NameArming:
                case SetTemp:
                case ShowAir:
                    createViewByType(element.getType(),element);
                    break;

                // Groupable types: an element stays in tList while the next element continues the
                // run, and the run is emitted when the next one differs or the list ends. For
                // example, SetMode, SetModeSer, ShowTips gives one group of two built with
                // SetModeSer's count of 4, then a group holding only ShowTips.
                case SetMode:
                case SetModeSer:
                case ShowParam:
                case ShowTips:
                case ClickTips:
                case ShowZoomTips:

                    tList.add(element);

                    if(i + 1 < size) {

                        boolean continueAdd = false;

                        // SetMode and SetModeSer count as one run in either order, so the two
                        // kinds of mode control share rows.
                        if(elements.get(i+1).getType() == element.getType()) {
                            //continue adding
                            continueAdd = true;
                        } else if (
                                elements.get(i+1).getType() == DynamicView.ViewType.SetMode
                                    && element.getType() == DynamicView.ViewType.SetModeSer
                        ) {
                            continueAdd = true;
                        } else if(
                                elements.get(i+1).getType() == DynamicView.ViewType.SetModeSer
                                && element.getType() == DynamicView.ViewType.SetMode
                        ){
                            continueAdd = true;
                        }

                        if(continueAdd){
                            continue;
                        }
                    }

                    // A copy is passed because tList is cleared right after and reused for the
                    // next run.
                    List<UIDynamicEnity.Element> t2List = new ArrayList<>();
                    t2List.addAll(tList);

                    // The run is grouped by the type of its last element, but each view inside is
                    // still created from its own element's type.
                    createViewByType(element.getType(),t2List);
                    tList.clear();

                    break;
            }
        }
    }

    private void createViewByType(DynamicView.ViewType viewType, UIDynamicEnity.Element element){
        List<UIDynamicEnity.Element> elements = new ArrayList<>();
        elements.add(element);
        createViewByType(viewType, elements);
    }

    /**
     * according the viewtype to createview
     * @param viewType
     * @param elements:if viewtype.getcount() >1,will convert to dynamicgoupview
     */
    private void createViewByType(DynamicView.ViewType viewType , List<UIDynamicEnity.Element> elements){

        // For a count above one, the elements are cut into consecutive chunks of count, each
        // wrapped in a DynamicGoupView; the last chunk may be shorter. For example, five ShowParam
        // elements with count 3: indexes 0 to 2 fill the first list, index 3 flushes it as a row
        // and starts a new list, and indexes 3 and 4 become a second row of two after the loop.
        int count = viewType.getCount();
        if(count > 1){
            int eSize = elements.size();
            List<DynamicView> list = new ArrayList<>();
            for (int i = 0; i < eSize; i++) {
                if(i % count == 0){
                    if(list.size() > 0){
                        DynamicGoupView dynamicGoupView = new DynamicGoupView(mContext, count, list, viewType.isSelfAdaption());
                        addChildView(dynamicGoupView,elements.get(0));
                    }
                    list = new ArrayList<>();
                }
                UIDynamicEnity.Element currentElement = elements.get(i);
                DynamicView dynamicView = getDynamicView(currentElement);
                list.add(dynamicView);
            }

            DynamicGoupView dynamicGoupView = new DynamicGoupView(mContext, viewType.getCount(), list,viewType.isSelfAdaption() );
            addChildView(dynamicGoupView,elements.get(0));
        }else {
            // A count of one uses only the first element; the single-element overload always
            // supplies exactly one.
            DynamicView v = getDynamicView(elements.get(0));
            addChildView(v,elements.get(0));
        }
    }


    /**
     * Keeps elements in order and drops those with no type. ShowZoomTips is decided only by
     * ShowZoomTipsView.isShow; every other element must pass validdpShow and then modeShow.
     */
    private List<UIDynamicEnity.Element> filterElement(List<UIDynamicEnity.Element> elements){

        List<UIDynamicEnity.Element> list = new ArrayList<>();

        for(int i = 0; i< elements.size(); i++) {
            //filter the invalid element
            UIDynamicEnity.Element element = elements.get(i);
            if (element.getType() == null) continue;


            if(element.getType() == DynamicView.ViewType.ShowZoomTips) {
                if(ShowZoomTipsView.isShow(mDevice,element.getDptag())) {
                    list.add(element);
                }
                continue;
            }

            if(validdpShow(element) && modeShow(element)){
                list.add(element);
            }
        }
        return list;
    }


    /**
     * Only SetMode is checked. Its options come from the configuration for the element's tags; an
     * empty list hides the element, otherwise the list is stored on the element. All other types
     * pass.
     */
    public boolean modeShow(UIDynamicEnity.Element element){
        //判断模式是否显示
        if(DynamicView.ViewType.SetMode.equals(element.getType())){
            List<Parameter> modeParameList = Tools.getParameterListCfgMap(mDevice,element.getDptag());
            if(modeParameList.size() > 0){
                element.setModeParameList(modeParameList);
            }else {
                return false;
            }
        }
        return true;
    }

    /**
     * Single-bean variant of validdpShow. It resolves one data point from the tags plus its
     * setting definition. It shows the element when there is no definition or no validdp, or when
     * validdt contains the formatted current value of the data point whose id is validdp.
     */
    public boolean validdpShow1(UIDynamicEnity.Element element){
        //根据配置文件判断显示
        if(element.getType().getValue().endsWith("Ser")){
            return true;
        }

        List<String> dptag = element.getDptag();
        if(dptag == null || dptag.size() == 0) return true;

        ProjectListResponse.DPBean dpb = Tools.getDPBeanByTags(mDevice,dptag);
        if(dpb == null){
            //实际没有设备dp
            return false;
        }

        DatapointBean datapointBean = Tools.getValidSettingDataPointBean(mDevice.getProtocolid(),dptag);


        if(datapointBean == null) return true;
        String validdp = datapointBean.getValiddp();
        String validdt = datapointBean.getValiddt();
        if(validdp == null) {
            return true;
        } else {

            ProjectListResponse.DPBean validdpBean = Tools.getDpBeanById(mDevice,Integer.valueOf(validdp));
            Object value  = validdpBean.getData();
            String valueString = DataUtils.getDataStr(value.toString(), DataUtils.decimalFormat);
            if(validdt.contains(valueString)) {
                return true;
            } else return false;
        }
    }

    /**
     * Of the ViewType values only SetModeSer ends with Ser, so it skips every data point check.
     * Elements without tags are shown, and tags that match no device data point hide the element.
     * Each matched data point is then checked in turn: the first one with no definition, no
     * validdp, or a passing condition shows the element. If all of them fail, the element is
     * hidden.
     */
    public boolean validdpShow(UIDynamicEnity.Element element){
        //根据配置文件判断显示
        if(element.getType().getValue().endsWith("Ser")){
            return true;
        }

        List<String> dptag = element.getDptag();
        if(dptag == null || dptag.size() == 0) return true;

        List<ProjectListResponse.DPBean> dpbl = Tools.getDPBeanListByTags(mDevice,dptag);
        if(dpbl == null || dpbl.size() == 0){
            //实际没有设备dp
            return false;
        }

        for(ProjectListResponse.DPBean dpb : dpbl){

            DatapointBean datapointBean = Tools.getDataPointBean(mDevice.getProtocolid(),dpb.getName());


            if(datapointBean == null) return true;
            String validdp = datapointBean.getValiddp();
            String validdt = datapointBean.getValiddt();
            if(validdp == null) {
                return true;
            } else {

                // validdp holds the id of another data point whose current value gates this one,
                // and it must parse as an integer. The check is a substring test, so a validdt of
                // "1,2" passes when the formatted value is "2".
                ProjectListResponse.DPBean validdpBean = Tools.getDpBeanById(mDevice,Integer.valueOf(validdp));
                Object value  = validdpBean.getData();
                String valueString = DataUtils.getDataStr(value.toString(), DataUtils.decimalFormat);
                if(validdt.contains(valueString)) {
                    return true;
                } else continue;
            }
        }

        return false;
    }


    private void addChildView(View dynamicView, UIDynamicEnity.Element element){
        addView(dynamicView);
    }

    /**
     * Maps each element's own type to its view class, giving every view the shared context and the
     * current device.
     */
    private DynamicView getDynamicView(UIDynamicEnity.Element element) {
        switch (element.getType()) {
            case NameSwitch:
                return new NameSwitchView(mContext, element, mDevice);
            case NameRefresh:
                return new NameRefreshView(mContext, element, mDevice);
            case Name:
                return new NameView(mContext, element, mDevice);
            case NameArming:
                return new NameArmingView(mContext, element, mDevice);
            case SetTemp:
                return new SetTempView(mContext, element, mDevice);
            case SetMode:
                return new SetModeView(mContext, element, mDevice);
            case SetModeSer:
                return new SetModeSerView(mContext, element, mDevice);
            case ShowParam:
                return new ShowParamView(mContext, element, mDevice);
            case ShowTips:
                return new ShowTipsView(mContext,element, mDevice);
            case ClickTips:
                return new ClickTipsView(mContext,element, mDevice);
            case ShowAir:
                return new ShowAirView(mContext,element,mDevice);
            case ShowZoomTips:
                return new ShowZoomTipsView(mContext,element,mDevice);
            default:
                return new NameSwitchView(mContext, element,mDevice);
        }
    }
}
