/*
 * Screen for creating or editing a linkage rule made of three lists: conditions (if), actions
 * (then) and extra constraints (where). onCreate reads an optional linkage from the intent. With
 * one, it loads that linkage's details by innerid and fills the three lists. Without one, it
 * starts with empty lists. It also fetches the if-device, where-device and room catalogs, which
 * are later used to attach selectable function points to tapped rows. Row editing happens in other
 * activities and dialogs, whose results arrive through main-thread EventBus handlers or
 * onActivityResult and change the adapters' beans in place. The done view converts every row into
 * request beans and calls create when there is no innerid, or update otherwise.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.LinkageActionsAdapter;
import com.dalranix.second.menred.adapter.LinkageConditionsAdapter;
import com.dalranix.second.menred.adapter.LinkageWheresAdapter;
import com.dalranix.second.menred.dialog.LinkageDialog2;
import com.dalranix.second.menred.dialog.LinkageDialog4;
import com.dalranix.second.menred.dialog.LinkageDialog5;
import com.dalranix.second.menred.dialog.LinkageSelectDeviceDPDialog2;
import com.dalranix.second.menred.dialog.LinkageThreeDpDialogForIf;
import com.dalranix.second.menred.dialog.LinkageThreeDpDialogForWhere;
import com.dalranix.second.menred.entity.RuoQiMessage;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
import com.dalranix.second.menred.entity.request.BaseRequest;
import com.dalranix.second.menred.entity.request.LinkageDetailsRequest;
import com.dalranix.second.menred.entity.response.AllLinkageResponse;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionRoomResponse;
import com.dalranix.second.menred.entity.response.LinkageActionScenarioResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.request.UpdateLinageRequest;
import com.dalranix.second.menred.event.AddLinkageActionEvent;
import com.dalranix.second.menred.event.AddLinkageIfEvent;
import com.dalranix.second.menred.event.AddLinkageWhereEvent;
import com.dalranix.second.menred.event.LinkageNameEvent;
import com.dalranix.second.menred.event.LinkageThreeDpDialogEventForIf;
import com.dalranix.second.menred.event.LinkageThreeDpDialogEventForWhere;
import com.dalranix.second.menred.event.ScenarioDialogDataEvent;
import com.dalranix.second.menred.event.ThenBeanEvent;
import com.dalranix.second.menred.event.ThenBeanEvent2;
import com.dalranix.second.menred.event.ThenBeanEvent3;
import com.dalranix.second.menred.listener.ItemClickListener;
import com.dalranix.second.menred.listener.LinkageWhereItemClickListener;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with EventBus from onCreate until onDestroy. Every subscriber below is declared with
 * ThreadMode.MAIN, so row beans and adapters are only changed on the main thread.
 */
public class ActivityLinkageAddAndEdit extends BaseActiivty implements View.OnClickListener {
    View goback;
    TextView title;
    View linearLayout_add_condition;       // 添加联动条件
    View relative_layout_add_condition;        // 添加联动条件

    View linearLayout_add_where;       // 添加联动条件
    View relative_layout_add_where;        // 添加联动条件

    View linearLayout_add_action;       // 添加联动动作
    View relative_layout_add_action;        // 添加联动动作

    View text_add;            // 完成

    RecyclerView recyclerView_conditions;        // 联动条件列表
    RecyclerView recyclerView_actions;           // 联动动作列表
    RecyclerView recyclerView_wheres;           // 联动where列表

    /**
     * Built by freshUI, so in edit mode they stay null until the details request succeeds.
     * UpdateLinkaage and the event handlers read them.
     */
    LinkageConditionsAdapter linkageConditionsAdapter;
    LinkageActionsAdapter linkageActionsAdapter;
    LinkageWheresAdapter linkageWheresAdapter;

    TextView textLinkageName;       // 联动名称

    /**
     * Working rows of the linkage being edited. In edit mode they are filled once from the details
     * response, and then the adapters are built around them. selectedVisibility reads their sizes,
     * and the time pickers write into whereList by position.
     */
    List<LinkageDetailsResponse.MsgbodyBean.IfListBean> ifList = new ArrayList<>();
    List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> thenList = new ArrayList<>();
    List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> whereList = new ArrayList<>();

    private String TAG = "ActivityLinkageDetails";
    /**
     * Stays empty for a new linkage. UpdateLinkaage uses TextUtils.isEmpty on this field to choose
     * create or update, so a null innerid from the intent also leads to create.
     */
    String innerid = "";

    // Ifs
    List<LinkageActionDeviceResponse.MsgbodyBean> ifDevices;
    // wheres
    List<LinkageActionDeviceResponse.MsgbodyBean> whereDevices;
    // 所有房间
    List<LinkageActionRoomResponse.MsgbodyBean> rooms;

    /**
     * Action-device catalog, fetched by getLinkageActionDevice the first time an action row needs
     * function points and reused while it is non-empty. getDpLisBeanByList searches it by device
     * id.
     */
    List<LinkageActionDeviceResponse.MsgbodyBean> linkageActionDeviceList = null;
    /**
     * Request code passed to LinkageSelectDeviceDPDialog2 and checked again in onActivityResult.
     * gotoSelectDevicePosition records which action row the returned bean replaces.
     */
    int selectDeviceResultCode = 0;
    int gotoSelectDevicePosition = 0;

