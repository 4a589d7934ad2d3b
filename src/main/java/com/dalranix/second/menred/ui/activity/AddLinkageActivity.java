/*
 * Builds a new linkage rule on screen and sends it to the server as a create request. Conditions,
 * actions and a single time window are kept in three lists, and the two RecyclerView adapters are
 * built over the first two. Other screens and dialogs are opened with an item index, and EventBus
 * subscribers write values into the entry at that index and refresh the list. Choosing a device
 * data point for an action may first fetch the project's devices over the network; the outcome
 * goes through a Handler before the selection screen opens, and its reply arrives in
 * onActivityResult. On submit, every entry is converted to the request's own bean types and
 * checked for a name, at least one condition and at least one action; only success closes the
 * screen.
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
import com.dalranix.second.menred.entity.request.CreateLinkageRequest;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.entity.response.SendCode;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for every tappable view in initListener, so onClick has
 * to dispatch on the view id.
 */
public class AddLinkageActivity extends BaseActiivty implements View.OnClickListener {

    View linearLayout_add_condition, linearLayout_add_action, goback, text_add;
    View relative_layout_add_condition, relative_layout_add_action;
    /**
     * The label text of textLinkageName is read back as the linkage name in createLinkage, so it
     * must hold the chosen name before submit.
     */
    TextView text_start_time, text_end_time, textLinkageName;

    /**
     * Condition entries; the conditions adapter is built over this list, and it is also sent to
     * LinkageConditionActivity inside an AddLinkageConditionEvent extra.
     */
    List<LinkageDetailsResponse.MsgbodyBean.IfListBean> ifList = new ArrayList<>();
    /**
     * Action entries; the actions adapter is built over this list, and it is also sent to
     * LinkageActionActivity inside an AddLinkageActionEvent extra.
     */
    List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> thenList = new ArrayList<>();
    /**
     * Holds the time window. setWhereDataList adds one entry in onCreate, and both time pickers
     * edit only element 0.
     */
    List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> whereListBeans = new ArrayList<>();
    /**
     * Cache of the project's action devices. It stays null until the first successful fetch in
     * getLinkageActionDevice; later picks reuse it without a new request.
     */
    List<LinkageActionDeviceResponse.MsgbodyBean> linkageActionDeviceList = null;
    RecyclerView recyclerView_conditions, recyclerView_actions;

    /**
     * Every later read or write of conditions and actions goes through these adapters' getData(),
     * by subscribers, listeners and createLinkage alike.
     */
    LinkageConditionsAdapter linkageConditionsAdapter;
    LinkageActionsAdapter linkageActionsAdapter;

    /**
     * 选择联动设备的requestCode码
     */
    int selectDeviceResultCode = 0;
    /**
     * 选择设备的位置
     */
    int gotoSelectDevicePosition = 0;

    /**
     * 联动开关
     */
    int mOff = 0;

    /**
     * 阐述动作的在列表里的索引
     */
    int actionItemIndex; //进入弱气设备的时候保存，恢复的适合用到

    private String TAG = "AddLinkageActivity";

    /**
     * 获取联动设备成功的标识
     */
    int queryLinkageActionDeviceSuccessful = 0;

    /**
     * Handler message code for a failed device fetch. It must differ from the success code 0,
     * because handleMessage branches on msg.what.
     */
    int queryLinkageActionDeviceFail = 1;

