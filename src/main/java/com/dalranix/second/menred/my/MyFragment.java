/*
 * Shows the account page of the app's menu: it loads the current user's name and head image from
 * the server, compares the host's latest and current version strings to show a red dot, and shows
 * or hides menu entries based on the current project's devices, customer level, country settings
 * and debug flags. Each entry opens its own screen on click. The view references found in
 * onCreateView are used by every later step, so setData and the visibility helpers must run after
 * inflation. A debug-log switch keeps its on/off state in the image view's tag: initLogSwitch sets
 * that tag and onClick reads it. The switch asks for write-storage permission before turning
 * logging on.
 */
package com.dalranix.second.menred.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.account_management.AccountManagementActivity;
import com.dalranix.second.menred.add.device.AddDeviceActivity;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.entity.request.QueryAccountRequest;
import com.dalranix.second.menred.entity.request.QueryHostLatestVersionRequest;
import com.dalranix.second.menred.entity.response.HostLatestVersion;
import com.dalranix.second.menred.entity.response.UserInfo;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.floor_list.FloorListActivity;
import com.dalranix.second.menred.my.groupcontrol.GroupControlDevicesActivity;
import com.dalranix.second.menred.my.timing.TimingListActivity;
import com.dalranix.second.menred.ui.activity.AboutMyActivity;
import com.dalranix.second.menred.ui.activity.LinkageSelectActivity;
import com.dalranix.second.menred.ui.activity.MyInfoActivity;
import com.dalranix.second.menred.ui.activity.PMSActivity;
import com.dalranix.second.menred.ui.activity.SettingActivity;
import com.dalranix.second.menred.ui.activity.XiaoKeListActivity;
import com.dalranix.second.menred.ui.activity.YinLiangKongZhiActivity;
import com.dalranix.second.menred.ui.activity.project.HomeListActivity;
import com.dalranix.second.menred.util.APKVersionCodeUtils;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.PermissionUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 菜单碎片－－我的
 */
public class MyFragment extends Fragment implements View.OnClickListener, PermissionUtils.HasPermission {
    /**
     * Taken from the container in onCreateView and used for the permission checks and the
     * package-name lookup.
     */
    Context context;
    ImageView open_log_iv;
    LinearLayout log_ll;
    View go_to_account_management;
    View go_to_account_management_top_line;
    View go_to_setting;
    View go_to_voice_control;
    View go_to_about;
    //设备管理
    View go_to_device_management;
    /**
     * 跳转到定时列表
     */
    View go_to_timing;
    //跳转到联动管理
    View go_to_linkage;
    /**
     * 跳转组控面板
     */
    View go_to_groupControl;
    View go_to_groupControl_splite_line;
    /**
     * Shown in onResume only when the server's latest host version code is above the current one.
     */
    ImageView hint_red_point;
    TextView home_name;
    /**
     * Both are refreshed on every onResume; user_name is compared against the project's main
     * mobile to decide whether account management stays visible.
     */
    ProjectListResponse.Project project;
    String user_name;
    View go_to_my_info;
    ImageView image_head;
    TextView text_user_name;
    String TAG = "MyFragment";