    /**
     * Set when a typeid 4 action row is tapped. getRuoQiMessageEvent writes the returned message
     * into the row at this index, so it must still point at the same row when the event arrives.
     */
    int actionItemIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_details);
        // Subscribed before anything else starts and unregistered in onDestroy, so the event
        // handlers only run while this screen exists.
        EventBus.getDefault().register(this);
        // initView must come first, because initListener and freshUI dereference the views it
        // looks up. initData resolves the localized strings later used in toasts, alerts and the
        // delay list.
        initView();
        initListener();
        initData();
        Intent intent = getIntent();
        // A linkage passed by the caller means edit mode. Its absence means create mode with empty
        // lists.
        AllLinkageResponse.MsgbodyBean msgbodyBean = (AllLinkageResponse.MsgbodyBean) intent.getSerializableExtra("linkage");
        if (msgbodyBean != null) {
            innerid = msgbodyBean.getInnerid();
            // When the passed linkage has a null innerid, neither branch calls freshUI. The
            // adapters are then never built, and UpdateLinkaage returns at its null-adapter check.
            if (innerid != null) {
                LinkageDetailsRequest linkageDetailsRequest = new LinkageDetailsRequest(innerid);
                MyApplication.mibeeAPI.LinkageDetails(linkageDetailsRequest, SPUtils.getToken(MyApplication.context))
                        .enqueue(new Callback<LinkageDetailsResponse>() {
                            @Override
                            public void onResponse(Call<LinkageDetailsResponse> call, Response<LinkageDetailsResponse> response) {
                                // Only a body with errcode 0 fills the lists. On any other result,
                                // or on a transport failure, freshUI is not called and the
                                // adapters stay null.
                                if (response.body() != null && response.body().getErrcode() == 0) {
                                    Log.e(TAG, gson.toJson(response.body().getMsgbody()));
                                    ifList.addAll(response.body().getMsgbody().getIf_list());
                                    thenList.addAll(response.body().getMsgbody().getThen_list());
                                    whereList.addAll(response.body().getMsgbody().getWhere_list());
                                    // The displayed name comes from the linkage item in the
                                    // intent, not from the details response. The Retrofit enqueue
                                    // callback runs on the Android main thread, so views can be
                                    // touched here.
                                    freshUI(msgbodyBean.getName());
                                }
                            }

                            @Override
                            public void onFailure(Call<LinkageDetailsResponse> call, Throwable t) {
                                NetUtils.netReqEerrotToast(t);
                            }
                        });
            }
        } else {
            // Create mode: freshUI builds adapters over the empty lists at once. The empty name
            // leaves the name view with whatever text the layout gives it.
            title.setText(R.string.createLinkage);
            freshUI("");
        }
        // The dialog is created after the details request is queued. The show and dismiss helpers
        // ignore a null dialog, so an early callback cannot fail on it.
        initLoadingDialog();
        // The catalog fetches run regardless of mode and of the details result. Their fields are
        // only read later, when a condition or where row is tapped.
        getSelectItemdp();
    }

    /**
     * Starts the three catalog requests from a worker thread. Each enqueue returns at once, and
     * the results arrive later through Retrofit callbacks that store them in ifDevices,
     * whereDevices and rooms.
     */
    private void getSelectItemdp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //获取 [联动条件即if]设备列表
                getDeviceIfData();
                //获取 [联动条件即where]设备列表
                getDeviceWhereData();
                //获取房间列表
                getRoomData();
            }
        });
        thread.start();
    }

    /**
     * Requests the project's device catalog of the "if" kind. Success replaces ifDevices. Any
     * failure leaves it as it was, initially null, and getPointedDevice then returns an empty list
     * for condition rows.
     */
    private void getDeviceIfData() {
        ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context), "if");
        MyApplication.mibeeAPI.ActionDevice(actionDeviceRequest, SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<LinkageActionDeviceResponse>() {
                    @Override
                    public void onResponse(Call<LinkageActionDeviceResponse> call, Response<LinkageActionDeviceResponse> response) {
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            Gson gson = new Gson();
                            Log.e(TAG, "联动-动作-设备：" + gson.toJson(response.body()));
                            ifDevices = response.body().getMsgbody();
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkageActionDeviceResponse> call, Throwable t) {
                    }
                });
    }


    /**
     * Same request with the "where" kind. The result goes to whereDevices, used when a where row
     * of typeid 2 is tapped.
     */
    private void getDeviceWhereData() {
        ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context), "where");
        MyApplication.mibeeAPI.ActionDevice(actionDeviceRequest, SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<LinkageActionDeviceResponse>() {
                    @Override
                    public void onResponse(Call<LinkageActionDeviceResponse> call, Response<LinkageActionDeviceResponse> response) {
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            Gson gson = new Gson();
                            Log.e(TAG, "联动-动作-设备：" + gson.toJson(response.body()));
                            whereDevices = response.body().getMsgbody();
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkageActionDeviceResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Fetches the project's rooms and their function points. getPointedRoomDps searches this list
     * for condition typeid 3 and where typeids 3 and 4. On failure rooms keeps its earlier value,
     * initially null, and those lookups return an empty list.
     */
    private void getRoomData() {
        BaseRequest baseRequest = new BaseRequest(SPUtils.getProjectId(MyApplication.context));
        MyApplication.mibeeAPI.ActionRoom(baseRequest, SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<LinkageActionRoomResponse>() {
                    @Override
                    public void onResponse(Call<LinkageActionRoomResponse> call, Response<LinkageActionRoomResponse> response) {
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            Gson gson = new Gson();
                            Log.e(TAG, "联动-动作-设备：" + gson.toJson(response.body()));
                            rooms = response.body().getMsgbody();
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkageActionRoomResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Rebuilds all three adapters from the current lists, then recomputes the add-control
     * visibility. An empty or null name leaves the name view unchanged.
     */
    private void freshUI(String name) {
        if (!TextUtils.isEmpty(name)) {
            textLinkageName.setText(name);
        }
        // 联动的条件(if)
        setConditionRecyclerViewData();
        // 联动的动作(then)
        setActionRecyclerViewData();
        // 联动的where
        setWhereRecyclerViewData();
        selectedVisibility();
    }


    /**
     * Resolves every localized message from the application context once. The callbacks and
     * dialogs below read these fields, so this must run before any request can finish, which is
     * why onCreate calls it before sending one.
     */
    private void initData() {
        hint = MyApplication.context.getString(R.string.hint);
        certain = MyApplication.context.getString(R.string.confirm);
        getLinkageDeviceFailed = MyApplication.context.getString(R.string.getLinkageDeviceFailed);
        updateLinkageSuccessful = MyApplication.context.getString(R.string.updateLinkageSuccessful);
        updateLinkageFailed = MyApplication.context.getString(R.string.updateLinkageFailed);
        addLinkageSuccessful = MyApplication.context.getString(R.string.createLinkageSuccessful);
        addLinkageFailed = MyApplication.context.getString(R.string.createLinkageFailed);
        pleaseCheckLinkageNameParameterAction =
                MyApplication.context.getString(R.string.pleaseCheckLinkageNameParameterAction);
        becomes = MyApplication.context.getString(R.string.becomes);
        moreThan = MyApplication.context.getString(R.string.moreThan);
        lessThan = MyApplication.context.getString(R.string.lessThan);
        equal = MyApplication.context.getString(R.string.equal);
        notEqualTo = MyApplication.context.getString(R.string.notEqualTo);
        immediatelyCarriedOut = MyApplication.context.getString(R.string.immediatelyCarriedOut);
        second = MyApplication.context.getString(R.string.second);
        minute = MyApplication.context.getString(R.string.minute);
        keepLeastOneLinkageAction = MyApplication.context.getString(R.string.keepLeastOneLinkageAction);
    }

    /**
     * Busy indicator shared by the save request and the action-device lookup. It is null until
     * initLoadingDialog runs.
     */
    Dialog loadingDialog = null;

    private void initLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    /**
     * Shows only when not already showing, so repeated calls do not stack. dismissLoadingDialog is
     * likewise a no-op when the dialog is hidden or null.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Each call creates a new layout manager and adapter over whereList, so another freshUI call
     * replaces the adapter instead of reusing it. The where click listener is attached here.
     */
    private void setWhereRecyclerViewData() {
        recyclerView_wheres.setLayoutManager(new LinearLayoutManager(this));
        linkageWheresAdapter = new LinkageWheresAdapter(whereList);
        linkageWheresAdapter.setItemclick(itemWhereClickListener);
        recyclerView_wheres.setAdapter(linkageWheresAdapter);
    }

    /**
     * Same setup for thenList, with the action click listener attached.
     */
    private void setActionRecyclerViewData() {
        recyclerView_actions.setLayoutManager(new LinearLayoutManager(this));
        linkageActionsAdapter = new LinkageActionsAdapter(thenList);
        linkageActionsAdapter.setItemclick(actionitemClickListener);
        recyclerView_actions.setAdapter(linkageActionsAdapter);
    }

    /**
     * Same setup for ifList, with the condition click listener attached.
     */
    private void setConditionRecyclerViewData() {
        recyclerView_conditions.setLayoutManager(new LinearLayoutManager(this));
        linkageConditionsAdapter = new LinkageConditionsAdapter(ifList);
        linkageConditionsAdapter.setItemclick(itemIfClickListener);
        recyclerView_conditions.setAdapter(linkageConditionsAdapter);
    }


    /**
     * Linear search of the cached action-device catalog. It returns the first entry whose device
     * id matches, skipping null entries. It returns null when the cache is null, is empty or has
     * no such id.
     */
    private LinkageActionDeviceResponse.MsgbodyBean getDpLisBeanByList(int deviceid) {
        LinkageActionDeviceResponse.MsgbodyBean msgbodyBean = null;
        if (linkageActionDeviceList != null) {
            int size = linkageActionDeviceList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    msgbodyBean = linkageActionDeviceList.get(i);
                    if (msgbodyBean != null && msgbodyBean.getDeviceid() == deviceid) {
                        return msgbodyBean;
                    }
                }
            }
        }

        return null;
    }


    /**
     * The empty-state add row and the compact add control of each section get the same handler,
     * and onClick treats both ids of a pair as one action.
     */
    private void initListener() {
        linearLayout_add_condition.setOnClickListener(this);
        linearLayout_add_where.setOnClickListener(this);
        relative_layout_add_condition.setOnClickListener(this);
        linearLayout_add_action.setOnClickListener(this);
        relative_layout_add_action.setOnClickListener(this);
        relative_layout_add_where.setOnClickListener(this);

        goback.setOnClickListener(this);
        text_add.setOnClickListener(this);
        textLinkageName.setOnClickListener(this);
    }

    private void initView() {
        // Every view found here is dereferenced right away in initListener, so each id must exist
        // in activity_linkage_details.
        textLinkageName = (TextView) findViewById(R.id.textLinkageName);
        goback = findViewById(R.id.goback);
        title = (TextView) findViewById(R.id.title);
        text_add = findViewById(R.id.text_add);

        linearLayout_add_condition = findViewById(R.id.linearLayout_add_condition);
        linearLayout_add_where = findViewById(R.id.linearLayout_add_where);
        linearLayout_add_action = findViewById(R.id.linearLayout_add_action);
        relative_layout_add_condition = findViewById(R.id.relative_layout_add_condition);
        relative_layout_add_where = findViewById(R.id.relative_layout_add_where);
        relative_layout_add_action = findViewById(R.id.relative_layout_add_action);
        recyclerView_conditions = (RecyclerView) findViewById(R.id.recyclerView_conditions);
        recyclerView_wheres = (RecyclerView) findViewById(R.id.recyclerView_wheres);
        recyclerView_actions = (RecyclerView) findViewById(R.id.recyclerView_actions);
    }

    // 修改联动的名称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinkageNameEvent(LinkageNameEvent linkageNameEvent) {
        // A null event or a null name keeps the current text. An empty string is applied, and
        // UpdateLinkaage then refuses to save and shows the check-name message.
        if (linkageNameEvent != null) {
            if (linkageNameEvent.getLinkage_name() != null) {
                textLinkageName.setText(linkageNameEvent.getLinkage_name());
            }
        }
    }

    @Override
    protected void onResume() {
        // Recomputes the add controls whenever the screen returns to the front, since event
        // handlers may have added rows while a child screen was open.
        super.onResume();
        selectedVisibility();
    }

    // 列表有数据时切换添加控件的显示
    private void selectedVisibility() {
        // Only a non-empty list changes anything: its empty-state add row is hidden and the
        // compact add control shown. An empty list leaves both views as they are, so removing
        // every where row does not bring the empty-state row back.
        if (ifList != null && ifList.size() > 0) {
            if (linearLayout_add_condition != null && relative_layout_add_condition != null) {
                linearLayout_add_condition.setVisibility(View.GONE);
                relative_layout_add_condition.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_condition.setVisibility(View.VISIBLE);
                relative_layout_add_condition.setVisibility(View.GONE);
            }
        }
        if (thenList != null && thenList.size() > 0) {
            if (linearLayout_add_action != null && relative_layout_add_action != null) {
                linearLayout_add_action.setVisibility(View.GONE);
                relative_layout_add_action.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_action.setVisibility(View.VISIBLE);
                relative_layout_add_action.setVisibility(View.GONE);
            }
        }
        if (whereList != null && whereList.size() > 0) {
            if (linearLayout_add_where != null && relative_layout_add_where != null) {
                linearLayout_add_where.setVisibility(View.GONE);
                relative_layout_add_where.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_where.setVisibility(View.VISIBLE);
                relative_layout_add_where.setVisibility(View.GONE);
            }
        }
    }

    //添加联动条件成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageIfEvent(AddLinkageIfEvent addLinkageIfEvent) {
        // Before the condition adapter exists, which in edit mode means the details are still
        // loading, new rows go into ifList. The later details addAll and freshUI then include them
        // after they are appended. Once the adapter exists, rows go into its data and the list is
        // redrawn.
        if (addLinkageIfEvent != null) {
            if (addLinkageIfEvent.getMsgbodyBeanList() != null) {
                if (linkageConditionsAdapter == null) {
                    ifList.addAll(addLinkageIfEvent.getMsgbodyBeanList());
                    return;
                }
                linkageConditionsAdapter.getData().addAll(addLinkageIfEvent.getMsgbodyBeanList());
                linkageConditionsAdapter.notifyDataSetChanged();
            }
        }
    }

    //添加联动动作成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageActionEvent(AddLinkageActionEvent addLinkageActionEvent) {
        // Appends the returned action rows to the adapter's data and redraws. The action adapter
        // must already have been built by freshUI when this event arrives.
        if (addLinkageActionEvent != null) {
            if (addLinkageActionEvent.getThenList() != null) {
                linkageActionsAdapter.getData().addAll(addLinkageActionEvent.getThenList());
                linkageActionsAdapter.notifyDataSetChanged();
            }
        }
    }

    //添加联动执行where成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageWhereEvent(AddLinkageWhereEvent addLinkageWhereEvent) {
        // Appends new where rows to the where adapter's data. Like the action handler, it requires
        // freshUI to have run.
        if (addLinkageWhereEvent != null) {
            if (addLinkageWhereEvent.getMsgbodyBeanList() != null) {
                linkageWheresAdapter.getData().addAll(addLinkageWhereEvent.getMsgbodyBeanList());
                linkageWheresAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRuoQiMessageEvent(RuoQiMessage message) {
        // Stores the message's toString form as the app message of the row at actionItemIndex.
        // Tapping a typeid 4 row parses that text back with Gson into a RuoQiMessage, so the
        // stored form and the parsed form have to match.
        String strMessage = message.toString();
        linkageActionsAdapter.getData(actionItemIndex).setAppmessage(strMessage);
        linkageActionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by clicked view id. Back finishes without saving, the name view opens
        // LinkageDialog5, and the done view saves. The two views of each add pair share one case.
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.textLinkageName:
                startActivity(new Intent(this, LinkageDialog5.class));
                break;
            case R.id.text_add:
                UpdateLinkaage();
                break;
            case R.id.relative_layout_add_condition:
            case R.id.linearLayout_add_condition:
                startActivity(new Intent(this, LinkageIfActivity.class));
                break;
            case R.id.relative_layout_add_where:
            case R.id.linearLayout_add_where:
                startActivity(new Intent(this, LinkageWhereActivity.class));
                break;
            case R.id.relative_layout_add_action:
            case R.id.linearLayout_add_action:
                // Only the action screen receives data: the current thenList wrapped in an
                // AddLinkageActionEvent extra. The condition and where screens are started with no
                // extras.
                Intent intent = new Intent(this, LinkageActionActivity.class);
                intent.putExtra("AddLinkageActionEvent", new AddLinkageActionEvent(thenList));
                startActivity(intent);
                break;
        }
    }

    //  创建或更新联动
    public void UpdateLinkaage() {
        // Shown before any checks. Every early exit and both the success and failure callbacks of
        // create and update dismiss it again.
        showLoadingDialog();
        String linkageName = textLinkageName.getText().toString();
        String projectId = SPUtils.getProjectId(MyApplication.context);
        String myGuid = SPUtils.getMyGuid(MyApplication.context);
        // Nothing is sent while the condition or action adapter is null, which happens in edit
        // mode until the details request has succeeded.
        if (linkageConditionsAdapter == null || linkageActionsAdapter == null) {
            dismissLoadingDialog();
            return;
        }
        //if要写的内容
        List<UpdateLinageRequest.LinkageBean.IfListBean> if_list = new ArrayList<UpdateLinageRequest.LinkageBean.IfListBean>();
        // Rows are converted in display order. A row whose typeid the converter does not handle
        // still yields a request bean with default fields, so list lengths match the adapters.
        for (int i = 0; i < linkageConditionsAdapter.getData().size(); i++) {
            if_list.add(zuZhuangUpdateLinkageBodyLinkageBeanIfListBean(linkageConditionsAdapter.getData(i)));
        }
        //then要写的内容
        List<UpdateLinageRequest.LinkageBean.ThenListBean> then_list = new ArrayList<UpdateLinageRequest.LinkageBean.ThenListBean>();
        for (int i = 0; i < linkageActionsAdapter.getData().size(); i++) {
            then_list.add(zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(linkageActionsAdapter.getData(i)));
        }
        //where要写的内容
        List<UpdateLinageRequest.LinkageBean.WhereListBean> where_list = new ArrayList<UpdateLinageRequest.LinkageBean.WhereListBean>();
        for (int i = 0; i < linkageWheresAdapter.getData().size(); i++) {
            where_list.add(zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(linkageWheresAdapter.getData(i)));
        }
        // Checked after conversion. A missing project id or user guid from SPUtils, or an empty
        // name, shows one combined message and sends nothing. Empty condition or action lists are
        // not rejected here.
        if (projectId == null || myGuid == null || TextUtils.isEmpty(linkageName)) {
            dismissLoadingDialog();
            Toast.makeText(MyApplication.context, pleaseCheckLinkageNameParameterAction, Toast.LENGTH_LONG).show();
        } else {
            UpdateLinageRequest.LinkageBean linkageBean = new UpdateLinageRequest.LinkageBean();
            linkageBean.setName(linkageName);
            linkageBean.setProjectid(projectId);
            // mOff is only ever assigned 0 in this class, so every request carries 0 here.
            linkageBean.setOff(mOff);
            // innerid is empty or null for a new linkage. The branch just below tests this same
            // field to pick the endpoint.
            linkageBean.setInnerid(innerid);
            linkageBean.setOwner(myGuid);
            linkageBean.setIf_list(if_list);
            linkageBean.setThen_list(then_list);
            linkageBean.setWhere_list(where_list);
            UpdateLinageRequest addLinkageBody = new UpdateLinageRequest(linkageBean);
            Log.e(TAG, "--addLinkageBody--" + addLinkageBody.toString());
            // Create and update use different endpoints and response types, but both are read the
            // same way: a body with errcode 0 is success, and anything else, including a null
            // body, is failure.
            if (TextUtils.isEmpty(innerid)) {
                MyApplication.mibeeAPI.CreateLinkage(addLinkageBody, SPUtils.getToken(MyApplication.context))
                        .enqueue(new Callback<SendCode>() {
                            @Override
                            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                                dismissLoadingDialog();
                                if (response.body() != null && response.body().getErrcode() == 0) {
                                    Toast.makeText(MyApplication.context, addLinkageSuccessful, Toast.LENGTH_LONG).show();
                                    // Success closes the editor. On failure the screen stays open
                                    // with all edits still in the adapters, and the done view can
                                    // be pressed again.
                                    finish();
                                } else {
                                    Toast.makeText(MyApplication.context, addLinkageFailed, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SendCode> call, Throwable t) {
                                dismissLoadingDialog();
                                Toast.makeText(MyApplication.context, addLinkageFailed, Toast.LENGTH_LONG).show();
                            }
                        });
            } else {
                // Update path for an existing linkage, keyed by the innerid already set on the
                // bean. Its outcomes mirror the create path, but with the update messages.
                MyApplication.mibeeAPI.UpdateLinkage(addLinkageBody, SPUtils.getToken(MyApplication.context))
                        .enqueue(new Callback<LinkageActionScenarioResponse>() {
                            @Override
                            public void onResponse(Call<LinkageActionScenarioResponse> call, Response<LinkageActionScenarioResponse> response) {
                                dismissLoadingDialog();
                                if (response.body() != null && response.body().getErrcode() == 0) {
                                    Toast.makeText(MyApplication.context, updateLinkageSuccessful, Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(MyApplication.context, updateLinkageFailed, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<LinkageActionScenarioResponse> call, Throwable t) {
                                dismissLoadingDialog();
                                Toast.makeText(MyApplication.context, updateLinkageFailed, Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching this instance after it is gone. Dismissing the
        // loading dialog avoids leaving it showing over a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
    }

    //接受If条件对话框消息.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIFBean(LinkageThreeDpDialogEventForIf ltddefi) {
        // Applies a choice from LinkageThreeDpDialogForIf. The event's row index selects the
        // condition and its dp index selects an entry in that row's function-point list. Operator
        // and value come from the event, and dpid, name, description, text, values, type, range,
        // step and unit come from the chosen entry. Example: row 1, dp index 2 copies the third
        // entry onto row 1, and for a room row its dpid is 2, because the tap handler numbered
        // them by position.
        if (ltddefi != null) {
            LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean = linkageConditionsAdapter.getData(ltddefi.getIfListBeanIndex());
            LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = ifListBean.getDplistBeanList().get(ltddefi.getDpIndex());
            ifListBean.setOperator(ltddefi.getOperator());
            ifListBean.setData(ltddefi.getData());
            ifListBean.setDpid(dplistBean.getDpid());
            ifListBean.setDp_name(dplistBean.getName());
            ifListBean.setDp_desc(dplistBean.getDesc());
            ifListBean.setDp_text(dplistBean.getText());
            ifListBean.setDp_values(dplistBean.getValues());
            ifListBean.setDp_type(dplistBean.getType());
            ifListBean.setDp_max(dplistBean.getMax());
            ifListBean.setDp_min(dplistBean.getMin());
            ifListBean.setDp_step(dplistBean.getStep());
            ifListBean.setDp_unit(dplistBean.getUnit());
            linkageConditionsAdapter.notifyDataSetChanged();
        }
    }

    //接受Then的回调消息.(app消息)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent(ThenBeanEvent thenBeanEvent) {
        // Writes a new app message to the action row named by the event's index. For typeid 1
        // rows, LinkageDialog4 is opened with that row index as its "index" extra.
        if (thenBeanEvent != null) {
            linkageActionsAdapter.getData(thenBeanEvent.getIndex()).setAppmessage(thenBeanEvent.getMessage());
            linkageActionsAdapter.notifyDataSetChanged();
        }
    }

    //接受Then的回调消息.(场景延迟执行时间)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent2(ThenBeanEvent2 thenBeanEvent2) {
        // getData() is cast to int, so any fraction is dropped before it is stored as the row's
        // timeout. showDialog3 opens LinkageDialog2 with the row index for typeid 3 rows.
        if (thenBeanEvent2 != null) {
            Log.e(TAG, "场景延迟执行时间" + thenBeanEvent2.getData());
            linkageActionsAdapter.getData(thenBeanEvent2.getIndex()).setTimeout((int) thenBeanEvent2.getData());
            linkageActionsAdapter.notifyDataSetChanged();
        }
    }

    //then设备属性的回调消息。包含延迟时间和控制数值两个属性。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent3(ThenBeanEvent3 thenBeanEvent3) {
        // Writes both the delay and the control value of one action row, then redraws once for
        // both changes.
        if (thenBeanEvent3 != null) {
            Log.e(TAG, "设备延迟执行时间" + thenBeanEvent3.getTime_out());
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setTimeout(thenBeanEvent3.getTime_out());
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setData(thenBeanEvent3.getData());
            linkageActionsAdapter.notifyDataSetChanged();
        }
    }

    //接受where执行功能点的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWhereBean(LinkageThreeDpDialogEventForWhere linkageThreeDpDialogEventForWhere) {
        // Same copy as getIFBean, but for where rows. The event's getIfListBeanIndex() holds the
        // where row index, and its dp index points into that row's function-point list.
        if (linkageThreeDpDialogEventForWhere != null) {
            LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean = linkageWheresAdapter.getData(linkageThreeDpDialogEventForWhere.getIfListBeanIndex());
            LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = whereListBean.getDplistBeanList().get(linkageThreeDpDialogEventForWhere.getDpIndex());
            whereListBean.setOperator(linkageThreeDpDialogEventForWhere.getOperator());
            whereListBean.setData(linkageThreeDpDialogEventForWhere.getData());
            whereListBean.setDpid(dplistBean.getDpid());
            whereListBean.setDp_name(dplistBean.getName());
            whereListBean.setDp_desc(dplistBean.getDesc());
            whereListBean.setDp_text(dplistBean.getText());
            whereListBean.setDp_values(dplistBean.getValues());
            whereListBean.setDp_type(dplistBean.getType());
            whereListBean.setDp_max(dplistBean.getMax());
            whereListBean.setDp_min(dplistBean.getMin());
            whereListBean.setDp_step(dplistBean.getStep());
            whereListBean.setDp_unit(dplistBean.getUnit());
            linkageWheresAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 联动的条件If选择设备功能点对话框
     *
     * @param ifListBean  线上联动条件实体类
     * @param index       序号
     * @param dpid        功能点
     * @param operator    运算符
     * @param doubleValue 控制值
     */
    private void showSelectIfDpDialog(LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean, int index, int dpid, String operator, double doubleValue) {
        // Hands the dialog the row's function-point list together with its current dpid, operator
        // and value. The index travels with the data, and getIFBean uses it to find the row again.
        LinkageThreeDpDialogEventForIf linkageThreeDpDialogEventForIf =
                new LinkageThreeDpDialogEventForIf(ifListBean.getDplistBeanList(), index, dpid, operator, doubleValue);
        Intent intent = new Intent(this, LinkageThreeDpDialogForIf.class);
        intent.putExtra("LinkageDialogData", linkageThreeDpDialogEventForIf);
        startActivity(intent);
    }

    /**
     * 联动的条件Where选择设备功能点对话框
     *
     * @param whereListBean  线上联动条件实体类
     * @param index          序号
     */
    private void showSelectWhereDpDialog(LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean, int index) {
        // Where variant: the current dpid, operator and value are read from the bean itself rather
        // than passed in. The same "LinkageDialogData" extra key is used as for conditions.
        LinkageThreeDpDialogEventForWhere ltdedfw = new LinkageThreeDpDialogEventForWhere(whereListBean.getDplistBeanList(), index, whereListBean.getDpid(), whereListBean.getOperator(), whereListBean.getData());
        Intent intent = new Intent(this, LinkageThreeDpDialogForWhere.class);
        intent.putExtra("LinkageDialogData", ltdedfw);
        startActivity(intent);
    }

    /**
     * Unit labels and the zero-delay label used in the delay list built by showDialog3. They are
     * set by initData.
     */
    private String minute;
    private String second;
    private String immediatelyCarriedOut;

    /**
     * Builds 65 delay labels by position: 0 is the immediate-execution label, 1 to 59 are that
     * many seconds, and 60 to 64 become 1 to 5 minutes.
     */
    private void showDialog3(int index) {
        List<String> list = new ArrayList<>();
        // Example trace: i = 30 takes the default branch and gives "30" plus the second label, and
        // i = 62 gives "3" plus the minute label. The label's position in the list is not what the
        // row stores, and getThenBeanEvent2 stores whatever value its event carries.
        for (int i = 0; i < 65; i++) {
            if (i != 0) {
                switch (i) {
                    case 60:
                        list.add("1" + minute);
                        break;
                    case 61:
                        list.add("2" + minute);
                        break;
                    case 62:
                        list.add("3" + minute);
                        break;
                    case 63:
                        list.add("4" + minute);
                        break;
                    case 64:
                        list.add("5" + minute);
                        break;
                    default:
                        list.add(i + second);
                        break;
                }
            } else {
                list.add(immediatelyCarriedOut);
            }
        }
        // The labels and the action row index go to LinkageDialog2 as extras. The row is then
        // updated by getThenBeanEvent2, which has no reference to this list.
        ScenarioDialogDataEvent scenarioDialogDataEvent = new ScenarioDialogDataEvent(list);
        Intent intent = new Intent(this, LinkageDialog2.class);
        intent.putExtra("ScenarioDialogDataEvent", scenarioDialogDataEvent);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * 跳转到设备功能点选择页面
     *
     * @param thenListBean 设备功能点
     */
    private void gotoSelectLinkageDevice(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // Null rows are ignored. A row that already has function points opens the picker at once.
        // Otherwise the action-device catalog is loaded or reused first, and the handler opens the
        // picker after attaching them.
        if (thenListBean != null) {
            if (thenListBean.getDplistBeanList() != null) {
                Intent intent = new Intent(this, LinkageSelectDeviceDPDialog2.class);
                intent.putExtra("ThenListBean", thenListBean);
                startActivityForResult(intent, selectDeviceResultCode);
            } else {
                getLinkageActionDevice(thenListBean);
            }
        }
    }

    /**
     * Message codes for the handler below: the first means the action-device catalog is available,
     * the second that fetching it failed.
     */
    int queryLinkageActionDeviceSuccessful = 0;
    int queryLinkageActionDeviceFail = 1;
    /**
     * Created on the main thread by the field initializer with the no-argument constructor, so it
     * is bound to the main looper. handleMessage therefore runs there even when a message is sent
     * from a network callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == queryLinkageActionDeviceSuccessful) {
                dismissLoadingDialog();

                LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) msg.obj;
                // Looks up the row's device in the cached catalog. When no device matches, the
                // loading dialog is dismissed and nothing else happens: no picker and no alert.
                LinkageActionDeviceResponse.MsgbodyBean msgbodyBean =
                        getDpLisBeanByList(thenListBean.getDeviceid());
                if (msgbodyBean != null) {
                    // The function points stay attached to the row, so the next tap on it opens
                    // the picker directly through gotoSelectLinkageDevice.
                    thenListBean.setDplistBeanList(msgbodyBean.getDplist());
                    Intent intent = new Intent(ActivityLinkageAddAndEdit.this, LinkageSelectDeviceDPDialog2.class);
                    intent.putExtra("ThenListBean", thenListBean);
                    startActivityForResult(intent, selectDeviceResultCode);
                }
            } else if (msg.what == queryLinkageActionDeviceFail) {
                dismissLoadingDialog();
                // Failure shows a single-button alert built from the localized hint, failure
                // message and confirm strings. The button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLinkageAddAndEdit.this);
                builder.setTitle(hint);
                builder.setMessage(getLinkageDeviceFailed);
                builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    /**
     * 获取联动的执行动作设备。
     */
    private void getLinkageActionDevice(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // A non-empty cache posts success through the handler at once, without a request.
        // Otherwise the catalog is fetched with the one-argument request, unlike the "if" and
        // "where" fetches, and the result is posted as success or failure. A successful but empty
        // catalog is cached, yet it is refetched on the next tap because of the size check.
        if (linkageActionDeviceList != null && linkageActionDeviceList.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = queryLinkageActionDeviceSuccessful;
            msg.obj = thenListBean;
            handler.sendMessage(msg);
        } else {
            showLoadingDialog();
            ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context));
            MyApplication.mibeeAPI.ActionDevice(actionDeviceRequest, SPUtils.getToken(MyApplication.context))
                    .enqueue(new Callback<LinkageActionDeviceResponse>() {
                        @Override
                        public void onResponse(Call<LinkageActionDeviceResponse> call, Response<LinkageActionDeviceResponse> response) {
                            // A null body, a non-zero errcode and a transport failure all post the
                            // same failure message, and each path carries the row so the handler
                            // receives it either way.
                            if (response.body() != null) {
                                if (response.body().getErrcode() == 0) {
                                    linkageActionDeviceList = response.body().getMsgbody();
                                    Message msg = handler.obtainMessage();
                                    msg.what = queryLinkageActionDeviceSuccessful;
                                    msg.obj = thenListBean;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = queryLinkageActionDeviceFail;
                                    msg.obj = thenListBean;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = queryLinkageActionDeviceFail;
                                msg.obj = thenListBean;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onFailure(Call<LinkageActionDeviceResponse> call, Throwable t) {
                            Message msg = handler.obtainMessage();
                            msg.what = queryLinkageActionDeviceFail;
                            msg.obj = thenListBean;
                            handler.sendMessage(msg);
                        }
                    });
        }
    }

    /**
     * Condition row taps open the function-point dialog, and deletes keep at least one condition.
     * The other interface callbacks have no effect for this list.
     */
    ItemClickListener itemIfClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            // Function points are attached only when the row has none yet. Later taps reuse the
            // list already on the bean.
            LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean = linkageConditionsAdapter.getData(index);
            if (ifListBean.getDplistBeanList() == null) {
                // Device conditions take their points from ifDevices by device id. A missing
                // catalog or device gives an empty list.
                if (ifListBean.getTypeid() == 2) {
                    ifListBean.setDplistBeanList(getPointedDevice(ifListBean.getDeviceid(), ifDevices));
                } else if (ifListBean.getTypeid() == 3) {
                    // Room conditions take their points from the room list. When the room name
                    // equals the fixed literal, the lookup ignores the room id and takes the first
                    // room whose getOut() is 1.
                    ifListBean.setDplistBeanList(getPointedRoomDps(ifListBean.getRoomid(),
                            ifListBean.getRoomname().equals("室外")));
                }
            }
            // Room points are renumbered 0 to n-1 by position on every tap. The dialog and
            // getIFBean then see dpid equal to list index, and the dp name is what
            // zuZhuangUpdateLinkageBodyLinkageBeanIfListBean sends as dptag.
            if (ifListBean.getTypeid() == 3) {
                List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList = ifListBean.getDplistBeanList();
                for (int i = 0; i < dplistBeanList.size(); i++) {
                    dplistBeanList.get(i).setDpid(i);
                }
            }
            showSelectIfDpDialog(ifListBean, index, ifListBean.getDpid(), ifListBean.getOperator(), ifListBean.getData());
        }

        @Override
        public void onRightDeleteClick(int position) {
            // Refuses to delete while only one condition remains and shows the keep-at-least-one
            // message instead. With two or more, the row at position is removed and the list
            // redrawn.
            if (linkageConditionsAdapter != null) {
                if (linkageConditionsAdapter.getData().size() > 1) {
                    linkageConditionsAdapter.getData().remove(position);
                    linkageConditionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(keepLeastOneLinkageAction);
                }
            }
        }

        @Override
        public void openAndColseLinkage(int position) {

        }

        @Override
        public void onPlayAndPauseclick(View v, int position) {

        }

        @Override
        public void onRightSetRemarkClick(int position) {

        }

        @Override
        public void openAndColseChildPermissions(int position) {

        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {

        }
    };
    ItemClickListener actionitemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = linkageActionsAdapter.getData(index);
            if (thenListBean == null) {
                return;
            }
            // Row typeid picks the editor. 1 opens a text dialog with the row index. 2 remembers
            // the row for onActivityResult and opens the function-point picker. 3 opens the delay
            // list. 4 parses the stored app message with Gson and opens its settings screen. Other
            // typeids do nothing.
            switch (thenListBean.getTypeid()) {
                case 1:
                    startActivity(new Intent(ActivityLinkageAddAndEdit.this, LinkageDialog4.class).putExtra("index", index));
                    break;
                case 2: {
                    gotoSelectDevicePosition = index;
                    gotoSelectLinkageDevice(thenListBean);
                    break;
                }
                case 3:
                    showDialog3(index);
                    break;
                case 4:
                    // Recorded before the settings screen opens, because getRuoQiMessageEvent
                    // writes the returned message to whichever row this index names.
                    actionItemIndex = index;
                    String appMessage = linkageActionsAdapter.getData(index).getAppmessage();
                    RuoQiMessage ruoQiMessage = gson.fromJson(appMessage, RuoQiMessage.class);
                    Intent intent = new Intent(ActivityLinkageAddAndEdit.this, RuoQiSettingActivity.class);
                    intent.putExtra("ruo_qi_message", ruoQiMessage);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onRightDeleteClick(int position) {
            // Same minimum as for conditions: the last action cannot be removed, and the shared
            // keep-at-least-one message is shown instead.
            if (linkageActionsAdapter != null) {
                if (linkageActionsAdapter.getData().size() > 1) {
                    linkageActionsAdapter.getData().remove(position);
                    linkageActionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(keepLeastOneLinkageAction);
                }
            }
        }

        @Override
        public void openAndColseLinkage(int position) {
        }

        @Override
        public void onPlayAndPauseclick(View v, int position) {
        }

        @Override
        public void onRightSetRemarkClick(int position) {
        }

        @Override
        public void openAndColseChildPermissions(int position) {
        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {
        }
    };
    LinkageWhereItemClickListener itemWhereClickListener = new LinkageWhereItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean = linkageWheresAdapter.getData(index);
            // Unlike conditions, an empty list also triggers reloading. Typeid 2 uses
            // whereDevices, typeid 3 matches the room by id, and typeid 4 takes the first room
            // whose getOut() is 1, ignoring the id.
            if (whereListBean.getDplistBeanList() == null ||
                    whereListBean.getDplistBeanList().size() == 0) {
                if (whereListBean.getTypeid() == 2) {
                    whereListBean.setDplistBeanList(getPointedDevice(whereListBean.getDeviceid(), whereDevices));
                } else if (whereListBean.getTypeid() == 3) {
                    whereListBean.setDplistBeanList(getPointedRoomDps(whereListBean.getRoomid(), false));
                } else if (whereListBean.getTypeid() == 4) {
                    whereListBean.setDplistBeanList(getPointedRoomDps(whereListBean.getRoomid(), true));
                }
            }
            // Only typeid 3 rows are renumbered by position. Typeid 4 room points keep the dpids
            // they came with, and those are what getWhereBean copies and the request sends.
            if (whereListBean.getTypeid() == 3) {
                List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList = whereListBean.getDplistBeanList();
                for (int i = 0; i < dplistBeanList.size(); i++) {
                    dplistBeanList.get(i).setDpid(i);
                }
            }
            showSelectWhereDpDialog(whereListBean, index);
        }

        @Override
        public void onRightDeleteClick(int position) {
            // Where rows have no minimum: every row, including the last, can be deleted, and the
            // add controls are not switched back by selectedVisibility.
            if (linkageWheresAdapter != null) {
                linkageWheresAdapter.getData().remove(position);
                linkageWheresAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void openAndColseLinkage(int position) {
        }

        @Override
        public void onPlayAndPauseclick(View v, int position) {
        }

        @Override
        public void onRightSetRemarkClick(int position) {
        }

        @Override
        public void openAndColseChildPermissions(int position) {
        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {
        }

        @Override
        public void setStartTime(int position) {
            // The picker opens at 00:00 in 24-hour mode. Inside onTimeSet, minute is the picker's
            // value and shadows the minute label field.
            new TimePickerDialog(ActivityLinkageAddAndEdit.this, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if (whereList != null && whereList.size() > 0) {
                        String hour = hourOfDay + "";
                        // Both parts are zero-padded to two digits, so 7 and 5 give "07:05" and 14
                        // and 30 give "14:30". This HH:mm string is what the where converter sends
                        // as begintime for typeid 1 rows.
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        }
                        String min = minute + "";
                        if (minute < 10) {
                            min = "0" + minute;
                        }
                        // Writes into whereList rather than the adapter's data, then redraws the
                        // where adapter. The redraw happens even when the list is empty and
                        // nothing was written.
                        whereList.get(position).setBegintime(hour + ":" + min);
                    }
                    linkageWheresAdapter.notifyDataSetChanged();
                }
            }, 0, 0, true).show();
        }

        @Override
        public void setEndTime(int position) {
            // End-time twin of setStartTime with the same zero padding. The picker starts at
            // 23:59, and the value goes to the row's endtime.
            new TimePickerDialog(ActivityLinkageAddAndEdit.this, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if (whereList != null && whereList.size() > 0) {
                        String hour = hourOfDay + "";
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        }
                        String min = minute + "";
                        if (minute < 10) {
                            min = "0" + minute;
                        }
                        whereList.get(position).setEndtime(hour + ":" + min);
                    }
                    linkageWheresAdapter.notifyDataSetChanged();
                }
            }, 23, 59, true).show();
        }
    };


    /**
     * Localized texts filled by initData from string resources.
     */
    private String moreThan;
    private String lessThan;
    private String equal;
    private String notEqualTo;
    private String getLinkageDeviceFailed;

    //=== About Linkage
    private String updateLinkageSuccessful;
    private String updateLinkageFailed;
    private String addLinkageSuccessful;
    private String addLinkageFailed;
    private String pleaseCheckLinkageNameParameterAction;
    private String becomes;
    /**
     * Shown when a delete would remove the last condition or the last action.
     */
    private String keepLeastOneLinkageAction;
    private String certain;
    private String hint;

    /**
     * Returns the function-point list of the first device whose id matches. A null catalog or no
     * match gives a new empty list, so callers always receive a non-null list.
     */
    private List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> getPointedDevice(int deviceId,
                                                                                      List<LinkageActionDeviceResponse.MsgbodyBean> devices) {
        if (devices == null) {
            return new ArrayList<>();
        }
        for (LinkageActionDeviceResponse.MsgbodyBean msgbodyBean : devices) {
            if (msgbodyBean.getDeviceid() == deviceId) {
                return msgbodyBean.getDplist();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Value sent as the linkage's off field by UpdateLinkaage. It is only ever 0 in this class.
     */
    int mOff = 0;

    // 返回指定房间的功能点列表
    private List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> getPointedRoomDps(String roomId, boolean isOutRoom) {
        // In outdoor mode the id is ignored and the first room with getOut() equal to 1 is
        // returned. Otherwise the first room whose innerid equals roomId is returned, and roomId
        // must then be non-null. A null catalog or no match gives a new empty list.
        if (rooms == null) {
            return new ArrayList<>();
        }
        for (LinkageActionRoomResponse.MsgbodyBean msgbodyBean : rooms) {
            if (isOutRoom) {
                if (msgbodyBean.getOut() == 1) {
                    return msgbodyBean.getDplist();
                }
            } else {
                if (roomId.equals(msgbodyBean.getInnerid())) {
                    return msgbodyBean.getDplist();
                }
            }
        }
        return new ArrayList<>();
    }

    //组装创建或者修改联动时 联动条件 “if”的
    public UpdateLinageRequest.LinkageBean.IfListBean zuZhuangUpdateLinkageBodyLinkageBeanIfListBean(LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean) {
        // Maps a displayed condition to its request form by typeid. Device conditions (2) send
        // device id, dpid, operator and value with an empty time. Room conditions (3) send room
        // id, the dp name as dptag, operator, value and time, with device id and dpid forced to 0.
        // A null row or any other typeid yields a bean with only its defaults.
        UpdateLinageRequest.LinkageBean.IfListBean ifListBean1 = new UpdateLinageRequest.LinkageBean.IfListBean();
        if (ifListBean != null) {
            switch (ifListBean.getTypeid()) {
                case 2:
                    ifListBean1.setTypeid(2);
                    ifListBean1.setOperator(ifListBean.getOperator());
                    ifListBean1.setDeviceid(ifListBean.getDeviceid());
                    ifListBean1.setDpid(ifListBean.getDpid());
                    ifListBean1.setData(ifListBean.getData());
                    ifListBean1.setTime("");
                    break;
                case 3:
                    ifListBean1.setTypeid(3);
                    ifListBean1.setOperator(ifListBean.getOperator());
                    ifListBean1.setTime(ifListBean.getTime());
                    ifListBean1.setDeviceid(0);
                    ifListBean1.setData(ifListBean.getData());
                    ifListBean1.setDpid(0);
                    ifListBean1.setRoomid(ifListBean.getRoomid());
                    ifListBean1.setDptag(ifListBean.getDp_name());
                    break;
            }
        }

        ifListBean1.toString();

        return ifListBean1;
    }

    //组装创建或者修改联动时 联动动作 “then”的
    public UpdateLinageRequest.LinkageBean.ThenListBean zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // Maps an action row by typeid. 1 keeps the app message, timeout and device id with dpid
        // 0. 2 and 3 send device id, dpid, data and timeout with an empty app message. 4 keeps the
        // app message, timeout and device id with data 0.0 and dpid 0. A null row or any other
        // typeid yields a default bean.
        UpdateLinageRequest.LinkageBean.ThenListBean thenListBean1 = new UpdateLinageRequest.LinkageBean.ThenListBean();
        if (thenListBean != null) {
            switch (thenListBean.getTypeid()) {
                case 1:
                    thenListBean1.setTypeid(1);
                    thenListBean1.setAppmessage(thenListBean.getAppmessage());
                    thenListBean1.setTimeout(thenListBean.getTimeout());
                    thenListBean1.setDeviceid(thenListBean.getDeviceid());
                    thenListBean1.setDpid(0);
                    thenListBean1.setDpid(0);
                    break;
                case 2:
                    thenListBean1.setTypeid(2);
                    thenListBean1.setDeviceid(thenListBean.getDeviceid());
                    thenListBean1.setDpid(thenListBean.getDpid());
                    thenListBean1.setData(thenListBean.getData());
                    thenListBean1.setTimeout(thenListBean.getTimeout());
                    thenListBean1.setAppmessage("");
                    break;

                case 3:
                    thenListBean1.setTypeid(3);
                    thenListBean1.setDpid(thenListBean.getDpid());
                    thenListBean1.setData(thenListBean.getData());
                    thenListBean1.setTimeout(thenListBean.getTimeout());
                    thenListBean1.setAppmessage("");
                    thenListBean1.setDeviceid(thenListBean.getDeviceid());
                    break;
                case 4:
                    thenListBean1.setTypeid(4);
                    thenListBean1.setAppmessage(thenListBean.getAppmessage());
                    thenListBean1.setTimeout(thenListBean.getTimeout());
                    thenListBean1.setData(0.0);
                    thenListBean1.setDpid(0);
                    thenListBean1.setDeviceid(thenListBean.getDeviceid());
                    break;
            }
        }
        return thenListBean1;
    }

    //组装创建或者修改联动时 联动场景 “where”的
    public UpdateLinageRequest.LinkageBean.WhereListBean zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean) {
        // Maps a where row by typeid. 1 is a time window that sends the HH:mm begin and end
        // strings with data, dpid and device id at 0. 2 is a device value with empty times. 3 and
        // 4 are room constraints that send room id, the dp name as dptag, operator, value and
        // dpid. A null row or any other typeid yields a default bean.
        UpdateLinageRequest.LinkageBean.WhereListBean whereListBean1 = new UpdateLinageRequest.LinkageBean.WhereListBean();
        if (whereListBean != null) {
            switch (whereListBean.getTypeid()) {
                case 1:
                    whereListBean1.setTypeid(1);
                    whereListBean1.setBegintime(whereListBean.getBegintime());
                    whereListBean1.setEndtime(whereListBean.getEndtime());
                    whereListBean1.setData(0.0);
                    whereListBean1.setDpid(0);
                    whereListBean1.setDeviceid(0);
                    break;
                case 2:
                    whereListBean1.setOperator(whereListBean.getOperator());
                    whereListBean1.setTypeid(2);
                    whereListBean1.setDeviceid(whereListBean.getDeviceid());
                    whereListBean1.setDpid(whereListBean.getDpid());
                    whereListBean1.setData(whereListBean.getData());
                    whereListBean1.setEndtime("");
                    whereListBean1.setBegintime("");
                    break;

                case 3:
                    whereListBean1.setTypeid(3);
                    whereListBean1.setOperator(whereListBean.getOperator());
                    whereListBean1.setData(whereListBean.getData());
                    whereListBean1.setDpid(whereListBean.getDpid());
                    whereListBean1.setRoomid(whereListBean.getRoomid());
                    whereListBean1.setDptag(whereListBean.getDp_name());
                    break;
                case 4:
                    whereListBean1.setTypeid(4);
                    whereListBean1.setOperator(whereListBean.getOperator());
                    whereListBean1.setData(whereListBean.getData());
                    whereListBean1.setDpid(whereListBean.getDpid());
                    whereListBean1.setRoomid(whereListBean.getRoomid());
                    whereListBean1.setDptag(whereListBean.getDp_name());
                    break;
            }
        }
        return whereListBean1;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through MyContextWrapper.wrap before the framework attaches
        // it, so resources this activity resolves come from the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 选中某个设备功能点后回调此方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result carrying the picker's request code and RESULT_OK is applied. The
        // returned ThenListBean then replaces the whole row at gotoSelectDevicePosition, which was
        // recorded when that typeid 2 row was tapped, and the list is redrawn. A cancelled picker
        // leaves the row unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) data.getSerializableExtra("ThenListBean");
            if (requestCode == selectDeviceResultCode && resultCode == RESULT_OK) {
                if (linkageActionsAdapter != null) {
                    linkageActionsAdapter.getData().set(gotoSelectDevicePosition, thenListBean);
                    linkageActionsAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