    /**
     * Created by iniLoadingDialog at the end of onCreate. Until then, show and dismiss calls do
     * nothing.
     */
    Dialog loadingDialog = null;
    /**
     * The Handler is created when the activity object is constructed on the main thread, so
     * handleMessage can open dialogs and screens. In both branches msg.obj is the action bean the
     * user tapped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Looks up the tapped action's device id in the cached list. If the device is not in
            // it, only the loading dialog closes and nothing opens.
            if (msg.what == queryLinkageActionDeviceSuccessful) {
                dismissLoadingDialog();
                LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBeanq = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) msg.obj;
                LinkageActionDeviceResponse.MsgbodyBean msgbodyBean = getDpLisBeanByList(thenListBeanq.getDeviceid());
                if (msgbodyBean != null) {
                    // The device's data points are stored on the tapped bean itself, so a later
                    // tap on this same object passes the null check in gotoSelectLinkageDevice and
                    // skips the fetch.
                    thenListBeanq.setDplistBeanList(msgbodyBean.getDplist());
                    Intent intent = new Intent(AddLinkageActivity.this, LinkageSelectDeviceDPDialog2.class);
                    intent.putExtra("ThenListBean", thenListBeanq);
                    // The chosen result comes back in onActivityResult under
                    // selectDeviceResultCode and is written at gotoSelectDevicePosition.
                    AddLinkageActivity.this.startActivityForResult(intent, selectDeviceResultCode);
                }
            } else if (msg.what == queryLinkageActionDeviceFail) {
                dismissLoadingDialog();
                // The failure path only informs the user. The action is left unchanged, and the
                // user must tap it again to retry the fetch.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddLinkageActivity.this);
                builder.setTitle("提示");
                builder.setMessage("获取联动设备失败，你需要重新点击！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_linkage);
        // Registration lasts until onDestroy, and all the @Subscribe methods below depend on it.
        EventBus.getDefault().register(this);
        // Views must be bound first, because initListener and both adapter setups dereference
        // them.
        initView();
        initListener();

        setConditionRecyclerViewData();
        setActionRecyclerViewData();

        // Seeds the default time window that is converted and sent with every create request.
        setWhereDataList();
        // The loading dialog exists only from here on, so show or dismiss calls made earlier are
        // no-ops.
        iniLoadingDialog();
    }

    private void iniLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(AddLinkageActivity.this);
    }

    private void setWhereDataList() {
        LinkageDetailsResponse.MsgbodyBean.WhereListBean whereListBean = new LinkageDetailsResponse.MsgbodyBean.WhereListBean();
        // Default window is 00:00:00 to 23:00:00. Typeid 1 makes the request converter send only
        // the begin and end times, with device, dp and data set to 0.
        whereListBean.setBegintime("00:00:00");
        whereListBean.setEndtime("23:00:00");
        whereListBean.setDeviceid(0);
        whereListBean.setDpid(0);
        whereListBean.setData(0.0);
        whereListBean.setTypeid(1);
        whereListBeans.add(whereListBean);
    }

    private void setActionRecyclerViewData() {
        recyclerView_actions.setLayoutManager(new LinearLayoutManager(this));
        // The actions adapter gets its own listener, which routes item taps by action typeid.
        linkageActionsAdapter = new LinkageActionsAdapter(thenList);
        linkageActionsAdapter.setItemclick(actionitemClickListener);
        recyclerView_actions.setAdapter(linkageActionsAdapter);
    }

    private void setConditionRecyclerViewData() {
        recyclerView_conditions.setLayoutManager(new LinearLayoutManager(this));
        // The conditions adapter gets a separate listener, which routes item taps by dp_type
        // instead.
        linkageConditionsAdapter = new LinkageConditionsAdapter(ifList);
        linkageConditionsAdapter.setItemclick(itemClickListener);
        recyclerView_conditions.setAdapter(linkageConditionsAdapter);
    }


    private void initListener() {
        linearLayout_add_condition.setOnClickListener(this);
        relative_layout_add_condition.setOnClickListener(this);
        linearLayout_add_action.setOnClickListener(this);
        relative_layout_add_action.setOnClickListener(this);
        goback.setOnClickListener(this);
        text_add.setOnClickListener(this);
        textLinkageName.setOnClickListener(this);
        text_start_time.setOnClickListener(this);
        text_end_time.setOnClickListener(this);
    }

    private void initView() {
        textLinkageName = findViewById(R.id.textLinkageName);
        goback = findViewById(R.id.goback);
        text_add = findViewById(R.id.text_add);
        linearLayout_add_condition = findViewById(R.id.linearLayout_add_condition);
        linearLayout_add_action = findViewById(R.id.linearLayout_add_action);
        relative_layout_add_condition = findViewById(R.id.relative_layout_add_condition);
        relative_layout_add_action = findViewById(R.id.relative_layout_add_action);
        text_start_time = findViewById(R.id.text_start_time);
        text_end_time = findViewById(R.id.text_end_time);
        recyclerView_conditions = findViewById(R.id.recyclerView_conditions);
        recyclerView_actions = findViewById(R.id.recyclerView_actions);

    }

    /**
     * A null event or a null name leaves the current label as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinkageNameEvent(LinkageNameEvent linkageNameEvent) {
        if (linkageNameEvent != null && linkageNameEvent.getLinkage_name() != null) {
            textLinkageName.setText(linkageNameEvent.getLinkage_name());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so a list filled while another screen was on top is reflected on
        // return. A non-empty list hides the empty-state add row and shows the list container. An
        // empty list leaves both views as the layout defines them.
        if (ifList != null && ifList.size() > 0) {
            if (linearLayout_add_condition != null && relative_layout_add_condition != null) {
                linearLayout_add_condition.setVisibility(View.GONE);
                relative_layout_add_condition.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_condition.setVisibility(View.VISIBLE);
                relative_layout_add_condition.setVisibility(View.GONE);
            }
        }
        // Same swap for the actions section, driven by the size of thenList.
        if (thenList != null && thenList.size() > 0) {
            if (linearLayout_add_action != null && relative_layout_add_action != null) {
                linearLayout_add_action.setVisibility(View.GONE);
                relative_layout_add_action.setVisibility(View.VISIBLE);
            } else {
                linearLayout_add_action.setVisibility(View.VISIBLE);
                relative_layout_add_action.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageConditionEvent(AddLinkageConditionEvent addLinkageConditionEvent) {
        if (addLinkageConditionEvent != null && addLinkageConditionEvent.getMsgbodyBeanList() != null) {
            linkageConditionsAdapter.getData().clear();
            linkageConditionsAdapter.getData().addAll(addLinkageConditionEvent.getMsgbodyBeanList());
            linkageConditionsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddLinkageActionEvent(AddLinkageActionEvent addLinkageActionEvent) {
        if (addLinkageActionEvent != null && addLinkageActionEvent.getThenList() != null) {
            linkageActionsAdapter.getData().addAll(addLinkageActionEvent.getThenList());
            linkageActionsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRuoQiMessageEvent(RuoQiMessage ruoQiMessage) {
        String message = ruoQiMessage.toString();
        linkageActionsAdapter.getData(actionItemIndex).setAppmessage(message);
        linkageActionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Every case opens another screen or dialog, except text_add,
        // which submits, and goback, which closes.
        switch (v.getId()) {
            case R.id.textLinkageName:
                //编辑联动名称
                startActivity(new Intent(this, LinkageDialog5.class));
                break;
            case R.id.text_start_time:
                //时间
                new TimePickerDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The label shows hour and minute unpadded, for example "7:5"; the stored
                        // time is padded with seconds, "07:05:00", like the "00:00:00" default.
                        text_start_time.setText(hourOfDay + ":" + minute);
                        if (whereListBeans != null && whereListBeans.size() > 0) {
                            whereListBeans.get(0).setBegintime(String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute));
                        }
                    }
                }, 7, 30, true).show();
                break;
            case R.id.text_end_time:
                //时间
                new TimePickerDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        text_end_time.setText(hourOfDay + ":" + minute);
                        if (whereListBeans != null && whereListBeans.size() > 0) {
                            whereListBeans.get(0).setEndtime(String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute));
                        }
                    }
                }, 7, 30, true).show();
                break;
            case R.id.text_add:
                // Builds, validates and sends the request. The screen is closed only from the
                // success callback.
                createLinkage();

                break;

            case R.id.goback:
                //返回
                finish();
                break;

            case R.id.linearLayout_add_condition://添加触发条件

                // The empty-state row starts the condition screen for a result with request code
                // 0. The current list travels inside an AddLinkageConditionEvent extra.
                Intent intent = new Intent(this, LinkageConditionActivity.class);
                intent.putExtra("AddLinkageConditionEvent", new AddLinkageConditionEvent(this.ifList));
                startActivityForResult(intent, 0);
                break;

            case R.id.relative_layout_add_condition:
                // Once conditions exist, the container row opens the same screen without asking
                // for a result, so onActivityResult is not involved for it.
                Intent intent1 = new Intent(this, LinkageConditionActivity.class);
                intent1.putExtra("AddLinkageConditionEvent", new AddLinkageConditionEvent(this.ifList));
                startActivity(intent1);
                break;

            case R.id.linearLayout_add_action:
                // Both action rows start LinkageActionActivity the same way, passing the current
                // actions in an AddLinkageActionEvent, and neither asks for a result.
                Intent intent2 = new Intent(this, LinkageActionActivity.class);
                intent2.putExtra("AddLinkageActionEvent", new AddLinkageActionEvent(this.thenList));
                startActivity(intent2);
                break;
            case R.id.relative_layout_add_action:
                Intent intent3 = new Intent(this, LinkageActionActivity.class);
                intent3.putExtra("AddLinkageActionEvent", new AddLinkageActionEvent(this.thenList));
                startActivity(intent3);
                break;
        }
    }

    private void createLinkage() {
        // The dialog is shown before validation. The else branch below and both Retrofit callbacks
        // dismiss it.
        showLoadingDialog();
        String linkageName = textLinkageName.getText().toString();
        // Project id, user guid and later the token are read from SPUtils. A null project id or
        // guid makes the validation below fail.
        String project_id = SPUtils.getProjectId(MyApplication.context);
        String my_guid = SPUtils.getMyGuid(MyApplication.context);
        if (linkageConditionsAdapter != null && linkageActionsAdapter != null) {
            // Each list is converted entry by entry in adapter order. An entry whose typeid
            // matches no case still converts to a bean with default values, so each output list
            // has as many entries as its source.
            List<CreateLinkageRequest.LinkageBean.IfListBean> ifListBeans = new ArrayList<>();
            for (int i = 0; i < linkageConditionsAdapter.getData().size(); i++) {
                ifListBeans.add(zuZhuangUpdateLinkageBodyLinkageBeanIfListBean(linkageConditionsAdapter.getData(i)));
            }

            List<CreateLinkageRequest.LinkageBean.ThenListBean> thenListBeans = new ArrayList<>();
            for (int i = 0; i < linkageActionsAdapter.getData().size(); i++) {
                thenListBeans.add(zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(linkageActionsAdapter.getData(i)));
            }
            List<CreateLinkageRequest.LinkageBean.WhereListBean> whereListBeans1 = new ArrayList<>();
            for (int i = 0; i < whereListBeans.size(); i++) {
                whereListBeans1.add(zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(whereListBeans.get(i)));
            }
            // Needs a name that is not blank after trimming, so "  " is rejected, plus at least
            // one condition and one action. The window list is not checked, because onCreate
            // always adds one entry.
            if (project_id != null && my_guid != null && linkageName != null && !linkageName.trim().isEmpty()
                    && !ifListBeans.isEmpty() && !thenListBeans.isEmpty()) {
                // mOff is sent unchanged as the linkage switch value, and nothing in this class
                // changes it from 0.
                CreateLinkageRequest.LinkageBean linkageBeanAdd = new CreateLinkageRequest.LinkageBean(linkageName, project_id, my_guid, mOff, ifListBeans, thenListBeans, whereListBeans1);
                CreateLinkageRequest addLinkageBody = new CreateLinkageRequest(linkageBeanAdd);
                Log.e("--addLinkageBody--", addLinkageBody.toString());

                // The token is passed beside the body. On Android, Retrofit runs enqueue callbacks
                // on the main thread, so they may touch views and finish the activity.
                MyApplication.mibeeAPI.CreateLinkage(addLinkageBody, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        dismissLoadingDialog();
                        // Retrofit gives a null body for a non-2xx status. That case is only
                        // logged: the dialog closes and the user sees no message.
                        if (response.body() == null) {
                            Log.e(TAG, "创建联动错误");
                            return;
                        }
                        // errcode 0 means success: show a toast and close. Any other code shows
                        // the server's errmsg and keeps the screen open for another attempt.
                        if (response.body().getErrcode() == 0) {
                            ToastUtils.showShort("创建联动成功");
                            finish();
                            Log.e(TAG, "创建联动成功:" + response.body().getErrmsg());
                        } else {
                            Log.e(TAG, "创建联动成功:" + response.body().getErrmsg());
                            ToastUtils.showShort(response.body().getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        dismissLoadingDialog();
                        // A transport failure shows the throwable's message in a long toast.
                        Toast.makeText(AddLinkageActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "创建联动错误");
                    }
                });
            } else {
                dismissLoadingDialog();
                ToastUtils.showLong("请检查联动名称，联动条件，动作条件");
            }

        }

    }

    /**
     * For actions, only item taps and deletes do anything. The other ItemClickListener callbacks
     * are left empty.
     */
    ItemClickListener actionitemClickListener = new ItemClickListener() {

        @Override
        public void onRightAddEmergencyContactClick(int position) {

        }

        @Override
        public void openAndColseLinkage(int position) {

        }

        @Override
        public void openAndColseChildPermissions(int position) {

        }

        @Override
        public void onPlayAndPauseclick(View view, int position) {

        }

        @Override
        public void onItemClick(View itemView, int position) {
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = linkageActionsAdapter.getData(position);
            if (thenListBean != null) {
                // Routes by action typeid. 1 opens LinkageDialog4, 2 opens device data point
                // selection, 3 opens the delay list and 4 opens the RuoQi settings. Any other
                // value opens nothing.
                switch (thenListBean.getTypeid()) {
                    case 1:

                        startActivity(new Intent(AddLinkageActivity.this, LinkageDialog4.class).putExtra("index", position));
                        break;

                    case 2:
                        //跳转设备

                        gotoSelectDevicePosition = position;

                        // The position is saved before any asynchronous fetch, because
                        // onActivityResult writes the chosen bean back at that index.
                        gotoSelectLinkageDevice(thenListBean);

                        break;
                    case 3:
                        showDialog3(position);

                        break;
                    case 4:
                        //跳转弱气设备
                        actionItemIndex = position;
                        String appmessage = linkageActionsAdapter.getData(position).getAppmessage();

                        // Parses appmessage with the inherited gson field. Gson returns null for a
                        // null or empty string, and in that case the settings screen receives a
                        // null extra.
                        RuoQiMessage ruoQiMessage = gson.fromJson(appmessage, RuoQiMessage.class);
                        Intent intent2 = new Intent(AddLinkageActivity.this, RuoQiSettingActivity.class);
                        intent2.putExtra("ruo_qi_message", ruoQiMessage);
                        startActivity(intent2);
                        break;

                }
            }
        }

        @Override
        public void onRightDeleteClick(int position) {
            if (linkageActionsAdapter != null) {
                // At least one action must remain. With a single entry the delete is refused with
                // a toast, in line with the non-empty check in createLinkage.
                if (linkageActionsAdapter.getData().size() > 1) {
                    linkageActionsAdapter.getData().remove(position);
                    linkageActionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong("最少保留一项联动动作");
                }
            }

        }

        @Override
        public void onRightSetRemarkClick(int position) {

        }

    };
    /**
     * Listener for the condition list. Item taps route by the condition's dp_type, not by its
     * typeid.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onRightAddEmergencyContactClick(int position) {

        }

        @Override
        public void openAndColseLinkage(int position) {

        }

        @Override
        public void openAndColseChildPermissions(int position) {

        }

        @Override
        public void onPlayAndPauseclick(View view, int position) {

        }

        @Override
        public void onItemClick(View itemView, int position) {
            LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean = linkageConditionsAdapter.getData(position);
            if (ifListBean != null) {
                // dp_type 1 opens the choice dialog built from dp_text, and 2 opens the numeric
                // comparison dialog built from min, max and step. Other values open nothing.
                switch (ifListBean.getDp_type()) {
                    case 1:
                        showDialog(ifListBean, position);
                        break;
                    case 2:

                        showDialog2(ifListBean, position);

                        break;

                }

            }
        }

        @Override
        public void onRightDeleteClick(int position) {
            if (linkageConditionsAdapter != null) {
                // Same rule for conditions: the last remaining condition cannot be deleted.
                if (linkageConditionsAdapter.getData().size() > 1) {
                    linkageConditionsAdapter.getData().remove(position);
                    linkageConditionsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong("最少保留一项联动条件");
                }
            }
        }

        @Override
        public void onRightSetRemarkClick(int position) {

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery, so no subscriber writes into the adapters of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIFBean(IFBeanEvent ifBeanEvent) {
        if (ifBeanEvent != null) {
            // The index addresses a condition in the adapter list. Only operator and data are
            // overwritten; device and dp fields are kept.
            linkageConditionsAdapter.getData(ifBeanEvent.getIndex()).setOperator(ifBeanEvent.getOperator());
            linkageConditionsAdapter.getData(ifBeanEvent.getIndex()).setData(ifBeanEvent.getData());
            linkageConditionsAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIFBean2(IFBean2Event ifBeanEvent) {
        if (ifBeanEvent != null) {
            // Handles IFBean2Event with the same write-back of operator and data as getIFBean.
            linkageConditionsAdapter.getData(ifBeanEvent.getIndex()).setOperator(ifBeanEvent.getOperator());
            linkageConditionsAdapter.getData(ifBeanEvent.getIndex()).setData(ifBeanEvent.getData());
            linkageConditionsAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent(ThenBeanEvent thenBeanEvent) {
        if (thenBeanEvent != null) {
            // Overwrites the appmessage of the action at the event's index.
            linkageActionsAdapter.getData(thenBeanEvent.getIndex()).setAppmessage(thenBeanEvent.getMessage());
            linkageActionsAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent2(ThenBeanEvent2 thenBeanEvent2) {
        if (thenBeanEvent2 != null) {
            Log.e(TAG, "场景延迟执行时间" + thenBeanEvent2.getData());
            // The delay value is cast to int before it is stored as the action's timeout. If it is
            // a floating value, the fraction is dropped, so 2.9 becomes 2.
            linkageActionsAdapter.getData(thenBeanEvent2.getIndex()).setTimeout((int) thenBeanEvent2.getData());
            linkageActionsAdapter.notifyDataSetChanged();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getThenBeanEvent3(ThenBeanEvent3 thenBeanEvent3) {
        if (thenBeanEvent3 != null) {
            Log.e(TAG, "设备延迟执行时间" + thenBeanEvent3.getTime_out());
            // Stores the timeout and the data value together on the action at the event's index.
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setTimeout(thenBeanEvent3.getTime_out());
            linkageActionsAdapter.getData(thenBeanEvent3.getIndex()).setData(thenBeanEvent3.getData());
            linkageActionsAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 显示数值的对话框
     *
     * @param ifListBean
     * @param position
     */
    private void showDialog2(LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean, int position) {
        // Builds the numeric comparison dialog from four operator titles and a list of candidate
        // values stepping from dp_min.
        List<String> titles_list = new ArrayList<>();
        List<String> operands_list = new ArrayList<>();

        titles_list.add("大于");
        titles_list.add("小于");
        titles_list.add("等于");
        titles_list.add("不等于");

        double dp_max = ifListBean.getDp_max();
        double dp_min = ifListBean.getDp_min();
        double dp_step = ifListBean.getDp_step();

        // The minimum is added as it is. Only the stepped values are rounded.
        operands_list.add(String.valueOf(dp_min));

        // The loop checks before stepping, so the last value added can pass max. For example, min
        // 0, max 1 and step 0.3 give "0.0", "0.3", "0.6", "0.9", "1.2".
        while (dp_min < dp_max) {
            dp_min += dp_step;
            BigDecimal b = new BigDecimal(dp_min);
            // new BigDecimal(double) keeps the exact binary value, and setScale(4, 4) rounds half
            // up to four places. A sum like 0.8999999999999999 is therefore listed as 0.9.
            operands_list.add(String.valueOf(b.setScale(4, 4).doubleValue()));
        }

        LinkageDialogDataEvent linkageDialogDataEvent = new LinkageDialogDataEvent(titles_list, operands_list);

        Intent intent = new Intent(AddLinkageActivity.this, LinkageDialog.class);
        // The index goes with the dialog so the value it produces can be matched to this
        // condition, the way the IF bean subscribers address entries by index.
        intent.putExtra("index", position);
        intent.putExtra("LinkageDialogData", linkageDialogDataEvent);
        startActivity(intent);
    }

