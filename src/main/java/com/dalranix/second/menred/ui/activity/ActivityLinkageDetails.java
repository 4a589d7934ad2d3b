/*
 * Loads one linkage by the id carried in the starting intent, lets the user edit its conditions,
 * actions and active time span, and sends the edited linkage back as an update request. The
 * details response fills ifList, thenList and whereListBeans; the two lists are handed to list
 * adapters, and every later edit goes through those adapters' data. Tapping a row opens an editing
 * screen with the row's position as "index"; the screen's result comes back as an EventBus event,
 * and the subscriber writes it into the row at that index. Device actions instead use a
 * result-returning picker, backed by a device list that is fetched once and cached. The save
 * button rebuilds request beans from the adapter data, so every edit handler relies on the details
 * response having created the adapters first.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.LinkageActionsAdapter;
import com.dalranix.second.menred.adapter.LinkageConditionsAdapter;
import com.dalranix.second.menred.dialog.LinkageDialog;
import com.dalranix.second.menred.dialog.LinkageDialog2;
import com.dalranix.second.menred.dialog.LinkageDialog4;
import com.dalranix.second.menred.dialog.LinkageDialog5;
import com.dalranix.second.menred.dialog.LinkageDialog6;
import com.dalranix.second.menred.dialog.LinkageSelectDeviceDPDialog2;
import com.dalranix.second.menred.entity.RuoQiMessage;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
import com.dalranix.second.menred.entity.request.LinkageDetailsRequest;
import com.dalranix.second.menred.entity.request.UpdateLinageRequest;
import com.dalranix.second.menred.entity.response.AllLinkageResponse;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionScenarioResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.AddLinkageActionEvent;
import com.dalranix.second.menred.event.AddLinkageConditionEvent;
import com.dalranix.second.menred.event.IFBean2Event;
import com.dalranix.second.menred.event.IFBeanEvent;
import com.dalranix.second.menred.event.LinkageDialogDataEvent;
import com.dalranix.second.menred.event.LinkageNameEvent;
import com.dalranix.second.menred.event.ScenarioDialogDataEvent;
import com.dalranix.second.menred.event.ThenBeanEvent;
import com.dalranix.second.menred.event.ThenBeanEvent2;
import com.dalranix.second.menred.event.ThenBeanEvent3;
import com.dalranix.second.menred.listener.ItemClickListener;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 联动详情页
 */

public class ActivityLinkageDetails extends BaseActiivty implements View.OnClickListener {
    /**
     * Shows the linkage name. UpdateLinkaage reads the name back from this view's text, so
     * anything set here, from the details load or from a name event, is what gets saved.
     */
    TextView textLinkageName;
    View goback, text_add, linearLayout_add_condition, linearLayout_add_action, relative_layout_add_condition,
            relative_layout_add_action;
    RecyclerView recyclerView_conditions, recyclerView_actions;
    /**
     * Conditions from the details response. The condition adapter is built over this list, and the
     * list is passed to the condition editor whenever one of the two add-condition views is
     * tapped.
     */
    List<LinkageDetailsResponse.MsgbodyBean.IfListBean> ifList = new ArrayList<>();
    List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> thenList = new ArrayList<>();
    /**
     * Active time spans from the details response. Only the first entry is shown and edited by the
     * two time pickers, but every entry is converted and sent on update.
     */
    List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> whereListBeans = new ArrayList<>();
    LinkageConditionsAdapter linkageConditionsAdapter;
    LinkageActionsAdapter linkageActionsAdapter;
    /**
     * Identifies the linkage. It is taken from the intent extra and used both to request the
     * details and as the id in the update body.
     */
    String innerid;
    /**
     * Cache of the project's action devices. It stays null until the first successful ActionDevice
     * call and is then reused, so later device-action clicks skip the network.
     */
    List<LinkageActionDeviceResponse.MsgbodyBean> linkageActionDeviceList = null; //联动设备列表
    /**
     * Request code for the device-point picker. The same value 0 is used by both launch paths, and
     * onActivityResult matches results against it.
     */
    int selectDeviceResultCode = 0;
    /**
     * Position in the action list that a device picker result replaces. It is set just before the
     * picker is reached and read in onActivityResult.
     */
    int gotoSelectDevicePosition = 0; //要设置的联动设备位置
    TextView text_start_time, text_end_time;// 时间段
    /**
     * Sent as the on/off value of the update. Nothing in this class assigns it, so the request
     * carries 0.
     */
    int mOff = 0; //联动开关
    private String TAG = "ActivityLinkageDetails";
    /**
     * Row of the type-4 action last clicked. getRuoQiMessageEvent writes the returning message
     * into the row at this index.
     */
    int actionItemIndex;

    /**
     * Handler
     */
    int queryLinkageActionDeviceSuccessful = 0;
    int queryLinkageActionDeviceFail = 1;
    /**
     * Created at the end of onCreate. It is shown while an update or a device-list request is in
     * flight and dismissed when that request completes.
     */
    Dialog loadingDialog = null;

