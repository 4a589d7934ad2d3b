/*
 * Bottom-anchored activity where the user picks a data point on the first wheel and one of its
 * allowed values on the second wheel, then returns a new DplistBean holding that value to the
 * caller through setResult. onCreate reads the intent extras, fills the first wheel with
 * descriptions and builds the second wheel for position 0. Each first-wheel selection rebuilds the
 * second wheel's shared list in place. In update mode only the single passed bean is offered; in
 * add mode every bean with a description in the passed list is offered.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.Parameter2;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.ExampleWheelAdapter;
import com.dalranix.second.menred.adapter.WheelAdapter3;
import com.dalranix.second.menred.entity.DimTypeParameter2;
import com.dalranix.second.menred.my.groupcontrol.GetGroupControlJsonFileResponse;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddDPDialog extends AppCompatActivity implements View.OnClickListener {
    String TAG = "LinkageSelectDeviceDPDialog";
    /**
     * Intent extra keys; isUpdateDpTag and INDEX1 are read on entry and written back unchanged
     * into the result, so the caller can tell which entry the result belongs to.
     */
    public static final String Add_Dps_Param_TAG = "Add_Dps_Param";
    public static final String Update_Dp_Param_TAG = "update_Dp_Param";
    public static final String Dp_Return_TAG = "Dp_Return";
    public static final String isUpdateDpTag = "isUpdateDp";
    public static final String INDEX1 = "index1";


    TextView text_cancel;
    TextView text_make_sure;
    WheelView firstLoopView;
    WheelView secondLoopView;
    WheelView thirdLoopView;
    /**
     * Candidate data points in add mode; entries that are null or have a null description are
     * never shown or selected.
     */
    List<GetGroupControlJsonFileResponse.DplistBean> mAddDps;
    /**
     * The single data point offered in update mode; stays null when the extra is absent.
     */
    GetGroupControlJsonFileResponse.DplistBean mUpdateDp = null;
    int mDeviceId;
    GetGroupControlJsonFileResponse.DplistBean selectDpListBean = null;
    /**
     * Passed into every DimTypeParameter2 built for the second wheel; it keeps its initial 0 in
     * this class.
     */
    int dimType = 0;
    boolean isUpdateDp = false;
    int index1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkage_select_device_dp_dialog2);
        // Gravity and width are set on the window attributes so the dialog sits at the bottom and
        // spans the full screen width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        initView();
        initListener();
        getData();
        setFistLoopViewData();
        setSecondLoopViewData(0);
        thirdLoopView.setVisibility(View.GONE);

    }
    /**
     * Stays null when there are no descriptions, which makes refreshSecondLoopViewData a no-op.
     */
    WheelAdapter3 wheelAdapter2 = null;
    /**
     * The list object handed to the second wheel; refreshes mutate it rather than replace it, so
     * the wheel and getDpData keep reading the same instance.
     */
    List<DimTypeParameter2> dimTypeParameterList = null;



    List<String> descList = null;
    ExampleWheelAdapter exampleWheelAdapter = null;
    /**
     * Rebuilds the value list for the data point at the given first-wheel position; clear plus
     * addAll keeps the list reference the wheel already holds, and notifyDataSetChanged redraws
     * it.
     */
    private void refreshSecondLoopViewData(int position) {
        List<Parameter2> parameter2List = getSecondLoopViewData(position);
        List<DimTypeParameter2> typeParameters = getDimTypeParameter(dimType, parameter2List);
        if (wheelAdapter2 != null) {
            dimTypeParameterList.clear();
            dimTypeParameterList.addAll(typeParameters);
            wheelAdapter2.notifyDataSetChanged();
        }
    }

    private void setSecondLoopViewData(int position) {
        // With no descriptions the wheel is left unset and dimTypeParameterList stays null, so
        // getDpData would return 0; the confirm button is hidden in that case anyway.
        if (descList == null || descList.size() == 0) {
            return;
        }
        List<Parameter2> parameter2List = getSecondLoopViewData(position);
        dimTypeParameterList = getDimTypeParameter(dimType, parameter2List);
        wheelAdapter2 = new WheelAdapter3(AddDPDialog.this);
        secondLoopView.setWheelAdapter(wheelAdapter2); // 文本数据源
        secondLoopView.setWheelData(dimTypeParameterList);  // 数据集合
        secondLoopView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        secondLoopView.setLoop(false);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        style.selectedTextColor = Color.parseColor("#00D0FE");
        style.textColor = Color.parseColor("#BCF3FF");
        style.textSize = 13;
        style.holoBorderColor = Color.parseColor("#AFAFAF");
        style.selectedTextZoom = 1.2f;
        secondLoopView.setStyle(style);
        secondLoopView.setSelection(0);
    }

    //生成keyvalue 实体数据
    private List<DimTypeParameter2> getDimTypeParameter(int dimType, List<Parameter2> parameter2List) {
        List<DimTypeParameter2> dimTypeParameterList = new ArrayList<>();
        if (parameter2List == null) {
            return dimTypeParameterList;
        }

        for (int i = 0; i < parameter2List.size(); i++) {
            Parameter2 parameter = parameter2List.get(i);
            DimTypeParameter2 dimTypeParameter = new DimTypeParameter2(dimType, parameter);
            dimTypeParameterList.add(dimTypeParameter);
        }
        return dimTypeParameterList;
    }

    /**
     * In update mode the position is ignored because only one data point is offered. Type 1 is
     * read as an enumeration and type 2 as a numeric range; any other type, or a missing bean,
     * gives an empty list.
     */
    private List<Parameter2> getSecondLoopViewData(int position) {
        List<Parameter2> parameter2List = new ArrayList<>();

        if (isUpdateDp) {
            if (mUpdateDp != null) {
                int type = mUpdateDp.getType();
                if (type == 1) {//枚举

                    parameter2List = getParameterByEnum(mUpdateDp);
                } else if (type == 2) {//数值

                    parameter2List = getParameterByNumber(mUpdateDp);
                }
            }
        } else {
            if (mAddDps != null && mAddDps != null && mAddDps.size() > 0) {
                GetGroupControlJsonFileResponse.DplistBean dplistbean = getAddDpAt(position);
                if (dplistbean != null) {
                    int type = dplistbean.getType();
                    if (type == 1) {//枚举
                        parameter2List = getParameterByEnum(dplistbean);
                    } else if (type == 2) {//数值
                        parameter2List = getParameterByNumber(dplistbean);
                    }
                }
            }
        }
        return parameter2List;
    }
    /**
     * Splits the bean's text and values strings with Tools and pairs them by index, giving each
     * Parameter2 the dpid, the numeric value and the text label. If either list is null or their
     * sizes differ, nothing is produced.
     */
    public List<Parameter2> getParameterByEnum(GetGroupControlJsonFileResponse.DplistBean dplistBean) {
        List<Parameter2> parameter2List = new ArrayList<>();
        if (dplistBean != null) {
            String text = dplistBean.getText();
            String values = dplistBean.getValues();
            List<String> textList = Tools.getStringList(text);
            List<Integer> valuesList = Tools.getIntegerList(values);

            if (textList != null && valuesList != null && textList.size() == valuesList.size()) {
                for (int i = 0; i < textList.size(); i++) {
                    String key = textList.get(i);
                    int val = valuesList.get(i);
                    Parameter2 parameter = new Parameter2(dplistBean.getDpid(), val, key);
                    parameter2List.add(parameter);
                }
            }
        }
        return parameter2List;
    }

    /**
     * Emits one entry per step from min up to and including max. For example, min 16, max 17, step
     * 0.5 gives 16.0, 16.5 and 17.0, each labelled by DataUtils.getStringByStep plus the unit.
     */
    public List<Parameter2> getParameterByNumber(GetGroupControlJsonFileResponse.DplistBean dplistBean) {
        List<Parameter2> parameter2List = new ArrayList<>();
        double min = dplistBean.getMin();
        double max = dplistBean.getMax();
        double step = dplistBean.getStep();
        String unit = dplistBean.getUnit();
        // The sum goes through BigDecimal.valueOf so decimal steps do not drift: plain doubles
        // give 0.1 + 0.2 = 0.30000000000000004, while this path gives exactly 0.3, which keeps the
        // last value equal to max and inside the loop bound.
        for (double i = min; i <= max; i = BigDecimal.valueOf(i).add(BigDecimal.valueOf(step)).doubleValue()) {
            String s = i + "";
            String stringByStep = DataUtils.getStringByStep(s, step);
            Parameter2 parameter = new Parameter2(dplistBean.getDpid(), i, stringByStep + unit);
            parameter2List.add(parameter);
        }
        return parameter2List;
    }

    /**
     * Hiding the confirm button when there are no descriptions stops onClick from building a
     * result with nothing selected.
     */
    private void setFistLoopViewData() {
        descList = getDescList();
        if (descList == null || descList.size() == 0) {
            text_make_sure.setVisibility(View.INVISIBLE);
            return;
        }
        exampleWheelAdapter = new ExampleWheelAdapter(AddDPDialog.this);
        // The wheel gets its own new ExampleWheelAdapter instance; the exampleWheelAdapter field
        // created just above is not the one attached.
        firstLoopView.setWheelAdapter(new ExampleWheelAdapter(AddDPDialog.this)); // 文本数据源
        firstLoopView.setWheelData(descList);  // 数据集合
        firstLoopView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        firstLoopView.setLoop(false);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        style.selectedTextColor = Color.parseColor("#00D0FE");
        style.textColor = Color.parseColor("#BCF3FF");
        style.textSize = 13;
        style.holoBorderColor = Color.parseColor("#AFAFAF");
        style.selectedTextZoom = 1.2f;
        firstLoopView.setStyle(style);
        firstLoopView.setSelection(0);


        Log.e(TAG, "descList:" + descList.size());
    }

    /**
     * Update mode yields at most one entry. Skipping null beans and null descriptions here must
     * match the skipping in getAddDpAt, or wheel positions would point at the wrong bean.
     */
    private List<String> getDescList() {
        List<String> descList = new ArrayList<>();
        if (isUpdateDp) {
            if (mUpdateDp != null) {
                String desc = mUpdateDp.getDesc();
                if (desc != null) {
                    descList.add(desc);
                }
            }
        } else {
            if (mAddDps != null) {
                int size = mAddDps.size();
                for (int i = 0; i < size; i++) {
                    GetGroupControlJsonFileResponse.DplistBean dplistBean = mAddDps.get(i);
                    if (dplistBean != null) {
                        String desc = dplistBean.getDesc();
                        if (desc != null) {
                            descList.add(desc);
                        }
                    }
                }
            }
        }
        return descList;
    }


    /**
     * The list extra is cast without a type check; absent extras leave the fields null, isUpdateDp
     * false and index1 0.
     */
    private void getData() {
        mAddDps = (List<GetGroupControlJsonFileResponse.DplistBean>) getIntent().getSerializableExtra(Add_Dps_Param_TAG);
        mUpdateDp = (GetGroupControlJsonFileResponse.DplistBean) getIntent().getSerializableExtra(Update_Dp_Param_TAG);
        isUpdateDp = getIntent().getBooleanExtra(isUpdateDpTag, false);
        index1 = getIntent().getIntExtra(INDEX1, 0);
        Gson gson = new Gson();
        Log.e(TAG, "thenListBean:" + gson.toJson(mDeviceId));
    }

    private void initListener() {
        text_cancel.setOnClickListener(this);
        text_make_sure.setOnClickListener(this);
        // Only the first wheel drives other state: moving it rebuilds the second wheel's values.
        // The other two listeners do nothing.
        firstLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                refreshSecondLoopViewData(position);
            }
        });
        secondLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
            }
        });

        thirdLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {

            }
        });
    }


    private void initView() {
        text_cancel = findViewById(R.id.text_cancel);
        text_make_sure = findViewById(R.id.text_make_sure);
        firstLoopView = findViewById(R.id.firstLoopView);
        secondLoopView = findViewById(R.id.secondLoopView);
        thirdLoopView = findViewById(R.id.thirdLoopView);

    }

    /**
     * Cancel finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel: {
                finish();
                break;
            }
            case R.id.text_make_sure: {
                // The source bean comes from the passed update bean or from the first wheel's
                // current position, and a fresh bean is built from it. All descriptive fields are
                // copied and only dpvalue takes the newly chosen value.
                if (isUpdateDp) {
                    selectDpListBean = mUpdateDp;
                } else {
                    selectDpListBean = getDpListBean();
                }
                double dpData = getDpData();
                GetGroupControlJsonFileResponse.DplistBean dplistBean = new GetGroupControlJsonFileResponse.DplistBean();
                dplistBean.setDpid(selectDpListBean.getDpid());
                dplistBean.setDpvalue(dpData);
                dplistBean.setText(selectDpListBean.getText());
                dplistBean.setValues(selectDpListBean.getValues());
                dplistBean.setType(selectDpListBean.getType());
                dplistBean.setDesc(selectDpListBean.getDesc());
                dplistBean.setMax(selectDpListBean.getMax());
                dplistBean.setMin(selectDpListBean.getMin());
                dplistBean.setStep(selectDpListBean.getStep());
                dplistBean.setName(selectDpListBean.getName());
                dplistBean.setUnit(selectDpListBean.getUnit());

                Intent intent = new Intent();
                intent.putExtra(Dp_Return_TAG, dplistBean);
                intent.putExtra(isUpdateDpTag, isUpdateDp);
                intent.putExtra(INDEX1, index1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    /**
     * Maps the first wheel's current position back to a bean in mAddDps.
     */
    private GetGroupControlJsonFileResponse.DplistBean getDpListBean() {

        int currentPosition = firstLoopView.getCurrentPosition();
        GetGroupControlJsonFileResponse.DplistBean dplistBean = null;
        if (mAddDps != null) {
            dplistBean = getAddDpAt(currentPosition);
        }
        return dplistBean;
    }

    /**
     * Counts only beans that are non-null and have a description, so position n matches the nth
     * entry of descList. For example, with [A, null, B with null desc, C], position 1 returns C.
     * Out-of-range positions return null.
     */
    private GetGroupControlJsonFileResponse.DplistBean getAddDpAt(int position) {
        int count = 0;
        for (GetGroupControlJsonFileResponse.DplistBean bean : mAddDps) {
            if (bean != null && bean.getDesc() != null) {
                if (count == position) {
                    return bean;
                }
                count++;
            }
        }
        return null;
    }

    /**
     * Reads the second wheel's current position and returns that parameter's getKey as the
     * data-point value. It returns 0 when the list is null, the position is out of range, or an
     * entry or its parameter is null.
     */
    private double getDpData() {
        int currentPosition = secondLoopView.getCurrentPosition();
        double dpValue = 0;
        if (dimTypeParameterList != null && currentPosition >= 0 && currentPosition < dimTypeParameterList.size()) {
            DimTypeParameter2 dimTypeParameter = dimTypeParameterList.get(currentPosition);
            if (dimTypeParameter != null) {
                Parameter2 parameter = dimTypeParameter.getParameter();
                if (parameter != null) {
                    dpValue = parameter.getKey();
                }
            }
        }
        return dpValue;
    }


}