    /**
     * 显示布尔值得Dialog
     */
    private void showDialog(LinkageDetailsResponse.MsgbodyBean.IfListBean ifListBean, int position) {
        List<String> titles_list = new ArrayList<>();
        List<String> operands_list = new ArrayList<>();

        // A single title option. The operands come from dp_text, read as a JSON array of strings.
        titles_list.add("变为");

        String dp_text = ifListBean.getDp_text();
        if (dp_text != null) {
            JSONArray jsonArray = null;
            try {
                // A JSONException is only printed, and the dialog still opens with whatever
                // operands were added before it, possibly none. A null dp_text also gives an empty
                // operand list.
                jsonArray = new JSONArray(dp_text);
                for (int i = 0; i < jsonArray.length(); i++) {
                    operands_list.add((String) jsonArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LinkageDialogDataEvent linkageDialogDataEvent = new LinkageDialogDataEvent(titles_list, operands_list);

        Intent intent = new Intent(AddLinkageActivity.this, LinkageDialog6.class);
        intent.putExtra("IfListBean", ifListBean);
        intent.putExtra("index", position);
        intent.putExtra("LinkageDialogData", linkageDialogDataEvent);
        startActivity(intent);
    }

    /**
     * 显示场景延迟执行的条件框
     */
    private void showDialog3(int index) {
        List<String> list = new ArrayList<>();
        // Builds 65 delay labels: position 0 is immediate, 1 to 59 are seconds, and 60 to 64 are 1
        // to 5 minutes. Past 59 a position is not a number of seconds, for example position 61 is
        // the 2-minute label.
        for (int i = 0; i < 65; i++) {
            if (i == 0) {
                list.add("立即执行");
            } else {
                switch (i) {
                    case 60:
                        list.add("1" + "分钟");
                        break;
                    case 61:
                        list.add("2" + "分钟");
                        break;
                    case 62:
                        list.add("3" + "分钟");
                        break;
                    case 63:
                        list.add("4" + "分钟");
                        break;
                    case 64:
                        list.add("5" + "分钟");
                        break;
                    default:
                        list.add(i + "秒");
                        break;
                }
            }
        }

        ScenarioDialogDataEvent scenarioDialogDataEvent = new ScenarioDialogDataEvent(list);
        // LinkageDialog2 receives the labels and the action index.
        Intent intent = new Intent(AddLinkageActivity.this, LinkageDialog2.class);
        intent.putExtra("ScenarioDialogDataEvent", scenarioDialogDataEvent);
        intent.putExtra("index", index);
        startActivity(intent);

    }


    /**
     * 去选择联动设备的DP点
     */
    private void gotoSelectLinkageDevice(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean) {
        // Opens data point selection directly when this action already carries its device's data
        // points. Otherwise it fetches the device list first.
        if (thenListBean != null) {
            if (thenListBean.getDplistBeanList() != null) {
                Intent intent3 = new Intent(AddLinkageActivity.this, LinkageSelectDeviceDPDialog2.class);
                intent3.putExtra("ThenListBean", thenListBean);
                startActivityForResult(intent3, selectDeviceResultCode);
            } else {
                //列表里没有的话就需要发请求获取
                getLinkageActionDevice(thenListBean);
            }

        }
    }

    /**
     * 获取联动设备(获得所有设备和设备的traits)
     */
    private void getLinkageActionDevice(LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBeanq) {

        // With a non-empty cache, the success message is posted at once without a request, so both
        // routes end in handleMessage with the same bean.
        if (linkageActionDeviceList != null && linkageActionDeviceList.size() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = queryLinkageActionDeviceSuccessful;
            msg.obj = thenListBeanq;
            handler.sendMessage(msg);
        } else {
            // The loading dialog is shown only for a real request, and handleMessage dismisses it
            // on either outcome.
            showLoadingDialog();

            ActionDeviceRequest actionDeviceRequest = new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context));
            MyApplication.mibeeAPI.ActionDevice(actionDeviceRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<LinkageActionDeviceResponse>() {
                @Override
                public void onResponse(Call<LinkageActionDeviceResponse> call, Response<LinkageActionDeviceResponse> response) {

                    if (response.body() != null) {
                        if (response.body().getErrcode() == 0) {
                            // The cache is filled before the message is sent, so the lookup in
                            // handleMessage sees the new list.
                            linkageActionDeviceList = response.body().getMsgbody();
                            Message msg = handler.obtainMessage();
                            msg.what = queryLinkageActionDeviceSuccessful;
                            msg.obj = thenListBeanq;
                            handler.sendMessage(msg);
                        } else {
                            // A non-zero errcode, an empty body and a transport failure
                            // (onFailure) all post the same failure code.
                            Message msg = handler.obtainMessage();
                            msg.what = queryLinkageActionDeviceFail;
                            msg.obj = thenListBeanq;
                            handler.sendMessage(msg);
                        }

                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = queryLinkageActionDeviceFail;
                        msg.obj = thenListBeanq;
                        handler.sendMessage(msg);

                    }
                }

                @Override
                public void onFailure(Call<LinkageActionDeviceResponse> call, Throwable t) {
                    Message msg = handler.obtainMessage();
                    msg.what = queryLinkageActionDeviceFail;
                    msg.obj = thenListBeanq;
                    handler.sendMessage(msg);

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored whatever the request and result codes are.
        if (data != null) {
            LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) data.getSerializableExtra("ThenListBean");
            // Only a RESULT_OK reply to selectDeviceResultCode is applied. The returned
            // ThenListBean replaces the action at gotoSelectDevicePosition instead of being merged
            // into it.
            if (requestCode == selectDeviceResultCode && resultCode == RESULT_OK) {
                //选择联动设备
                if (linkageActionsAdapter != null) {
                    linkageActionsAdapter.getData().set(gotoSelectDevicePosition, thenListBean);
                    linkageActionsAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    //组装创建联动请求里的条件项
    public CreateLinkageRequest.LinkageBean.IfListBean zuZhuangUpdateLinkageBodyLinkageBeanIfListBean(LinkageDetailsResponse.MsgbodyBean.IfListBean bean) {
        // Maps a condition by typeid. Type 1 sends operator, time and data, with device and dp set
        // to 0. Type 2 sends device, dp, operator and data, with an empty time. A null bean or any
        // other typeid gives a bean with default values only.
        CreateLinkageRequest.LinkageBean.IfListBean ifListBean = new CreateLinkageRequest.LinkageBean.IfListBean();
        if (bean != null) {
            switch (bean.getTypeid()) {
                case 1:
                    ifListBean.setTypeid(1);
                    ifListBean.setOperator(bean.getOperator());
                    ifListBean.setTime(bean.getTime());
                    ifListBean.setDeviceid(0);
                    ifListBean.setData(bean.getData());
                    ifListBean.setDpid(0);
                    break;
                case 2:
                    ifListBean.setTypeid(2);
                    ifListBean.setOperator(bean.getOperator());
                    ifListBean.setDeviceid(bean.getDeviceid());
                    ifListBean.setDpid(bean.getDpid());
                    ifListBean.setData(bean.getData());
                    ifListBean.setTime("");
                    break;
            }
        }
        ifListBean.toString();
        return ifListBean;
    }

    ;

    /**
     * Maps an action by typeid. Types 2 and 3 send device, dp, data and timeout with an empty
     * appmessage. Type 1 sends appmessage, timeout and device with dp 0, and type 4 does the same
     * and also sets data to 0. Other typeids give a default bean.
     */
    public CreateLinkageRequest.LinkageBean.ThenListBean zuZhuangUpdateLinkageBodyLinkageBeanThenListBean(LinkageDetailsResponse.MsgbodyBean.ThenListBean bean) {
        CreateLinkageRequest.LinkageBean.ThenListBean thenListBean = new CreateLinkageRequest.LinkageBean.ThenListBean();
        if (bean != null) {
            switch (bean.getTypeid()) {
                case 1:
                    thenListBean.setTypeid(1);
                    thenListBean.setAppmessage(bean.getAppmessage());
                    thenListBean.setTimeout(bean.getTimeout());
                    thenListBean.setDeviceid(bean.getDeviceid());
                    thenListBean.setDpid(0);
                    thenListBean.setDpid(0);
                    break;
                case 2:
                    thenListBean.setTypeid(2);
                    thenListBean.setDeviceid(bean.getDeviceid());
                    thenListBean.setDpid(bean.getDpid());
                    thenListBean.setData(bean.getData());
                    thenListBean.setTimeout(bean.getTimeout());
                    thenListBean.setAppmessage("");
                    break;
                case 3:
                    thenListBean.setTypeid(3);
                    thenListBean.setDpid(bean.getDpid());
                    thenListBean.setData(bean.getData());
                    thenListBean.setTimeout(bean.getTimeout());
                    thenListBean.setAppmessage("");
                    thenListBean.setDeviceid(bean.getDeviceid());
                    break;
                case 4:
                    thenListBean.setTypeid(4);
                    thenListBean.setAppmessage(bean.getAppmessage());
                    thenListBean.setTimeout(bean.getTimeout());
                    thenListBean.setData(0);
                    thenListBean.setDpid(0);
                    thenListBean.setDeviceid(bean.getDeviceid());
                    break;
            }
        }
        return thenListBean;
    }

    /**
     * Maps the time window. Typeid 1 sends begin and end times with device fields set to 0, and
     * typeid 2 sends device, dp and data with empty times. The window built in setWhereDataList is
     * typeid 1, so the picked times are what reach the server.
     */
    public CreateLinkageRequest.LinkageBean.WhereListBean zuZhuangUpdateLinkageBodyLinkageBeanWhereListBean(LinkageDetailsResponse.MsgbodyBean.WhereListBean bean) {
        CreateLinkageRequest.LinkageBean.WhereListBean whereListBean = new CreateLinkageRequest.LinkageBean.WhereListBean();
        if (bean != null) {
            switch (bean.getTypeid()) {
                case 1:
                    whereListBean.setTypeid(1);
                    whereListBean.setBegintime(bean.getBegintime());
                    whereListBean.setEndtime(bean.getEndtime());
                    whereListBean.setData(0);
                    whereListBean.setDpid(0);
                    whereListBean.setDeviceid(0);
                    break;
                case 2:
                    whereListBean.setTypeid(2);
                    whereListBean.setDeviceid(bean.getDeviceid());
                    whereListBean.setDpid(bean.getDpid());
                    whereListBean.setData(bean.getData());
                    whereListBean.setEndtime("");
                    whereListBean.setBegintime("");
                    break;
            }
        }
        return whereListBean;
    }

    ;

    /**
     * Adds each update entry once for every existing condition whose device id or dp id differs
     * from it. If three existing conditions all differ, the entry appears three times. An empty
     * ifList gives an empty result.
     */
    private List<LinkageDetailsResponse.MsgbodyBean.IfListBean> getIfBeanList(List<LinkageDetailsResponse.MsgbodyBean.IfListBean> updateIfBeanList) {
        List<LinkageDetailsResponse.MsgbodyBean.IfListBean> newIfBeanList = new ArrayList<>();
        if (ifList != null) {
            for (int i = 0; i < updateIfBeanList.size(); i++) {
                LinkageDetailsResponse.MsgbodyBean.IfListBean updateIfBean = updateIfBeanList.get(i);
                for (int j = 0; j < ifList.size(); j++) {
                    if (ifList.get(j).getDeviceid() != updateIfBean.getDeviceid() || updateIfBean.getDpid() != ifList.get(j).getDpid()) {
                        newIfBeanList.add(updateIfBean);
                    }
                }
            }
        }
        return newIfBeanList;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    private void showLoadingDialog() {
        // The isShowing guard lets createLinkage and the device fetch both call this without
        // stacking a second show.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    private void dismissLoadingDialog() {
        // Dismisses only while showing, so the several callbacks that call it need no check of
        // their own.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * 从获取的联动动作设备列表里获取一个bean
     *
     * @param dvcId 设备Id
     * @return
     */
    private LinkageActionDeviceResponse.MsgbodyBean getDpLisBeanByList(int dvcId) {
        // Linear search for the first cached device whose id equals dvcId, skipping null entries.
        // Returns null if the cache is null or empty or lacks the id.
        if (linkageActionDeviceList != null) {
            int size = linkageActionDeviceList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LinkageActionDeviceResponse.MsgbodyBean bean = linkageActionDeviceList.get(i);
                    if (bean != null) {
                        if (bean.getDeviceid() == dvcId) {
                            return bean;
                        }
                    }
                }

            }
        }

        return null;
    }

}