    View go_to_xiao_ke_config_management;
    View go_to_room_management;
    View go_to_home_list;
    View go_to_feedback;
    View go_to_pms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Filled lazily by getAllDevice on the first containsWIFIFreshAIr call and then kept, so later
     * device changes in the project are not read again while this fragment instance lives.
     */
    List<ProjectListResponse.Device> devices = null;
    /**
     * Glide target that blurs a loaded image and sets it as the background of the my-info header;
     * if drawable2Bitmap returns null, blurBitmap throws and the catch leaves the background
     * unchanged.
     */
    SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
            try {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap(getContext(), drawable2Bitmap(drawable)));
                go_to_my_info.setBackground(bitmapDrawable);

            } catch (Exception e) {

            }

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            Log.e(TAG, "");
        }
    };

    /**
     * Asks the server for account info and fills the head image and display name from the entry
     * whose mobile equals the login name. When the stored country name is not "中国", the name sent
     * and matched is the selected country code followed by the stored user name, e.g. code "1" and
     * name "5551234" give "15551234"; otherwise the plain name is used.
     */
    public void refreshUserInfo() {
        String myMinePhone = SPUtils.getCountryName(MyApplication.context);
        String code = SPUtils.getSelectCountryCode(MyApplication.context);
        String userName = SPUtils.getUserName(MyApplication.context);
        QueryAccountRequest.CcBean ccBean = new QueryAccountRequest.CcBean(userName);
        if (!myMinePhone.equals("中国")) {
            userName = code + userName;
            ccBean.setMobile(userName);
        }
        QueryAccountRequest queryAccountRequest = new QueryAccountRequest(ccBean);
        // The callback matches entries against this possibly prefixed name, not the raw stored
        // one.
        final String finalUser_name = userName;
        // Retrofit delivers these callbacks on the Android main thread, so views are set directly
        // inside them.
        Call<UserInfo> call = MyApplication.mibeeAPI.QueryUserInfo(queryAccountRequest, SPUtils.getToken(MyApplication.context));
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // A null body is ignored without logging; only errcode 0 is treated as success.
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        //更新用户连接时间戳
                        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                        List<UserInfo.MsgbodyBean> list = response.body().getMsgbody();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // The field is set only from a matching entry below.
                                // onClick passes this field on.
                                UserInfo.MsgbodyBean msgbodyBean = list.get(i);
                                if (msgbodyBean != null) {
                                    String mobile = msgbodyBean.getMobile();
                                    // Entries without a mobile or with a different one are
                                    // skipped; if several match, the last one wins for both the
                                    // field and the views.
                                    if (mobile != null && mobile.equals(finalUser_name)) {
                                        MyFragment.this.msgbodyBean = msgbodyBean;
                                        //头像
                                        String headimgurl = msgbodyBean.getHeadimgurl();
                                        if (headimgurl != null) {
                                            // Values containing "http" are loaded as they are; any
                                            // other value is treated as a path under the server's
                                            // resource folder, e.g. "a/b.png" becomes
                                            // server_base_url + "resource/a/b.png". Both paths
                                            // crop the image to a circle.
                                            if (headimgurl.contains("http")) {
                                                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                                                Glide.with(MyApplication.context).load(headimgurl).apply(requestOptions).into(image_head);
                                            } else {
                                                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                                                String url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                                                if (!SPUtils.getCountryName(MyApplication.context).equals("中国")) {
                                                    url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                                                } else {
                                                    url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                                                }
                                                Glide.with(MyApplication.context).load(url + headimgurl).apply(requestOptions).into(image_head);

                                            }

                                        }
                                        //用户名
                                        String user_name = msgbodyBean.getUsername();
                                        String user_nickname = msgbodyBean.getNickname();//昵称

                                        // The nickname takes priority over the user name; if both
                                        // are null the label keeps whatever text it had.
                                        if (user_nickname != null) {
                                            text_user_name.setText(user_nickname);
                                        } else if (user_name != null) {
                                            text_user_name.setText(user_name);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "刷新用户信息错误" + response.body().getErrmsg().toString());
                    }
                }


            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // Network or parsing failures are only logged; the name and head image keep their
                // previous values.
                Log.e("刷新用户信息错误", String.valueOf(t.getMessage()));
            }


        });
    }

    Gson gson = new Gson();


    UserInfo.MsgbodyBean msgbodyBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = container.getContext();
        // Inflated with a null root, so the layout_ attributes on the layout's root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_my, null);
        hint_red_point = (ImageView) view.findViewById(R.id.hint_red_point);
        go_to_my_info = view.findViewById(R.id.go_to_my_info);
        go_to_home_list = view.findViewById(R.id.go_to_home_list);
        //设备管理
        go_to_device_management = view.findViewById(R.id.go_to_device_management);

        //房间管理
        go_to_room_management = view.findViewById(R.id.go_to_room_management);

        go_to_account_management = view.findViewById(R.id.go_to_account_management);


        //小柯管理
        go_to_xiao_ke_config_management = view.findViewById(R.id.go_to_xiao_ke_config_management);
        go_to_linkage = view.findViewById(R.id.go_to_linkage);
        go_to_timing = view.findViewById(R.id.go_to_timing);
        go_to_groupControl = view.findViewById(R.id.go_to_groupControl);
        go_to_groupControl_splite_line = view.findViewById(R.id.go_to_groupControl_splite_line);
        go_to_voice_control = view.findViewById(R.id.go_to_voice_control);
        go_to_about = view.findViewById(R.id.go_to_about);
        go_to_setting = view.findViewById(R.id.go_to_setting);
        image_head = (ImageView) view.findViewById(R.id.image_head);
        open_log_iv = view.findViewById(R.id.open_log_iv);
        log_ll = view.findViewById(R.id.log_ll);
        text_user_name = (TextView) view.findViewById(R.id.user_name);
        home_name = (TextView) view.findViewById(R.id.home_name);
        go_to_account_management_top_line = view.findViewById(R.id.go_to_account_management_top_line);

        //意见反馈
        go_to_feedback = view.findViewById(R.id.go_to_feedback);
        go_to_pms = view.findViewById(R.id.go_to_pms);

        // Every clickable entry shares this fragment as its listener, and onClick tells them apart
        // by view id, so a new entry needs both a listener here and a case there.
        go_to_account_management.setOnClickListener(this);
        go_to_xiao_ke_config_management.setOnClickListener(this);
        go_to_voice_control.setOnClickListener(this);
        go_to_about.setOnClickListener(this);
        go_to_setting.setOnClickListener(this);
        go_to_linkage.setOnClickListener(this);
        go_to_timing.setOnClickListener(this);
        go_to_groupControl.setOnClickListener(this);
        go_to_home_list.setOnClickListener(this);
        go_to_device_management.setOnClickListener(this);
        go_to_room_management.setOnClickListener(this);
        go_to_my_info.setOnClickListener(this);
        go_to_feedback.setOnClickListener(this);
        go_to_pms.setOnClickListener(this);

        open_log_iv.setOnClickListener(this);

        // Runs after all views are found because it sets text and visibility on them. Its
        // device-management choice is later overridden by hiddenDeviceManager in onViewCreated.
        setData();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These run after setData, so where both touch go_to_device_management, the device check
        // here decides the final visibility.
        hiddenDeviceManager();
        hiddenTimingItem();
        hiddenLinkageItem();
        hiddenFeedbackItem();
        hideLogItem();
        hideGroupControl();
    }


    /**
     * 显示打开调试日志
     */
    private void hideLogItem() {
        // The log row appears only if debug logging is already on when the view is created.
        if (LogTools.isDebug) {
            log_ll.setVisibility(View.VISIBLE);
        } else {
            log_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化日志开关
     * 加入了读写权限的判断
     */
    private void initLogSwitch() {
        // The switch shows as on only when write-storage permission is granted and
        // LogTools.isDebug is true. Missing permission forces the off display but does not change
        // isDebug.
        if (!PermissionUtils.isPermisson(context, permissions[0])) {
            setLogSwitchSate(false);
        } else {
            if (LogTools.isDebug) {  //开关的状态表示
                setLogSwitchSate(true);
            } else {
                setLogSwitchSate(false);
            }
        }
    }

    /**
     * 开关的状态赋值
     *
     * @param logState
     */
    private void setLogSwitchSate(boolean logState) {
        if (logState) {
            open_log_iv.setImageResource(R.mipmap.ic_blue_open);
        } else {
            open_log_iv.setImageResource(R.mipmap.ic_blue_close);
        }
        // The tag holds the displayed state as a Boolean and onClick casts it back, so this must
        // run (through initLogSwitch in onResume) before the switch can be tapped.
        open_log_iv.setTag(logState);
    }

    /**
     * 隐藏反馈入口
     */
    private void hiddenFeedbackItem() {

        // Feedback stays visible only when the stored country code is "86" and the running package
        // name equals Constants.MainPakcageName; every other combination hides it.
        if (SPUtils.getCountryCode(MyApplication.context).equals("86")) {
            if (APKVersionCodeUtils.getPackageName(context).equals(Constants.MainPakcageName)) {
                go_to_feedback.setVisibility(View.VISIBLE);
            } else {
                go_to_feedback.setVisibility(View.GONE);
            }
        } else {
            go_to_feedback.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏设备管理
     */
    private void hiddenDeviceManager() {
        // When containsWIFIFreshAIr finds a matching device, this helper and the next two together
        // hide device management, timing and linkage.
        if (containsWIFIFreshAIr()) {
            go_to_device_management.setVisibility(View.GONE);
        } else {
            go_to_device_management.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据新风设备隐藏定时相关
     */
    private void hiddenTimingItem() {
        if (containsWIFIFreshAIr()) {

            go_to_timing.setVisibility(View.GONE);
        } else {
            go_to_timing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a current project the entry is hidden. Hides the entry and its divider together when no device with
     * protocol id 337 exists; a null list and an empty list are treated alike.
     */
    private void hideGroupControl() {
        //无该协议的设备，隐藏入口
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        List<ProjectListResponse.Device> list = project == null ? null : project.getDevicesByProtocolId(337);
        if (list == null || list.size() <= 0) {
            go_to_groupControl.setVisibility(View.GONE);
            go_to_groupControl_splite_line.setVisibility(View.GONE);
        } else {
            go_to_groupControl.setVisibility(View.VISIBLE);
            go_to_groupControl_splite_line.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 根据新风设备隐藏联动管理
     */
    private void hiddenLinkageItem() {
        if (containsWIFIFreshAIr()) {
            go_to_linkage.setVisibility(View.GONE);
        } else {
            go_to_linkage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves devices null when there is no current project, so the next containsWIFIFreshAIr call
     * tries again.
     */
    private void getAllDevice() {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            devices = project.getAllDevice();
        }
    }

    /**
     * Returns true at the first non-null device in the cached list whose protocol id is 76, and
     * false when there is no project, no list or no such device.
     */
    private boolean containsWIFIFreshAIr() {
        if (devices == null) {
            getAllDevice();
        }
        if (devices != null) {
            int size = devices.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Device device = devices.get(i);
                if (device != null) {
                    if (device.getProtocolid() == 76) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the fragment becomes visible to the user, e.g. in a pager, in addition to
        // the refresh in onResume.
        if (isVisibleToUser) {
            refreshUserInfo();
        }

    }

    /**
     * Sets the project name and applies customer-level rules. Level 1 shows account management and
     * any other level hides it; levels 1 and 2 show device management and others hide it. Nothing
     * changes when there is no current project.
     */
    private void setData() {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            String name = project.getName();
            if (name != null) {
                //设置项目名字
                home_name.setText(name);
            }
            int customer_level = project.getCustomer_level();

            if (customer_level != 1) {
                go_to_account_management.setVisibility(View.GONE);
            }
            if (customer_level == 1) {
                go_to_account_management.setVisibility(View.VISIBLE);
            }

            if (customer_level == 1 || customer_level == 2) {
                go_to_device_management.setVisibility(View.VISIBLE);
            } else {
                go_to_device_management.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        //刷新用户信息－－名字，头像
        refreshUserInfo();

        // Hides account management and its top line when the stored user name is not a substring
        // of the project's main mobile; otherwise their visibility stays as setData left it. Any
        // exception in this block is swallowed.
        try {

            project = MyApplication.getInstances().getProject();
            user_name = SPUtils.getUserName(MyApplication.context);
            if (project != null && user_name != null) {
                String main_mobile = project.getMain_mobile();
                if (main_mobile != null) {
                    if (!main_mobile.contains(user_name)) {
                        if (go_to_account_management != null) {
                            go_to_account_management.setVisibility(View.GONE);
                            go_to_account_management_top_line.setVisibility(View.GONE);
                        } else {
                            go_to_account_management.setVisibility(View.VISIBLE);
                            go_to_account_management_top_line.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }
        } catch (Exception e) {


        }


        // Asks the server for the host's latest and current versions, keyed by the stored host
        // guid.
        QueryHostLatestVersionRequest queryHostLatestVersionRequest = new QueryHostLatestVersionRequest(new QueryHostLatestVersionRequest.EcBean(SPUtils.getHostGuid(MyApplication.context)));

        Call<HostLatestVersion> callHostLatestVersion = MyApplication.mibeeAPI.QueryLatestVersion(queryHostLatestVersionRequest, SPUtils.getToken(MyApplication.context));
        callHostLatestVersion.enqueue(new Callback<HostLatestVersion>() {

            @Override
            public void onResponse(Call<HostLatestVersion> call, Response<HostLatestVersion> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        //更新用户连接时间戳
                        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                        HostLatestVersion hostLatestVersion = response.body();
                        HostLatestVersion.MsgbodyBean msgbodyBean = hostLatestVersion.getMsgbody();
                        if (msgbodyBean != null) {
                            String latestversion = msgbodyBean.getVersion();
                            String currentversion = msgbodyBean.getCurrentversion();
                            String[] latestVersionArray = null;
                            // Each version becomes a number, major*10000 + minor*100 + patch, e.g.
                            // "2.1.0" gives 20100 and "2.0.5" gives 20005. A null string, or one
                            // that does not split into exactly three parts, stays 0.
                            int latestVersionCode = 0;
                            if (latestversion != null) {
                                latestVersionArray = latestversion.split("\\.");
                                if (latestVersionArray != null) {
                                    if (latestVersionArray.length == 3) {
                                        latestVersionCode = Integer.parseInt(latestVersionArray[0]) * 10000 + Integer.parseInt(latestVersionArray[1]) * 100 + Integer.parseInt(latestVersionArray[2]);
                                    }
                                }
                            }

                            String[] currentVersionArray = null;
                            int currentVersionCode = 0;
                            if (currentversion != null) {
                                currentVersionArray = currentversion.split("\\.");
                                if (currentVersionArray != null) {
                                    if (currentVersionArray.length == 3) {
                                        currentVersionCode = Integer.parseInt(currentVersionArray[0]) * 10000 + Integer.parseInt(currentVersionArray[1]) * 100 + Integer.parseInt(currentVersionArray[2]);
                                    }
                                }
                            }
                            // The dot shows only on a strictly greater latest code: 20100 against
                            // 20005 shows it, equal codes hide it.
                            if (latestVersionCode > currentVersionCode) {
                                //hint_red_point 红点
                                hint_red_point.setVisibility(View.VISIBLE);
                            } else {
                                hint_red_point.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HostLatestVersion> call, Throwable t) {

            }
        });

        /**
         * 调试中心
         */
        //0表示默认
        int state = SPUtils.getDebugger(getContext());
        // A stored debugger state of 0 hides the problem-management entry; any other value shows
        // it.
        if (state == 0) {
            go_to_pms.setVisibility(View.GONE);
        } else {
            go_to_pms.setVisibility(View.VISIBLE);
        }
        // Runs on every resume so the switch reflects the current permission state and the tag
        // that onClick casts is always set.
        initLogSwitch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //设备管理
            case R.id.go_to_device_management:
                startActivity(new Intent(getContext(), AddDeviceActivity.class));
                break;
            case R.id.go_to_room_management:
                startActivity(new Intent(getContext(), FloorListActivity.class));
                break;

            case R.id.go_to_xiao_ke_config_management:
                startActivity(new Intent(getContext(), XiaoKeListActivity.class));
                break;

            case R.id.go_to_account_management:
                startActivity(new Intent(getContext(), AccountManagementActivity.class));
                break;
            case R.id.go_to_timing:
                startActivity(new Intent(getContext(), TimingListActivity.class));
                break;
            case R.id.go_to_groupControl:
                startActivity(new Intent(getContext(), GroupControlDevicesActivity.class));
                break;
            case R.id.go_to_linkage:
                startActivity(new Intent(getContext(), LinkageSelectActivity.class));
                break;
            case R.id.open_log_iv:
                // Reads the displayed state from the tag, not LogTools.isDebug; the two differ
                // when debug is on but write permission is missing.
                boolean oPenState = (boolean) open_log_iv.getTag();
                // Turning off needs no permission. Turning on without permission passes this
                // fragment as the HasPermission callback to PermissionUtils and leaves isDebug
                // unchanged for now.
                if (oPenState) {
                    LogTools.isDebug = false;
                    //设置完后重新选择状态
                    initLogSwitch();
                } else {
                    //没有权限
                    if (!PermissionUtils.isPermisson(context, permissions[0])) {
                        PermissionUtils.requestPermission(this, getActivity(), permissions, this);
                    } else {
                        LogTools.isDebug = true;
                        initLogSwitch();
                    }
                }
                break;
            case R.id.go_to_about:
                startActivity(new Intent(getContext(), AboutMyActivity.class));
                break;
            case R.id.go_to_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.go_to_voice_control:
                startActivity(new Intent(getContext(), YinLiangKongZhiActivity.class));
                break;
            //意见反馈
            case R.id.go_to_feedback:
                // The feedback page URL carries the user's guid as the custid query parameter.
                String urlStr = MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/feedback/index.html?custid=" + SPUtils.getMyGuid(MyApplication.context);
                startActivity(new Intent(getContext(), FeedBackActivity.class).putExtra("URL", urlStr));
                break;
            //项目
            case R.id.go_to_home_list:
                startActivity(new Intent(getContext(), HomeListActivity.class));
                break;
            //我的资料
            case R.id.go_to_my_info:
                Intent intent = new Intent(getContext(), MyInfoActivity.class);
                // Carries the entry found by refreshUserInfo, which is null if no matching entry
                // has arrived yet.
                intent.putExtra("MsgBody", msgbodyBean);
                startActivity(intent);
                break;
            //问题管理
            case R.id.go_to_pms:
                startActivity(new Intent(getContext(), PMSActivity.class));
                break;
        }
    }


    /**
     * 毛玻璃效果实现
     *
     * @param bitmap 图片
     * @return
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // 创建模糊效果的图片，用来存储处理后的图片
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间
        // 创建Allocation对象的时候其实内存是空的,需要使用copy将数据传到内存中
        // 创建Allocation对象
        Allocation blurInput = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation is backed by blurredBitmap, which matches the input's size and
        // uses ARGB_8888; the input bitmap is only read.
        Allocation blurOutput = Allocation.createFromBitmap(rs, blurredBitmap);

        // 设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(15f);
        // 设置blurScript对象的输入内存
        blurScript.setInput(blurInput);
        // 将输出数据保存到输出内存中
        blurScript.forEach(blurOutput);

        // 将数据填充到Allocation中
        blurOutput.copyTo(blurredBitmap);
        // 释放资源
        rs.destroy();

        // The RenderScript context is destroyed before returning, so each call creates and frees
        // its own; the result is a new bitmap separate from the input.
        return blurredBitmap;
    }

    /**
     * Returns a BitmapDrawable's own bitmap without copying, and renders a NinePatchDrawable onto
     * a new bitmap at its intrinsic size (ARGB_8888 if not opaque, RGB_565 if opaque). Any other
     * drawable type gives null.
     */
    Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Holds only the write-storage permission; permissions[0] is what every check in this class
     * tests.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only re-reads the switch state and does not set LogTools.isDebug, so after this path the
     * switch shows on only if debug was already on.
     */
    @Override
    public void getPermission() {

        initLogSwitch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //读写权限申请结果
        if (22 == requestCode) {
            // Despite its name, the flag turns true when any result is PERMISSION_DENIED.
            boolean hasPermissions = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissions = true;
                }
            }

            //有被拒绝的权限则中断逻辑
            if (!hasPermissions && grantResults.length > 0) {
                LogTools.isDebug = true;
                //设置完后重新选择状态
                initLogSwitch();
            }


        }

    }
}
