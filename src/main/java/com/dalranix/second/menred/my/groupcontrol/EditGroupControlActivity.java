/*
 * Lets the user build a group-control command. It loads the group-control data points from the
 * local database, shows the chosen ones in a swipe-to-delete list, and sends their values for a
 * set of devices through MQClient. Adding and editing a point both open AddDPDialog with the same
 * request code, and onActivityResult tells them apart by the returned isUpdateDp flag. The
 * activity's selected list is the same object as the adapter's list, so each change is a list
 * mutation followed by notifyDataSetChanged. Submitting shows a loading dialog that is closed by
 * either an incoming RabbitMQ event or a five-second timer.
 */
package com.dalranix.second.menred.my.groupcontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.AddDPDialog;
import com.dalranix.second.menred.entity.local.DbTools;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.listener.DoubItemClickListener;
import com.dalranix.second.menred.listener.ItemSlideHelper;
import com.dalranix.second.menred.my.groupcontrol.GetGroupControlJsonFileResponse.DplistBean;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGroupControlActivity extends BaseActiivty implements View.OnClickListener, DoubItemClickListener {
    public static final String TAG = "EditGroupControlActivity";
    /**
     * Points currently shown and sent on submit. It is shared by reference with myDpAdapter, so it
     * must be mutated in place, never reassigned, after onCreate.
     */
    private List<DplistBean> seletctedDps;
    /**
     * Full set of points loaded from the database. It is a separate copy, so deleting from
     * seletctedDps leaves a point here and it can be offered for adding again.
     */
    private List<DplistBean> allDps;
    RelativeLayout relativeLayout_back, bottom, add_dp_rl;
    RecyclerView dps_recyView;
    /**
     * Target devices passed in the launching intent. They are sent unchanged as the command's
     * device list.
     */
    public List<Integer> deviceIds;
    private MyDpAdapter myDpAdapter;
    /**
     * Shared by both the add and edit launches of AddDPDialog.
     */
    public static final int selectDeviceDPResultCode = 0;//选择数据点的请求码
    Dialog loadingDialog = null;
    CountDownTimer countDownTimer = null;

    /**
     * initData must run before the adapter is built, because the adapter takes the seletctedDps
     * list that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_group_control_activity);
        initView();
        initData();
        // Registration here is paired with unregister in onDestroy, so events reach
        // receiveRabbitMQMessageEvent only while the activity exists.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialogUtils.getDialog(this);
        myDpAdapter = new MyDpAdapter(seletctedDps, this);//设置adapter（dps等于所有的数据点）
        dps_recyView.setAdapter(myDpAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dps_recyView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        bottom = findViewById(R.id.bottom);
        dps_recyView = findViewById(R.id.dps_recyView);
        add_dp_rl = findViewById(R.id.add_dp_rl);
        add_dp_rl.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        bottom.setOnClickListener(this);
    }

    private void initData() {
        deviceIds = getIntent().getIntegerArrayListExtra("deviceIds");
        // Only points with protocol id 337 whose tag matches the LIKE pattern "gc_%" are loaded.
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(337), DatapointBeanDao.Properties.Tag.like("gc_%")).list();
        //组控dp点的tag以gc_开头
        this.seletctedDps = new ArrayList<>();
        if (datapointBeans != null) {
            for (DatapointBean datapointBean : datapointBeans) {
                DplistBean dp = new DplistBean();
                dp.setDesc(datapointBean.getDesc());
                // Id and type are stored as strings and parsed here, so a non-numeric value throws
                // NumberFormatException.
                dp.setDpid(Integer.parseInt(datapointBean.getId()));
                // A null max, min or step becomes 0.0.
                dp.setMax(Double.parseDouble(datapointBean.getMax() == null ? "0" : datapointBean.getMax()));
                dp.setMin(Double.parseDouble(datapointBean.getMin() == null ? "0" : datapointBean.getMin()));
                dp.setStep(Double.parseDouble(datapointBean.getStep() == null ? "0" : datapointBean.getStep()));

                dp.setText(datapointBean.getNames());
                dp.setValues(datapointBean.getValues());
                dp.setName(datapointBean.getTag());
                dp.setType(Integer.parseInt(datapointBean.getType()));
                dp.setUnit(datapointBean.getUnit());
                // For type "1" the start value is the first entry of the values list. Otherwise it
                // is min. As in the lines above, a null min is replaced by "0".
                double x1 = "1".equals(datapointBean.getType()) ? Tools.getIntegerList(datapointBean.getValues()).get(0).doubleValue() : Double.valueOf(datapointBean.getMin() == null ? "0" : datapointBean.getMin()).doubleValue();
                dp.setDpvalue(x1);
                // Every loaded point starts out selected.
                seletctedDps.add(dp);
            }
        }
        allDps = new ArrayList<>(seletctedDps);
    }

    private void addDpResp(DplistBean dpBean) {
        seletctedDps.add(dpBean);
        // Appends, so a newly added point appears at the end of the list.
        freshDpsUI();
    }

    /**
     * Sends the current bean and its index so that the dialog can return them. onActivityResult
     * then uses "index1" to replace the point at that position.
     */
    private void editDp(int deletePosition) {
        Intent intent = new Intent(EditGroupControlActivity.this, AddDPDialog.class);
        intent.putExtra("update_Dp_Param", seletctedDps.get(deletePosition));
        intent.putExtra("index1", deletePosition);
        intent.putExtra("isUpdateDp", true);
        startActivityForResult(intent, selectDeviceDPResultCode);
    }

    private void editDpResp(int index, DplistBean dpBean) {
        // Removing and re-inserting at the same index keeps the list order. Example: with [A, B,
        // C], editing index 1 gives [A, B', C].
        seletctedDps.remove(index);
        seletctedDps.add(index, dpBean);
        freshDpsUI();
    }

    private void deleteDp(int deletePosition) {
        // The removed point stays in allDps, so the add button offers it again.
        seletctedDps.remove(deletePosition);
        freshDpsUI();
    }

    private void freshDpsUI() {
        // Rebinds every row. This also refreshes the positions that onBindViewHolder captures in
        // its click listeners after an insert or removal.
        myDpAdapter.notifyDataSetChanged();
    }

    /**
     * 返回dpLists中不在selectDps里的dp
     *
     * @param dpLists
     * @param selectDps
     * @return
     */
    private List<DplistBean> getPointedDevice(List<DplistBean> dpLists, List<DplistBean> selectDps) {
        // Points are matched by dpid, not by object identity. Example: dpLists ids [1, 2, 3] and
        // selectDps ids [2] give [1, 3]. A null or empty selectDps returns a copy of all of
        // dpLists.
        List<DplistBean> pointedDps = new ArrayList<>();
        if (selectDps == null || selectDps.size() == 0) {
            pointedDps.addAll(dpLists);
            return pointedDps;
        } else {
            List<Integer> dpIds = new ArrayList<>();
            for (DplistBean dpBean : selectDps) {
                dpIds.add(dpBean.getDpid());
            }
            for (DplistBean dplistBean : dpLists) {
                if (!dpIds.contains(dplistBean.getDpid())) {
                    pointedDps.add(dplistBean);
                }
            }
            return pointedDps;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.bottom:
                submitGroupControl();
                break;
            case R.id.add_dp_rl:
                // Offers the group-control points that are not in the list yet.
                List<DplistBean> pointedDps = getPointedDevice(allDps, seletctedDps);
                // When every point is already selected, nothing is opened.
                if (pointedDps.size() > 0) {
                    Intent intent = new Intent(EditGroupControlActivity.this, AddDPDialog.class);
                    intent.putExtra(AddDPDialog.Add_Dps_Param_TAG, (Serializable) pointedDps);
                    startActivityForResult(intent, selectDeviceDPResultCode);
                }
                break;

        }
    }

    private void submitGroupControl() {
        // The loading dialog and its timeout start before the message is sent. The result arrives
        // later through receiveRabbitMQMessageEvent or the timer.
        showLoadingDialog();

        GroupControlEditMqtt groupControlEditMqtt = new GroupControlEditMqtt();
        GroupControlEditMqtt.Grpctrl grpctrlBean = groupControlEditMqtt.getGrpctrl();
        grpctrlBean.setDevlist(deviceIds);
        GroupControlEditMqtt.Cmd cmdBean = grpctrlBean.getCmd();

        // 由tag（gc_xxx）拼出Cmd的setter名并通过反射赋值
        for (DplistBean dplistBean : seletctedDps) {
            // The setter name comes from the tag. The text after "gc_" has its first letter
            // uppercased by subtracting 32, the ASCII distance between lowercase and uppercase.
            // Example: "gc_temp" gives 't' - 32 = 'T' plus "emp", so "setTemp". The tag needs at
            // least four characters because charAt(3) runs outside the try block.
            String setMethodName = "set";
            String name = dplistBean.getName();
            char c = name.charAt(3);
            int temp = c - 32;
            c = (char) temp;
            setMethodName = setMethodName + c + name.substring(4);
            try {
                // The Cmd setter must take a boxed Double. If no matching setter exists, the
                // exception is logged and that point is skipped while the others are still set.
                cmdBean.getClass().getMethod(setMethodName, Double.class).invoke(cmdBean, dplistBean.getDpvalue());

            } catch (Exception e) {
                Log.e("ttt", "====t==发生错误=" + setMethodName);
                e.printStackTrace();
            }
        }

        Log.e("ttt", "====t===" + gson.toJson(groupControlEditMqtt));


        MQClient.getInstance().sendMessage(gson.toJson(groupControlEditMqtt));
    }

    @Override
    public void onRightDeleteClick(Object sender, int position) {
        // The adapter's delete button reports back through the DoubItemClickListener, which is
        // this activity.
        deleteDp(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog or missing data leaves the list unchanged.
        if (requestCode == selectDeviceDPResultCode && resultCode == Activity.RESULT_OK && data != null) {
            DplistBean dpBean = (DplistBean) data.getSerializableExtra("Dp_Return");
            if (data.getBooleanExtra("isUpdateDp", false)) {
                // With a missing index, the default of 0 replaces the first point.
                int index = data.getIntExtra("index1", 0);
                editDpResp(index, dpBean);
            } else {
                addDpResp(dpBean);
            }
        }
    }

    /**
     * Rows can be slid sideways with ItemSlideHelper to reveal a delete button.
     */
    class MyDpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemSlideHelper.Callback {
        List<DplistBean> list = new ArrayList<>();
        private DoubItemClickListener itemClickListener;
        private RecyclerView mRecyclerView;

        public MyDpAdapter(List<DplistBean> dpLists, DoubItemClickListener itemClickListener) {
            // Stores the caller's list itself, not a copy.
            this.list = dpLists;
            this.itemClickListener = itemClickListener;
        }


        public List<DplistBean> getList() {
            return list;
        }

        public void setList(List<DplistBean> list) {
            this.list = list;
        }

        public DoubItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(DoubItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public RecyclerView getmRecyclerView() {
            return mRecyclerView;
        }

        public void setmRecyclerView(RecyclerView mRecyclerView) {
            this.mRecyclerView = mRecyclerView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dp, parent, false);
            MyDpViewHoder myDpViewHoder = new MyDpViewHoder(view);
            return myDpViewHoder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyDpViewHoder myDpViewHoder = (MyDpViewHoder) holder;
            DplistBean bean = list.get(position);
            if (bean != null) {
                myDpViewHoder.dpName.setText(bean.getDesc());
                // Reads seletctedDps rather than list. These are the same object as long as
                // setList is never called with another list.
                String dpValue = DbTools.getDpValue(seletctedDps.get(position));
                myDpViewHoder.dp_value_tv.setText(dpValue);
                myDpViewHoder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fixed when the row is bound and stays correct because
                        // every mutation calls notifyDataSetChanged.
                        editDp(position);
                    }
                });
                myDpViewHoder.item_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemClickListener.onRightDeleteClick(MyDpAdapter.this, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public int getHorizontalRange(RecyclerView.ViewHolder holder) {
            // The slide distance is the delete button's layout width. This applies only when the
            // row is a LinearLayout with exactly two children, the second being the button. Any
            // other row returns 0 and does not slide.
            if (holder.itemView instanceof LinearLayout) {
                ViewGroup ll = (ViewGroup) holder.itemView;
                if (ll.getChildCount() == 2) {
                    // 获取删除按钮
                    View mDelete = ll.getChildAt(1);
                    return mDelete.getLayoutParams().width;
                }
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getChildViewHolder(View childView) {
            // mRecyclerView is set only in onAttachedToRecyclerView, so this method and
            // findTargetView depend on the adapter being attached first.
            return mRecyclerView.getChildViewHolder(childView);
        }

        @Override
        public View findTargetView(float x, float y) {
            return mRecyclerView.findChildViewUnder(x, y);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.mRecyclerView = recyclerView;
            // Each attach adds a new slide touch listener that uses this adapter as its callback.
            mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(recyclerView.getContext(), this));
        }

    }

    /**
     * Holds the name, value and delete-button views from item_dp.
     */
    class MyDpViewHoder extends RecyclerView.ViewHolder {
        TextView dpName, dp_value_tv;
        LinearLayout item_right;

        public MyDpViewHoder(@NonNull View itemView) {
            super(itemView);
            dpName = itemView.findViewById(R.id.dp_name_tv);
            dp_value_tv = itemView.findViewById(R.id.dp_value_tv);
            item_right = itemView.findViewById(R.id.item_right);
        }
    }

    private void showLoadingDialog() {
        // The dialog and timer start only when no dialog is already showing, so a repeated tap
        // during a pending submit does not restart the timeout.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            // isDestroyed exists only from API 17, so older versions show the dialog without that
            // check.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!isDestroyed()) {
                    loadingDialog.show();
                }
            } else {
                loadingDialog.show();
            }
            //5秒还没操作成功就提示失败
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The tick interval equals the total of 5000 ms and onTick does nothing, so only
            // onFinish matters.
            countDownTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // If a reply already closed the dialog, the timeout shows nothing.
                    if (loadingDialog.isShowing()) {
                        dismissLoadingDialog();
                        Toast.makeText(EditGroupControlActivity.this, getString(R.string.group_control_fail), Toast.LENGTH_LONG).show();
                    }
                }
            };
            countDownTimer.start();

        }

    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent rabbitMQReceiveMessageEvent) {
        // The base class gets the event first, and then this class handles it.
        super.receiveRabbitMQMessageEvent(rabbitMQReceiveMessageEvent);

        if (rabbitMQReceiveMessageEvent != null) {

            // Events are handled here only while a submit is pending. The first event of any kind
            // closes the dialog.
            if (loadingDialog.isShowing()) {
                dismissLoadingDialog();
            } else {
                return;
            }

            // Matching uses plain substrings. A message containing "grpctrl" and "ok" counts as
            // success, one containing "grpctrl" and "fail" counts as failure, and any other
            // message closes the dialog with no toast.
            if (rabbitMQReceiveMessageEvent.getMessage().contains("grpctrl") && rabbitMQReceiveMessageEvent.getMessage().contains("ok")) {
                Toast.makeText(this, getString(R.string.group_control_sucess), Toast.LENGTH_LONG).show();
            } else if (rabbitMQReceiveMessageEvent.getMessage().contains("grpctrl") && rabbitMQReceiveMessageEvent.getMessage().contains("fail")) {
                Toast.makeText(this, getString(R.string.group_control_fail), Toast.LENGTH_LONG).show();
            }

        }
    }
}