    /**
     * Created while the activity is being constructed on the main thread, so messages run there
     * and can touch views and start activities. Both branches close the loading dialog first.
     * Once the screen is left, neither the picker nor the failure alert is shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) return;
            if (msg.what == queryLinkageActionDeviceSuccessful) {
                dismissLoadingDialog();
                // The message object is always the action row that was clicked. Each sender in
                // getLinkageActionDevice sets it this way.
                LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean
                        = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) msg.obj;
                // Looks the row's device up in the cached device list. If the device is missing,
                // for example when the server returned an empty list, nothing opens and the
                // loading dialog has already been closed.
                LinkageActionDeviceResponse.MsgbodyBean linkageActionDeviceBody = getDpLisBeanByList(thenListBean
                        .getDeviceid());
                if (linkageActionDeviceBody != null) {
                    // Attaching the device's data points to the row makes gotoSelectLinkageDevice
                    // open the picker directly the next time, without going through the handler.
                    thenListBean.setDplistBeanList(linkageActionDeviceBody.getDplist());
                    Intent intent = new Intent(ActivityLinkageDetails.this, LinkageSelectDeviceDPDialog2.class);
                    intent.putExtra("ThenListBean", thenListBean);
                    startActivityForResult(intent, selectDeviceResultCode);
                }
            } else if (msg.what == queryLinkageActionDeviceFail) {
                dismissLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLinkageDetails.this);
                builder.setTitle("提示");
                builder.setMessage("获取联动设备失败，你需要重新点击！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }

        ;
    };

    /**
     * 根据设备id从所有联动设备列表里面获取设备详情实体
     *
     * @param deviceid
     * @return
     */
    private LinkageActionDeviceResponse.MsgbodyBean getDpLisBeanByList(int deviceid) {
        if (linkageActionDeviceList != null) {
            int size = linkageActionDeviceList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LinkageActionDeviceResponse.MsgbodyBean linkageActionDeviceBody = linkageActionDeviceList.get(i);
                    if (linkageActionDeviceBody != null) {
                        if (linkageActionDeviceBody.getDeviceid() == deviceid) {
                            return linkageActionDeviceBody;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_details);
        // Registers for all the @Subscribe methods below before any editing screen can be opened.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initListener();

        /**
         * 请求联动详情
         */
        AllLinkageResponse.MsgbodyBean linkageBody = (AllLinkageResponse.MsgbodyBean) getIntent()
                .getSerializableExtra("linkage");
        // If the "linkage" extra or its innerid is missing, no request is made. The lists then
        // stay empty and both adapters stay null, so the save button does nothing.
        if (linkageBody != null) {
            innerid = linkageBody.getInnerid();
            if (innerid != null) {
                LinkageDetailsRequest linkageDetailsRequest = new LinkageDetailsRequest(innerid);
                MyApplication.mibeeAPI.LinkageDetails(linkageDetailsRequest, SPUtils.getToken(MyApplication.context)).enqueue(new
                        retrofit2.Callback<LinkageDetailsResponse>() {
                            @Override
                            public void onResponse(Call<LinkageDetailsResponse> call,
                                                   Response<LinkageDetailsResponse> response) {
                                // Only a response with errcode 0 is applied. Any other code leaves
                                // the screen empty with no message, and only a network failure
                                // reaches the toast below.
                                if (response.body() != null && response.body().getErrcode() == 0) {
                                    Log.e(TAG, gson.toJson(response.body().getMsgbody()));
                                    // addAll appends to the lists. On this screen they are filled
                                    // once, by this single request.
                                    ifList.addAll(response.body().getMsgbody().getIf_list()); //联动条件
                                    thenList.addAll(response.body().getMsgbody().getThen_list()); //执行动作
                                    whereListBeans.addAll(response.body().getMsgbody().getWhere_list());//联动有效时间段集合

                                    // The title comes from the list entry passed in the intent,
                                    // not from the details response.
                                    textLinkageName.setText(linkageBody.getName());

                                    // The adapters are built only after the lists are filled, and
                                    // visibility is updated last so the add panels reflect the
                                    // loaded counts. The onResume call to selectedVisibility
                                    // usually runs before this response arrives, while the lists
                                    // are still empty.
                                    setConditionRecyclerViewData();
                                    setActionRecyclerViewData();
                                    setWhereDataList();
                                    selectedVisibility();
                                }
                            }

                            @Override
                            public void onFailure(Call<LinkageDetailsResponse> call, Throwable t) {
                                // Shows the throwable's own message, for example a connection
                                // error text, for a long duration.
                                Toast.makeText(ActivityLinkageDetails.this, t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }

        // Runs after the request is queued. This still works because the callbacks reach the main
        // thread only after onCreate returns, so the dialog exists by the time they can use it.
        initLoadingDialog();
    }

    /**
     * 初始化对话框
     */
    private void initLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(ActivityLinkageDetails.this);
    }


    /**
     * 显示对话框
     */
    private void showLoadingDialog() {
        // Checking isShowing keeps a second request, started while one is still loading, from
        // calling show again on a dialog that is already visible.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消对话框
     */
    private void dismissLoadingDialog() {
        // Safe to call when nothing is showing. The handler calls it even on the cached path,
        // where no dialog was opened.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 设置联动有效时间段数据集
     */
    private void setWhereDataList() {
        // Only the first time span is displayed. A null begin or end time leaves whatever text the
        // layout had.
        if (whereListBeans != null && whereListBeans.size() > 0) {
            if (whereListBeans.get(0) != null) {
                if (whereListBeans.get(0).getBegintime() != null) {
                    text_start_time.setText(whereListBeans.get(0).getBegintime());
                }
                if (whereListBeans.get(0).getEndtime() != null) {
                    text_end_time.setText(whereListBeans.get(0).getEndtime());
                }
            }
        }
    }


    /**
     * 设置Action的recyclerView数据集
     */
    private void setActionRecyclerViewData() {
        // Each call builds a new layout manager and a new adapter. The adapter click listener is
        // attached here, so action rows can be tapped only after the details have loaded.
        recyclerView_actions.setLayoutManager(new LinearLayoutManager(ActivityLinkageDetails.this));
        linkageActionsAdapter = new LinkageActionsAdapter(thenList);
        linkageActionsAdapter.setItemclick(actionitemClickListener);
        recyclerView_actions.setAdapter(linkageActionsAdapter);
    }

    /**
     * 设置Condition的recyclerView数据集
     */
    private void setConditionRecyclerViewData() {
        // The condition adapter wraps ifList and gets itemClickListener. All later condition edits
        // go through linkageConditionsAdapter.getData().
        recyclerView_conditions.setLayoutManager(new LinearLayoutManager(ActivityLinkageDetails.this));
        linkageConditionsAdapter = new LinkageConditionsAdapter(ifList);
        linkageConditionsAdapter.setItemclick(itemClickListener);
        recyclerView_conditions.setAdapter(linkageConditionsAdapter);
    }


    /**
     * Sends every click to onClick. It must run after initView, because the fields it uses are set
     * there.
     */
    private void initListener() {
        linearLayout_add_condition.setOnClickListener(ActivityLinkageDetails.this);
        relative_layout_add_condition.setOnClickListener(ActivityLinkageDetails.this);

        linearLayout_add_action.setOnClickListener(ActivityLinkageDetails.this);
        relative_layout_add_action.setOnClickListener(ActivityLinkageDetails.this);
        goback.setOnClickListener(ActivityLinkageDetails.this);
        text_add.setOnClickListener(ActivityLinkageDetails.this);
        textLinkageName.setOnClickListener(ActivityLinkageDetails.this);
        text_start_time.setOnClickListener(ActivityLinkageDetails.this);
        text_end_time.setOnClickListener(ActivityLinkageDetails.this);
    }


    /**
     * 初始化视图控件
     */
    private void initView() {
        textLinkageName = (TextView) findViewById(R.id.textLinkageName);
        goback = findViewById(R.id.goback);
        text_add = findViewById(R.id.text_add);
        linearLayout_add_condition = findViewById(R.id.linearLayout_add_condition);
        linearLayout_add_action = findViewById(R.id.linearLayout_add_action);

        relative_layout_add_condition = findViewById(R.id.relative_layout_add_condition);
        relative_layout_add_action = findViewById(R.id.relative_layout_add_action);

        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);

        recyclerView_conditions = (RecyclerView) findViewById(R.id.recyclerView_conditions);
        recyclerView_actions = (RecyclerView) findViewById(R.id.recyclerView_actions);
    }

    /**
     * EventBus获取联动名称
     *
     * @param linkageNameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinkageNameEvent(LinkageNameEvent linkageNameEvent) {
        if (linkageNameEvent != null) {
            if (linkageNameEvent.getLinkage_name() != null) {
                textLinkageName.setText(linkageNameEvent.getLinkage_name());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the add panels each time the screen returns to the front.
        selectedVisibility();
    }

    /**
     * 判断是否显示添加联动条件/联动动作
     */
    private void selectedVisibility() {
        // For a non-empty list, the empty-state view is hidden and the populated view is shown. An
        // empty list changes nothing, so the layout's own visibility applies.
        if (ifList != null && ifList.size() > 0) {
            //显示
            if (linearLayout_add_condition != null && relative_layout_add_condition != null) {
                linearLayout_add_condition.setVisibility(View.GONE);
                relative_layout_add_condition.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_condition.setVisibility(View.VISIBLE);
                relative_layout_add_condition.setVisibility(View.GONE);
            }
        }
        if (thenList != null && thenList.size() > 0) {
            //显示
            if (linearLayout_add_action != null && relative_layout_add_action != null) {
                linearLayout_add_action.setVisibility(View.GONE);
                relative_layout_add_action.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_action.setVisibility(View.VISIBLE);
                relative_layout_add_action.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus接收联动条件
     *
     * @param addLinkageConditionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageConditionEvent(AddLinkageConditionEvent addLinkageConditionEvent) {
        // Replaces the whole condition list with the event's list: it clears the adapter data and
        // then copies the event's items in.
        if (addLinkageConditionEvent != null) {
            // Before the details are loaded there is no list to put the conditions in.
            if (addLinkageConditionEvent.getMsgbodyBeanList() != null && linkageConditionsAdapter != null) {
                linkageConditionsAdapter.getData().clear();
                linkageConditionsAdapter.getData().addAll(addLinkageConditionEvent.getMsgbodyBeanList());
                linkageConditionsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * EventBus接收联动动作
     *
     * @param addLinkageActionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageActionEvent(AddLinkageActionEvent addLinkageActionEvent) {
        // Unlike conditions, actions from the event are appended after the existing rows rather
        // than replacing them.
        if (addLinkageActionEvent != null) {
            if (addLinkageActionEvent.getThenList() != null && linkageActionsAdapter != null) {
                linkageActionsAdapter.getData().addAll(addLinkageActionEvent.getThenList());
                linkageActionsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * EventBus接收Appmessage 执行动作,通知执行动作和设备延迟执行
     *
     * @param ruoQiMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRuoQiMessageEvent(RuoQiMessage ruoQiMessage) {
        // Stores the message's toString text as the row's appmessage. On the next click of that
        // row, actionitemClickListener parses it back with gson.fromJson.
        String message = ruoQiMessage.toString();
        linkageActionsAdapter.getData(actionItemIndex).setAppmessage(message);
        linkageActionsAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both add-condition views open the same condition screen with the current ifList, and
        // both add-action views open the action screen with thenList.
        switch (v.getId()) {
            case R.id.goback:// 返回

                finish();
                break;
            case R.id.text_add:// 更新联动

                // Builds and sends the update from the current adapter data.
                UpdateLinkaage();
                break;
            case R.id.linearLayout_add_condition:
                //联动条件
                Intent intent = new Intent(ActivityLinkageDetails.this, LinkageConditionActivity.class);
                AddLinkageConditionEvent addLinkageConditionEvent = new AddLinkageConditionEvent(ifList);
                intent.putExtra("AddLinkageConditionEvent", addLinkageConditionEvent);
                startActivity(intent);
                break;
            case R.id.linearLayout_add_action:
                //联动动作
                Intent intent0 = new Intent(ActivityLinkageDetails.this, LinkageActionActivity.class);
                AddLinkageActionEvent addLinkageActionEvent = new AddLinkageActionEvent(thenList);
                intent0.putExtra("AddLinkageActionEvent", addLinkageActionEvent);
                startActivity(intent0);
                break;
            case R.id.relative_layout_add_condition:
                //联动条件
                Intent intent5 = new Intent(ActivityLinkageDetails.this, LinkageConditionActivity.class);
                AddLinkageConditionEvent addLinkageConditionEvent2 = new AddLinkageConditionEvent(ifList);
                intent5.putExtra("AddLinkageConditionEvent", addLinkageConditionEvent2);
                startActivity(intent5);
                break;
            case R.id.relative_layout_add_action:
                //联动动作
                Intent intent6 = new Intent(ActivityLinkageDetails.this, LinkageActionActivity.class);
                AddLinkageActionEvent addLinkageActionEvent2 = new AddLinkageActionEvent(thenList);
                intent6.putExtra("AddLinkageActionEvent", addLinkageActionEvent2);
                startActivity(intent6);
                break;
            case R.id.textLinkageName: //联动名称

                // Opens the name screen. A name that comes back arrives through
                // getLinkageNameEvent.
                Intent intent3 = new Intent(ActivityLinkageDetails.this, LinkageDialog5.class);
                startActivity(intent3);
                break;
            case R.id.text_start_time: //开始时间

                // Each picker opens at 07:30 in 24-hour mode, whatever time is currently shown.
                TimePickerDialog timePickerDialog;
                timePickerDialog = new TimePickerDialog(ActivityLinkageDetails.this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The time is joined without zero padding. For example, hour 9 and minute
                        // 5 become "9:5", and this text is what is stored and sent.
                        text_start_time.setText(hourOfDay + ":" + minute);
                        // With no time span loaded, only the label changes, and the update carries
                        // no time span.
                        if (whereListBeans != null && whereListBeans.size() > 0) {
                            whereListBeans.get(0).setBegintime(hourOfDay + ":" + minute);
                        }
                    }
                }, 7, 30, true);
                timePickerDialog.show();
                break;
            case R.id.text_end_time: //结束时间

                TimePickerDialog timePickerDialog2 = new TimePickerDialog(ActivityLinkageDetails.this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Same format as the start time; 18:00 is stored as "18:0".
                        text_end_time.setText(hourOfDay + ":" + minute);
                        if (whereListBeans != null && whereListBeans.size() > 0) {
                            whereListBeans.get(0).setEndtime(hourOfDay + ":" + minute);
                        }

                    }
                }, 7, 30, true);
                timePickerDialog2.show();
                break;
        }
    }


    /**
     * 联动更新
     */
    public void UpdateLinkaage() {
        // The name is taken from the title view, so it holds the loaded name or the last one set
        // by a name event.
        String linkageName = textLinkageName.getText().toString();
        String projectId = SPUtils.getProjectId(MyApplication.context);
        String owner = SPUtils.getMyGuid(MyApplication.context);
        // The adapters exist only after the details have loaded. A tap before that returns here
        // without showing the loading dialog.
        if (linkageConditionsAdapter == null) {
            return;
        }
        if (linkageActionsAdapter == null) {
            return;
        }
        // Shown before the request beans are built. Every later path dismisses it: the response
        // callback, the failure callback and the else branch for missing ids.
        showLoadingDialog();

        List<UpdateLinageRequest.LinkageBean.IfListBean> if_list = new ArrayList<>();
        UpdateLinageRequest.LinkageBean.IfListBean ifListBean;
        // Reads from the adapter rather than ifList, so it picks up edits from the condition
        // events, deletions and replacement lists.
        for (int i = 0; i < linkageConditionsAdapter.getData().size(); i++) {
            ifListBean = zuZhuangUpdateLinkageBodyLinkageBeanIfListBean(linkageConditionsAdapter.getData(i));
            if_list.add(ifListBean);
        }


        List<UpdateLinageRequest.LinkageBean.ThenListBean> then_list = new ArrayList<>();
        UpdateLinageRequest.LinkageBean.ThenListBean thenListBean;
        // Reads from the action adapter, so appended actions, picker results and delay or message
        // edits are included.
        for (int i = 0; i < linkageActionsAdapter.getData().size(); i++) {
            thenListBean = zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(linkageActionsAdapter.getData(i));
            then_list.add(thenListBean);
        }


        List<UpdateLinageRequest.LinkageBean.WhereListBean> where_list = new ArrayList<>();
        UpdateLinageRequest.LinkageBean.WhereListBean whereListBean;
        // Time spans come straight from whereListBeans, including any change made through the
        // pickers.
        for (int i = 0; i < whereListBeans.size(); i++) {
            whereListBean = zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(whereListBeans.get(i));
            where_list.add(whereListBean);
        }

        // Project id and owner come from SPUtils. If either is missing, nothing is sent and a
        // toast asks the user to check the input.
        if (projectId != null && owner != null && linkageName != null) {

            UpdateLinageRequest.LinkageBean linkageBody = new UpdateLinageRequest.LinkageBean();
            linkageBody.setName(linkageName);// 联动名称
            linkageBody.setProjectid(projectId);// 项目id
            linkageBody.setOff(mOff);// 联动开关
            // Sending innerid with the body tells the server which existing linkage this update
            // applies to.
            linkageBody.setInnerid(innerid); // 联动列表内置的修改联动的id,查询联动详情的时候接收到的
            linkageBody.setOwner(owner);// 添加联动的用户id
            linkageBody.setIf_list(if_list);
            linkageBody.setThen_list(then_list);
            linkageBody.setWhere_list(where_list);
            UpdateLinageRequest addLinkageBody = new UpdateLinageRequest(linkageBody);
            Log.e("ActivityLinkageDetails", "--addLinkageBody--" + addLinkageBody.toString());
            MyApplication.mibeeAPI.UpdateLinkage(addLinkageBody, SPUtils.getToken(MyApplication.context)).enqueue(new retrofit2.Callback<LinkageActionScenarioResponse>() {
                @Override
                public void onResponse(Call<LinkageActionScenarioResponse> call, Response<LinkageActionScenarioResponse> response) {
                    dismissLoadingDialog();
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        Toast.makeText(MyApplication.context, "更新联动成功", Toast.LENGTH_LONG).show();
                        // The screen closes only after a successful update. A failed update keeps
                        // it open so the edits can be sent again.
                        finish();
                    } else {
                        Toast.makeText(MyApplication.context, "更新联动失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<LinkageActionScenarioResponse> call, Throwable t) {
                    dismissLoadingDialog();
                    Toast.makeText(MyApplication.context, "更新联动错误", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            dismissLoadingDialog();
            Toast.makeText(MyApplication.context, "请检查联动名称，联动条件，动作条件", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. The dialog is dismissed in case the screen
        // closes while a request is still loading.
        EventBus.getDefault().unregister(ActivityLinkageDetails.this);
        dismissLoadingDialog(); //销毁时，取消对话框
    }

    /**
     * EventBus接收操作符号和输入值 for 开关类
     *
     * @param ifBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIFBean(IFBeanEvent ifBean) {
        // The event's index is the "index" extra given to the editing screen, so it points at the
        // tapped row. Operator and value replace that row's values.
        if (ifBean != null) {
            linkageConditionsAdapter.getData(ifBean.getIndex()).setOperator(ifBean.getOperator()); //操作符号开/关
            linkageConditionsAdapter.getData(ifBean.getIndex()).setData(ifBean.getData()); //输入值
            linkageConditionsAdapter.notifyDataSetChanged();// 更新联动条件
        }
    }

    /**
     * EventBus接收操作符号和输入值 For 范围类
     *
     * @param ifBean2
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIFBean2(IFBean2Event ifBean2) {
        if (ifBean2 != null) {
            // Same as getIFBean, but for range-type conditions opened through showDialog2.
            linkageConditionsAdapter.getData(ifBean2.getIndex()).setOperator(ifBean2.getOperator()); //操作符号
            linkageConditionsAdapter.getData(ifBean2.getIndex()).setData(ifBean2.getData()); //输入值
            linkageConditionsAdapter.notifyDataSetChanged();// 更新联动条件
        }
    }

    /**
     * EventBus接收执行动作数据: 执行动作内容,通知执行动作消息
     *
     * @param thenBeanEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent(ThenBeanEvent thenBeanEvent) {
        if (thenBeanEvent != null) {
            // 执行动作内容
            // 通知执行动作消息,
            linkageActionsAdapter.getData(thenBeanEvent.getIndex()).setAppmessage(thenBeanEvent.getMessage());
            linkageActionsAdapter.notifyDataSetChanged(); //更新条件
        }
    }

    /**
     * EventBus接收执行动作数据 延迟执行时间
     * For 场景延迟执行时间
     *
     * @param thenBeanEvent2
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent2(ThenBeanEvent2 thenBeanEvent2) {
        //场景延迟执行时间
        if (thenBeanEvent2 != null) {
            Log.e(TAG, "场景延迟执行时间" + thenBeanEvent2.getData());
            // The delay value is cast to int before it is stored as the row's timeout.
            linkageActionsAdapter.getData(thenBeanEvent2.getIndex()).setTimeout((int) thenBeanEvent2.getData());
            linkageActionsAdapter.notifyDataSetChanged(); //更新条件
        }
    }

    /**
     * EventBus接收执行动作数据
     * For 设备延迟执行时间
     *
     * @param thenBeanEvent3
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent3(ThenBeanEvent3 thenBeanEvent3) {
        //设备延迟执行时间
        if (thenBeanEvent3 != null) {
            Log.e(TAG, "设备延迟执行时间" + thenBeanEvent3.getTime_out());
            // A device action gets both a new delay and a new action value from one event.
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setTimeout(thenBeanEvent3.getTime_out());
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setData(thenBeanEvent3.getData());
            linkageActionsAdapter.notifyDataSetChanged(); //更新条件
        }
    }

    /**
     * 联动条件列表的监听事件
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //联动条件单击对话框
            LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean = linkageConditionsAdapter.getData(position);
            if (ifListBean != null) {
                switch (ifListBean.getDp_type()) {
                    case 1://开关类
                        showDialog(ifListBean, position);
                        break;
                    case 2://范围类
                        showDialog2(ifListBean, position);
                        break;
                }
            }
        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {

        }

        @Override
        public void onRightSetRemarkClick(int position) {

        }

        @Override
        public void onRightDeleteClick(int position) {
            // A row is removed only while more than one remains, so the list never becomes empty.
            // With two rows, one is deleted; with one row, a toast is shown instead.
            if (linkageConditionsAdapter != null) {
                if (linkageConditionsAdapter.getData().size() > 1) {
                    linkageConditionsAdapter.getData().remove(position);
                    linkageConditionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong("最少保留一项联动条件");
                }
            }
        }

        /**
         * 禁用和启用
         *
         * @param position
         */
        @Override
        public void openAndColseLinkage(int position) {

        }

        /**
         * 设备开和关
         *
         * @param position
         */
        @Override
        public void openAndColseChildPermissions(int position) {

        }

        @Override
        public void onPlayAndPauseclick(View view, int position) {

        }
    };

    /**
     * 联动动作列表的监听事件
     */
    ItemClickListener actionitemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //联动动作单击对话框
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = linkageActionsAdapter.getData(position);
            if (thenListBean != null) {
                switch (thenListBean.getTypeid()) {
                    case 1://通知
                        Intent intent0 = new Intent(ActivityLinkageDetails.this, LinkageDialog4.class);
                        intent0.putExtra("index", position);
                        startActivity(intent0);
                        break;
                    case 2://设备
                        // The position is recorded before the picker opens, because
                        // onActivityResult uses it to know which row to replace.
                        gotoSelectDevicePosition = position;//记录要设置的联动设备位置
                        gotoSelectLinkageDevice(thenListBean);
                        break;
                    case 3://场景
                        showDialog3(position);
                        break;
                    case 4://RuoQi设置
                        // Remembered so the RuoQiMessage event returned by the editor is written
                        // into this row.
                        actionItemIndex = position;
                        String appmessage = linkageActionsAdapter.getData(position).getAppmessage();
                        // The stored appmessage text is parsed into a RuoQiMessage, which is
                        // passed to the settings screen.
                        RuoQiMessage ruoQiMessage = gson.fromJson(appmessage, RuoQiMessage.class);
                        Intent intent1 = new Intent(ActivityLinkageDetails.this, RuoQiSettingActivity.class);
                        intent1.putExtra("ruo_qi_message", ruoQiMessage);
                        startActivity(intent1);
                        break;
                }
            }
        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {

        }

        @Override
        public void onRightSetRemarkClick(int position) {

        }

        @Override
        public void onRightDeleteClick(int position) {
            //删除
            if (linkageActionsAdapter != null) {
                // Same rule as for conditions: at least one action always remains.
                if (linkageActionsAdapter.getData().size() > 1) {
                    linkageActionsAdapter.getData().remove(position);
                    linkageActionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong("最少保留一项联动动作");
                }
            }

        }

        @Override
        public void onPlayAndPauseclick(View view, int position) {

        }

        /**
         * 禁用和启用
         *
         * @param position
         */
        @Override
        public void openAndColseLinkage(int position) {
        }

        /**
         * 设备开和关
         *
         * @param position
         */
        @Override
        public void openAndColseChildPermissions(int position) {

        }
    };

    /**
     * 2 显示联动条件
     */
    private void showDialog2(LinkageDetailsResponse.MsgbodyBean.IfListBean dpListBean, int position) {
        // Builds the operator choices and the list of values a range condition can take. Both are
        // passed to LinkageDialog together with the row position.
        List<String> operators2 = new ArrayList<>(); // 操作符
        List<String> datas2 = new ArrayList<>();
        LinkageDialogDataEvent linkageDialogDataEvent;
        operators2.add("大于");
        operators2.add("小于");
        operators2.add("等于");
        operators2.add("不等于");

        // The limits are turned into text and parsed back, so they work whether the getters return
        // numbers or numeric strings.
        double max = Double.parseDouble(dpListBean.getDp_max() + "");
        double min = Double.parseDouble(dpListBean.getDp_min() + "");

        double step = Double.parseDouble(dpListBean.getDp_step() + "");
        // Values start at min and go up by step while the running total is below max, so the last
        // value can pass max by up to one step. For example, min 0, max 1 and step 0.3 give 0.0,
        // 0.3, 0.6, 0.9 and 1.2.
        double data = min;
        datas2.add(String.valueOf(min));
        while (data < max) {
            data = data + step;
            BigDecimal bignumber = new BigDecimal(data);
            // Only the displayed value is rounded to four decimal places. The running total keeps
            // its floating-point error; for example, 0.8999999999999999 is shown as 0.9.
            bignumber = bignumber.setScale(4, BigDecimal.ROUND_HALF_UP);
            datas2.add(String.valueOf(bignumber.doubleValue()));

        }

        linkageDialogDataEvent = new LinkageDialogDataEvent(operators2, datas2);
        Intent intent = new Intent(ActivityLinkageDetails.this, LinkageDialog.class);
        intent.putExtra("index", position);
        intent.putExtra("LinkageDialogData", linkageDialogDataEvent);
        startActivity(intent);
    }

    /**
     * 1 显示联动
     */
    private void showDialog(LinkageDetailsResponse.MsgbodyBean.IfListBean dpListBean, int position) {
        // Option conditions get a single operator, and their values are the entries of the dp_text
        // JSON array.
        List<String> list = new ArrayList<>();
        List<String> arrays = new ArrayList<>();
        LinkageDialogDataEvent linkageDialogDataEvent;
        list.add("变为");
        String array = dpListBean.getDp_text();
        // A null dp_text or one that is not valid JSON leaves the value list empty. The dialog
        // still opens.
        if (array != null) {
            try {
                JSONArray jsonArray = new JSONArray(array);
                for (int i = 0; i < jsonArray.length(); i++) {
                    arrays.add((String) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        linkageDialogDataEvent = new LinkageDialogDataEvent(list, arrays);
        Intent intent = new Intent(ActivityLinkageDetails.this, LinkageDialog6.class);
        intent.putExtra("index", position);
        intent.putExtra("IfListBean", dpListBean);
        intent.putExtra("LinkageDialogData", linkageDialogDataEvent);
        startActivity(intent);
    }

    /**
     * 3显示场景
     */
    private void showDialog3(int position) {
        // Builds 65 delay choices: position 0 means immediate, positions 1 to 59 are that many
        // seconds, and positions 60 to 64 are one to five minutes. For example, position 61 is two
        // minutes.
        List<String> list = new ArrayList<>();
        ScenarioDialogDataEvent scenarioDialogDataEvent;
        for (int i = 0; i < 65; i++) {
            switch (i) {
                case 0:
                    list.add("立即执行");
                    break;
                case 60:
                    list.add("1分钟");
                    break;
                case 61:
                    list.add("2分钟");
                    break;
                case 62:
                    list.add("3分钟");
                    break;
                case 63:
                    list.add("4分钟");
                    break;
                case 64:
                    list.add("5分钟");
                    break;
                default:
                    list.add(i + "秒");
                    break;
            }
        }
        scenarioDialogDataEvent = new ScenarioDialogDataEvent(list);
        Intent intent = new Intent(ActivityLinkageDetails.this, LinkageDialog2.class);
        intent.putExtra("ScenarioDialogDataEvent", scenarioDialogDataEvent);
        intent.putExtra("index", position);
        startActivity(intent);
    }


    /**
     * 点击联动设备
     */
    private void gotoSelectLinkageDevice(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // A row that already has data points, attached by the handler or by an earlier picker
        // result, goes straight to the picker. Otherwise the device list is fetched first.
        if (thenListBean != null) {
            //判断是否存在
            if (thenListBean.getDplistBeanList() != null) {
                Intent intent = new Intent(ActivityLinkageDetails.this, LinkageSelectDeviceDPDialog2.class);
                intent.putExtra("ThenListBean", thenListBean);
                startActivityForResult(intent, selectDeviceResultCode);
            } else {
                getLinkageActionDevice(thenListBean);
            }
        }
    }

    /**
     * 联动设备
     */
    private void getLinkageActionDevice(final LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        //判断联动设备集合是否为空
        if (linkageActionDeviceList != null && linkageActionDeviceList.size() > 0) {
            Message message = handler.obtainMessage();
            message.what = queryLinkageActionDeviceSuccessful;
            message.obj = thenListBean;
            handler.sendMessage(message);
        } else //联动设备集合为空,可以重新请求
        {
            // The loading dialog is shown only on the network path. The handler's dismiss call
            // covers both paths.
            showLoadingDialog();
            ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context));
            // 联动设备集合
            MyApplication.mibeeAPI.ActionDevice(actionDeviceRequest, SPUtils.getToken(MyApplication.context)).enqueue(new
                    retrofit2.Callback<LinkageActionDeviceResponse>() {
                        @Override
                        public void onResponse(Call<LinkageActionDeviceResponse> call,
                                               Response<LinkageActionDeviceResponse> response) {
                            if (response.body() != null) {
                                if (response.body().getErrcode() == 0) {

                                    // Replaces the cache. An empty list still counts as success,
                                    // but the lookup then finds nothing, and because the size is
                                    // 0, the next click fetches again.
                                    linkageActionDeviceList = response.body().getMsgbody();
                                    //发送消息
                                    Message message = handler.obtainMessage();
                                    message.what = queryLinkageActionDeviceSuccessful;
                                    message.obj = thenListBean;
                                    handler.sendMessage(message);
                                } else {
                                    // Each failure path, whether an error code, an empty body or a
                                    // network failure, posts the same fail message, and the
                                    // handler shows the retry alert.
                                    Message message = handler.obtainMessage();
                                    message.what = queryLinkageActionDeviceFail;
                                    message.obj = thenListBean;
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = handler.obtainMessage();
                                message.what = queryLinkageActionDeviceFail;
                                message.obj = thenListBean;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(Call<LinkageActionDeviceResponse> call, Throwable t) {
                            Message message = handler.obtainMessage();
                            message.what = queryLinkageActionDeviceFail;
                            message.obj = thenListBean;
                            handler.sendMessage(message);
                        }
                    });


        }
    }


    /**
     * UpdateLinkage请求参数
     * 组装 联动条件
     */
    public UpdateLinageRequest.LinkageBean.IfListBean zuZhuangUpdateLinkageBodyLinkageBeanIfListBean
    (LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean) {
        // Converts one condition into its request form based on typeid. Type 1 is a time condition
        // with device id and dpid set to 0; type 2 is a device condition with an empty time. Any
        // other type returns a bean with no fields set.
        UpdateLinageRequest.LinkageBean.IfListBean ifListBeanBody = new UpdateLinageRequest.LinkageBean.IfListBean();
        if (ifListBean != null) {
            switch (ifListBean.getTypeid()) {
                case 1: //时间
                    ifListBeanBody.setTypeid(1);
                    ifListBeanBody.setOperator(ifListBean.getOperator());//联动条件的操作指令
                    ifListBeanBody.setTime(ifListBean.getTime()); //时间类型的有效时间段
                    ifListBeanBody.setDeviceid(0);
                    ifListBeanBody.setData(ifListBean.getData().doubleValue()//联动条件触发值
                    );
                    ifListBeanBody.setDpid(0); //设备dpid
                    break;
                case 2://设备
                    ifListBeanBody.setTypeid(2);
                    ifListBeanBody.setOperator(ifListBean.getOperator());//联动条件的操作指令
                    ifListBeanBody.setDeviceid(ifListBean.getDeviceid());
                    ifListBeanBody.setDpid(ifListBean.getDpid());//设备dpid
                    ifListBeanBody.setData(ifListBean.getData().doubleValue()//联动条件触发值
                    );
                    ifListBeanBody.setTime(""); //时间类型的有效时间段
                    break;
            }
        }
        ifListBeanBody.toString();
        return ifListBeanBody;
    }


    /**
     * 组装ThenListBean 联动动作
     *
     * @param thenListBean
     * @return
     */
    public UpdateLinageRequest.LinkageBean.ThenListBean
    zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // Converts one action into its request form based on typeid. Notification (1) and type 4
        // keep their appmessage and set dpid to 0. Device (2) and scene (3) send an empty
        // appmessage and keep their dpid and data. Any other type returns a bean with no fields
        // set.
        UpdateLinageRequest.LinkageBean.ThenListBean thenListBeanInner = new UpdateLinageRequest.LinkageBean
                .ThenListBean();
        if (thenListBean != null) {
            switch (thenListBean.getTypeid()) {
                case 1: //appmessage 联动通知
                    // For a notification action, data is never set, so the request bean keeps its
                    // default.
                    thenListBeanInner.setTypeid(1);
                    thenListBeanInner.setAppmessage(thenListBean.getAppmessage());//通知消息
                    thenListBeanInner.setTimeout(thenListBean.getTimeout()); //延迟执行时间
                    thenListBeanInner.setDeviceid(thenListBean.getDeviceid()
                    );
                    thenListBeanInner.setDpid(0); //设备dpid

                    thenListBeanInner.setDpid(0); //设备dpid
                    break;
                case 2://设备
                    thenListBeanInner.setTypeid(2);
                    thenListBeanInner.setDeviceid(thenListBean.getDeviceid());
                    thenListBeanInner.setDpid(thenListBean.getDpid());//设备dpid
                    thenListBeanInner.setData(thenListBean.getData()//设备动作值
                    );
                    //设备动作执行延时
                    thenListBeanInner.setTimeout(thenListBean.getTimeout());
                    thenListBeanInner.setAppmessage("");
                    break;
                case 3: // 场景动作
                    thenListBeanInner.setTypeid(3);
                    thenListBeanInner.setDpid(thenListBean.getDpid());
                    thenListBeanInner.setData(thenListBean.getData()
                    );
                    thenListBeanInner.setTimeout(thenListBean.getTimeout()); //场景的延迟执行时间
                    thenListBeanInner.setAppmessage("");
                    //deivceid 是场景的id
                    thenListBeanInner.setDeviceid(thenListBean.getDeviceid());
                    break;
                case 4: // 迷你诺
                    thenListBeanInner.setTypeid(4);
                    thenListBeanInner.setAppmessage(thenListBean.getAppmessage());
                    thenListBeanInner.setTimeout(thenListBean.getTimeout()); //延迟执行时间
                    thenListBeanInner.setData(0);
                    thenListBeanInner.setDpid(0); //设备dpid

                    //迷你诺id
                    thenListBeanInner.setDeviceid(thenListBean.getDeviceid());
                    break;
            }
        }
        return thenListBeanInner;
    }


    /**
     * 组装 联动有效时间段
     *
     * @param whereListBean
     * @return
     */
    public UpdateLinageRequest.LinkageBean.WhereListBean
    zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean) {
        // Converts one time span based on typeid. Type 1 keeps its begin and end times and sets
        // the device fields to 0; type 2 keeps the device fields and sends empty times. Any other
        // type returns a bean with no fields set.
        UpdateLinageRequest.LinkageBean.WhereListBean whereListBeanInner = new UpdateLinageRequest.LinkageBean
                .WhereListBean();
        if (whereListBean != null) {
            switch (whereListBean.getTypeid()) {
                case 1: //时间段
                    whereListBeanInner.setTypeid(1);
                    whereListBeanInner.setBegintime(whereListBean.getBegintime());//开始时间
                    whereListBeanInner.setEndtime(whereListBean.getEndtime()); //结束时间
                    whereListBeanInner.setData(0);
                    whereListBeanInner.setDpid(0); //设备dpid
                    whereListBeanInner.setDeviceid(0);
                    break;

                case 2://设备
                    whereListBeanInner.setTypeid(2);
                    whereListBeanInner.setDeviceid(whereListBean.getDeviceid());
                    whereListBeanInner.setDpid(whereListBean.getDpid());//设备dpid
                    whereListBeanInner.setData(whereListBean.getData()
                    );
                    whereListBeanInner.setEndtime(""); //时间类型的有效时间段
                    whereListBeanInner.setBegintime(""); //时间类型的有效时间段
                    break;
            }
        }
        return whereListBeanInner;
    }

    /**
     * 设置当前Activity的Context为MyContextWrapper对象返回的Context
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context lookup in this screen, including the resources behind its layouts and
        // dialogs, goes through the wrapper returned by MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }


    /**
     * Activity的回调函数onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so cancelling the picker leaves the row unchanged.
        if (data != null) {
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean =
                    (LinkageDetailsResponse.MsgbodyBean.ThenListBean) data.getSerializableExtra("ThenListBean");
            if (requestCode == selectDeviceResultCode && resultCode == RESULT_OK) {
                if (linkageActionsAdapter != null) {
                    // The returned action replaces the row recorded when the device row was
                    // clicked.
                    linkageActionsAdapter.getData().set(gotoSelectDevicePosition, thenListBean);
                    //更新数据集根据联动变化而变化
                    linkageActionsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
