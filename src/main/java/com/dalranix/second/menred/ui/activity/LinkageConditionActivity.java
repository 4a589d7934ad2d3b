/*
 * Lets the user choose linkage conditions from every data point the project offers and returns the
 * choice through EventBus. On create it requests all conditions for the stored project with the
 * stored token and converts each returned data point into an IfListBean with a default operator,
 * time and value. It then marks as selected those whose device and data point match the conditions
 * passed in the "AddLinkageConditionEvent" extra. Confirming posts a new AddLinkageConditionEvent
 * holding only the selected beans and closes the screen, and cancelling closes it without posting.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.LinkageAddConditionsAdapter2;
import com.dalranix.second.menred.adapter.LinkageConditionAdapterData;
import com.dalranix.second.menred.entity.request.AllLinkageConditionRequest;
import com.dalranix.second.menred.entity.response.AllLinkageConditionResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.AddLinkageConditionEvent;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkageConditionActivity extends BaseActiivty implements View.OnClickListener {
    private String TAG = LinkageConditionActivity.class.getSimpleName();
    RecyclerView recyclerView_conditions;
    View cancel, make_sure;
    /**
     * Holds the conditions already chosen before this screen opened; it is null when the extra is
     * absent, and then nothing starts selected.
     */
    AddLinkageConditionEvent addLinkageConditionEvent;
    /**
     * Stays null until a successful response arrives, and the confirm button does nothing until
     * then.
     */
    LinkageAddConditionsAdapter2 linkageAddConditionsAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_condition);

        addLinkageConditionEvent = (AddLinkageConditionEvent) getIntent().getSerializableExtra("AddLinkageConditionEvent");

        recyclerView_conditions = (RecyclerView) findViewById(R.id.recyclerView_conditions);
        recyclerView_conditions.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_conditions.setHasFixedSize(true);


        AllLinkageConditionRequest allLinkageConditionRequest = new AllLinkageConditionRequest(SPUtils.getProjectId(MyApplication.context));
        // Retrofit runs the request asynchronously and calls back on the main thread, so the
        // buttons below are wired before any result arrives.
        MyApplication.mibeeAPI.AllLinkageCondition(allLinkageConditionRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<AllLinkageConditionResponse>() {
            @Override
            public void onResponse(Call<AllLinkageConditionResponse> call, Response<AllLinkageConditionResponse> response) {
                // A null body or a non-zero errcode leaves the list without an adapter and shows
                // nothing; only transport failures reach onFailure and its toast.
                if (response.body() != null && response.body().getErrcode() == 0) {

                    List<AllLinkageConditionResponse.MsgbodyBean> msgbody = response.body().getMsgbody();
                    List<LinkageDetailsResponse.MsgbodyBean.IfListBean> ifListBeans = convert(response.body().getMsgbody());
                    List<LinkageConditionAdapterData> adapterData = getAdapterData(ifListBeans);
                    // Every row starts unselected from getAdapterData, and the loop below switches
                    // on those already chosen.
                    List<String> selectDPID = getSelectDPID();

                    if (adapterData != null) {
                        for (int i = 0; i < adapterData.size(); i++) {
                            LinkageConditionAdapterData adapterData1 = adapterData.get(i);

                            if (adapterData1 != null) {
                                LinkageDetailsResponse.MsgbodyBean.IfListBean if_bean = adapterData1.getIf_bean();
                                if (if_bean != null) {

                                    // The key is the device id and dpid joined with a separator, e.g.
                                    // device 12 with dpid 3 gives "12:3". It must be built exactly
                                    // as in getSelectDPID.
                                    if (selectDPID.contains("" + if_bean.getDeviceid() + ":" + if_bean.getDpid())) {
                                        adapterData1.setSelect_stat(true);
                                    }
                                }
                            }
                        }
                    }
                    linkageAddConditionsAdapter2 = new LinkageAddConditionsAdapter2(adapterData, LinkageConditionActivity.this);
                    recyclerView_conditions.setAdapter(linkageAddConditionsAdapter2);
                }
            }

            @Override
            public void onFailure(Call<AllLinkageConditionResponse> call, Throwable t) {
                // The toast shows the throwable's own message.
                Toast.makeText(LinkageConditionActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(TAG, "获取联动条件错误" + t.getMessage());

            }
        });
        cancel = findViewById(R.id.cancel);
        make_sure = findViewById(R.id.make_sure);
        cancel.setOnClickListener(this);
        make_sure.setOnClickListener(this);
    }

    private List<String> getSelectDPID() {
        // The set drops repeated device and data point pairs, so two beans for device 12 and dpid
        // 3 yield the single key "12:3".
        Set<String> mark = new HashSet<>();
        if (addLinkageConditionEvent != null) {
            List<LinkageDetailsResponse.MsgbodyBean.IfListBean> if_list = addLinkageConditionEvent.getMsgbodyBeanList();
            if (if_list != null) {
                for (LinkageDetailsResponse.MsgbodyBean.IfListBean if_bean : if_list) {
                    if (if_bean != null) {
                        mark.add("" + if_bean.getDeviceid() + ":" + if_bean.getDpid());
                    }
                }
            }
        }
        List<String> list = new ArrayList<>();
        list.addAll(mark);
        return list;
    }

    /**
     * Wraps each non-null bean with selection false, and a null list gives an empty list.
     */
    private List<LinkageConditionAdapterData> getAdapterData(List<LinkageDetailsResponse.MsgbodyBean.IfListBean> list) {
        List<LinkageConditionAdapterData> adapterData = new ArrayList<>();
        if (list != null) {
            for (LinkageDetailsResponse.MsgbodyBean.IfListBean if_bean : list) {
                if (if_bean != null) {
                    adapterData.add(new LinkageConditionAdapterData(if_bean, false));
                }
            }
        }
        return adapterData;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.make_sure:
                // Tapping confirm before the conditions load does nothing, so no empty selection
                // is posted.
                if (linkageAddConditionsAdapter2 == null) {
                    break;
                }
                List<LinkageDetailsResponse.MsgbodyBean.IfListBean> ifListBeans = new ArrayList<>();
                List<LinkageConditionAdapterData> data = linkageAddConditionsAdapter2.getData();
                // The posted beans follow the order of the adapter's data, keeping only rows whose
                // selection flag is set.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect_stat()) {
                        ifListBeans.add(data.get(i).getIf_bean());
                    }
                }
                AddLinkageConditionEvent addLinkageConditionEvent = new AddLinkageConditionEvent(ifListBeans);

                // The selection leaves this screen only through this post, so a subscriber must be
                // registered to receive it.
                EventBus.getDefault().post(addLinkageConditionEvent);
                finish();
                break;
        }
    }

    /**
     * Builds one condition per non-null entry, copying the device's id, name, room and floor and
     * the data point's id, name, text, values, type, description and limits. A null list gives an
     * empty result.
     */
    public List<LinkageDetailsResponse.MsgbodyBean.IfListBean> convert(List<AllLinkageConditionResponse.MsgbodyBean> list) {
        List<LinkageDetailsResponse.MsgbodyBean.IfListBean> conditions = new ArrayList<>();
        if (list == null) {
            return conditions;
        }
        for (int i = 0; i < list.size(); i++) {
            Log.e(TAG, gson.toJson(list.get(i)));
            AllLinkageConditionResponse.MsgbodyBean msgbodyBean = list.get(i);

            if (msgbodyBean != null) {
                LinkageDetailsResponse.MsgbodyBean.IfListBean linkage_condition = new LinkageDetailsResponse.MsgbodyBean.IfListBean();
                linkage_condition.setDeviceid(msgbodyBean.getDevice().getDeviceid());
                //将typeid默认设置为2
                linkage_condition.setTypeid(2);
                // Every converted condition starts as an equality test at time "00:00:00".
                linkage_condition.setOperator("=");
                linkage_condition.setDpid(msgbodyBean.getDpid());
                // type 1: numeric data point, type 2: boolean data point
                if (msgbodyBean.getType() == 1) {
                    // For a numeric point the starting value is the first element of the JSON
                    // array in values, so "[16, 30]" gives 16.0; text that is not a JSON array or
                    // not a number leaves the value unset here.
                    try {
                        String values = msgbodyBean.getValues();
                        JSONArray array = new JSONArray(values);
                        if (array.length() > 0) {
                            Object o = array.get(0);
                            if (o != null) {
                                if (o.toString() != null) {
                                    double temp = Double.parseDouble(o.toString());
                                    linkage_condition.setData(temp);
                                }
                            }
                        }

                    } catch (Exception e) {

                    }

                } else if (msgbodyBean.getType() == 2) {
                    // Boolean points start at 0.0, and other types get no value here.
                    linkage_condition.setData(0.0);
                }
                linkage_condition.setTime("00:00:00");
                linkage_condition.setName(msgbodyBean.getDevice().getName());
                linkage_condition.setRoomname(msgbodyBean.getDevice().getRoomname());
                linkage_condition.setFloorname(msgbodyBean.getDevice().getFloorname());
                linkage_condition.setDp_name(msgbodyBean.getName());
                linkage_condition.setDp_text(msgbodyBean.getText());
                linkage_condition.setDp_values(msgbodyBean.getValues());
                linkage_condition.setDp_type(msgbodyBean.getType());
                linkage_condition.setDp_desc(msgbodyBean.getDesc());
                // The three parses share one try, so a failure on max also skips min and step, and
                // a failure on min skips step.
                try {
                    linkage_condition.setDp_max(Double.parseDouble(msgbodyBean.getMax().toString()));
                    linkage_condition.setDp_min(Double.parseDouble(msgbodyBean.getMin().toString()));
                    linkage_condition.setDp_step(Double.parseDouble(msgbodyBean.getStep().toString()));
                } catch (Exception e) {

                }

                // The unit is copied as text only when present.
                if (msgbodyBean.getUnit() != null) {
                    linkage_condition.setDp_unit(msgbodyBean.getUnit().toString());
                }
                conditions.add(linkage_condition);
            }

        }
        return conditions;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super is the one returned by MyContextWrapper.wrap, so the activity
        // reads resources through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
