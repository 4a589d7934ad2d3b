/*
 * Shows which sub-accounts bound to the current host can use one room, and lets each be switched.
 * onCreate flattens the devices of every function of the "Room" extra into deviceList, takes the
 * room and floor ids from those devices, reads the main account's mobile, then asks the server for
 * every bound account. The reply is split: the entry whose mobile matches the main account fills
 * the header, and the rest, with their permission JSON parsed into PermissionBean, feed
 * RoomPermissionsAdapter. Switch taps come back through onListener, which rebuilds that account's
 * rule with getRightRule or getRightRule2, sends it, updates the row and then calls kickOff.
 */
package com.dalranix.second.menred.ui.activity.roomdetalis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.RoomPermissionsAdapter;
import com.dalranix.second.menred.entity.GengXinRoomZhangHaoQuanxian;
import com.dalranix.second.menred.entity.PermissionBean;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.QueryHostBindListRequest;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChaKanFangJianQuanXianActivity extends BaseActiivty implements View.OnClickListener {
    View relativeLayout_back;
    RecyclerView recycler_view;
    /**
     * Replaced by the server list in getAllChild; once the main account is removed, its indexes
     * match the adapter positions that onListener receives.
     */
    private List<QueryHostBindListResponse.Body> list = new ArrayList<>();
    ImageView main_account_head;
    TextView main_account_name;
    RoomPermissionsAdapter fangJianQuanXianAdapter;
    /**
     * Stays null if no returned entry's mobile equals maineaccount, and then the header views keep
     * their layout defaults.
     */
    QueryHostBindListResponse.Body main_account = null;
    String maineaccount = "";
    ProjectListResponse.Room mRoom = null;
    /**
     * Every device of the room across its functions; filled once in getDeviceList and read by
     * getRoomID and getDeviceListOFRightRule.
     */
    List<ProjectListResponse.Device> deviceList = new ArrayList<>();
    /**
     * Room id, floor id and floor name come from the devices, not from the Room object; they stay
     * 0, 0 and null when the room has no devices.
     */
    int mRoomID;
    int mFloorID;
    String mFlooName;
    String TAG = "ChaKanFangJianQuanXianActivity";

    private String accountListGettingError;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_kan_fang_jian_quan_xian);
        initView();

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        main_account_head = findViewById(R.id.main_account_head);
        main_account_name = findViewById(R.id.main_account_name);
        // Order matters below: deviceList must be filled before getRoomID reads it, and
        // maineaccount must be set before the account reply is split against it.
        mRoom = (ProjectListResponse.Room) getIntent().getSerializableExtra("Room");
        getDeviceList();
        getRoomID();
        //得到主账号
        getMainAccount();
        //请求所有子账号
        getAllChild();
    }

    private void initView() {
        accountListGettingError = MyApplication.context.getString(R.string.accountListGettingError);
    }

    /**
     * Each non-null device overwrites the three fields, so the last one wins; devices with room
     * ids 7, 7 and 9 leave mRoomID at 9. The result is only steady when all devices carry the same
     * room and floor.
     */
    private void getRoomID() {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i) != null) {
                    mRoomID = deviceList.get(i).getRoomid();
                    mFloorID = deviceList.get(i).getFloorid();
                    mFlooName = deviceList.get(i).getFloorname();
                }
            }
        }
    }

    private void getDeviceList() {
        if (mRoom != null) {
            List<ProjectListResponse.Function> functions = mRoom.getFunctions();
            if (functions != null) {
                for (int i = 0; i < functions.size(); i++) {
                    if (functions.get(i) != null) {
                        // Null function entries are skipped; the device lists are appended in
                        // function order, and duplicates are kept.
                        deviceList.addAll(functions.get(i).getDevices());// 设备集合
                    }
                }
            }
        }
    }

    private void getMainAccount() {
        // Needs the application's current project to be set; only its main mobile is kept, for
        // matching in getAllChild.
        maineaccount = MyApplication.getInstances().getProject().getMain_mobile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }

    public void getAllChild() {
        String guid = SPUtils.getHostGuid(MyApplication.context);
        // Accounts are queried by the host guid stored in SPUtils and sent with the login token.
        QueryHostBindListRequest.EcBean ec = new QueryHostBindListRequest.EcBean(guid);
        QueryHostBindListRequest request = new QueryHostBindListRequest(ec);
        MyApplication.mibeeAPI.GetAllCustomer(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<QueryHostBindListResponse>() {
            @Override
            public void onResponse(Call<QueryHostBindListResponse> call, Response<QueryHostBindListResponse> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Log.e("ChaKanFangJianQuanXian", response.body().toString());
                    list = response.body().getMsgbody();
                    // Removing through the iterator lets the main account be taken out during the
                    // loop, and its permission JSON is never parsed. An entry with a null
                    // permission keeps a null rule: getRightRule returns it unchanged and
                    // getRightRule2 builds a new one.
                    Iterator<QueryHostBindListResponse.Body> it = list.iterator();
                    while (it.hasNext()) {
                        QueryHostBindListResponse.Body b = it.next();
                        if (b.getMobile().equals(maineaccount)) {
                            main_account = b;
                            it.remove();
                        } else {
                            String s = b.getPermission();
                            if (s != null) {
                                b.setPermissionRule(gson.fromJson(s, PermissionBean.class));
                            }
                        }
                    }
                    if (main_account != null) {
                        setMainAccountData();
                    }
                    // With an empty list no adapter is created, so fangJianQuanXianAdapter stays
                    // null and no switch callbacks can arrive.
                    if (list != null && list.size() > 0) {
                        fangJianQuanXianAdapter = new RoomPermissionsAdapter(list, onListener, mRoomID, ChaKanFangJianQuanXianActivity.this);
                        recycler_view.setAdapter(fangJianQuanXianAdapter);
                    }
                } else {
                    Toast.makeText(ChaKanFangJianQuanXianActivity.this, accountListGettingError, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<QueryHostBindListResponse> call, Throwable t) {
                Toast.makeText(ChaKanFangJianQuanXianActivity.this, accountListGettingError, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setMainAccountData() {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        String url;
        if(!SPUtils.getCountryName(MyApplication.context).equals("中国")){
            url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
        }else {
            url = MyApplication.context.getString(R.string.server_base_url) + "resource/";
        }
        // Glide loads the head image from the server resource path plus the account's headimgurl,
        // cropped to a circle.
        Glide.with(this).load(url + main_account.getHeadimgurl()).apply(requestOptions).into(main_account_head);
        main_account_name.setText(main_account.getNickname());
    }

    /**
     * The adapter reports "Open" or "Close" with a row position; any other string is ignored.
     */
    RoomPermissionsAdapter.OnListener onListener = new RoomPermissionsAdapter.OnListener() {
        @Override
        public void OnSwitchOnClick(String s, int position) {
            if (s.equals("Open")) {
                //开启
                final PermissionBean bean = getRightRule(list.get(position));
                // Open removes this room from every floor of the account's rule, then the rule is
                // serialized into the update request with the host guid as the source address.
                GengXinRoomZhangHaoQuanxian Quanxian = new GengXinRoomZhangHaoQuanxian();
                GengXinRoomZhangHaoQuanxian.CcBean cc = new GengXinRoomZhangHaoQuanxian.CcBean();
                cc.setInnerid(list.get(position).getInnerid());
                GengXinRoomZhangHaoQuanxian.EcBean ec = new GengXinRoomZhangHaoQuanxian.EcBean();
                ec.setSrcaddress(SPUtils.getHostGuid(MyApplication.context));
                Quanxian.setCc(cc);
                Quanxian.setEc(ec);
                Quanxian.setPermission(gson.toJson(bean));
                Log.e(TAG, "ChaKanFangJianQuanXianActivity--更新发送的信息" + gson.toJson(Quanxian));
                MyApplication.mibeeAPI.GengXinRoomZhangHaoQuanxian(Quanxian, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        Log.e(TAG, "ChaKanFangJianQuanXianActivity" + gson.toJson(response.body()));
                        // The local row is updated and kickOff runs on any HTTP response, whatever
                        // the body's errcode; only a transport failure stops this, and it shows a
                        // network error toast instead.
                        list.get(position).setPermission(gson.toJson(bean));
                        fangJianQuanXianAdapter.notifyDataSetChanged();
                        kickOff();
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        NetUtils.netReqEerrotToast(t);
                    }
                });
            } else if (s.equals("Close")) {
                //关闭
                final PermissionBean bean = getRightRule2(list.get(position));
                // Close rebuilds the rule so that this floor holds only this room with all its
                // devices, then sends it the same way as Open.
                GengXinRoomZhangHaoQuanxian Quanxian = new GengXinRoomZhangHaoQuanxian();
                GengXinRoomZhangHaoQuanxian.CcBean cc = new GengXinRoomZhangHaoQuanxian.CcBean();
                cc.setInnerid(list.get(position).getInnerid());
                GengXinRoomZhangHaoQuanxian.EcBean ec = new GengXinRoomZhangHaoQuanxian.EcBean();
                ec.setSrcaddress(SPUtils.getHostGuid(MyApplication.context));
                Quanxian.setCc(cc);
                Quanxian.setEc(ec);
                Quanxian.setPermission(gson.toJson(bean));
                Log.e(TAG, "更新发送的信息" + gson.toJson(Quanxian));
                MyApplication.mibeeAPI.GengXinRoomZhangHaoQuanxian(Quanxian, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        Log.e(TAG, gson.toJson(response.body()));
                        list.get(position).setPermission(gson.toJson(bean));
                        fangJianQuanXianAdapter.notifyDataSetChanged();
                        kickOff();
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        NetUtils.netReqEerrotToast(t);
                    }
                });
            }
        }
    };

    /**
     * Changes the account's parsed rule in place, so the row's permissionRule already lacks the
     * room even if the request later fails. For example, floors 1 {rooms 5, 6} and 2 {room 5} with
     * mRoomID 5 become 1 {6} and 2 {}; floors left empty are kept. A null rule is returned as
     * null.
     */
    private PermissionBean getRightRule(QueryHostBindListResponse.Body b) {
        PermissionBean permissionRule = b.getPermissionRule();
        if (permissionRule != null) {
            List<PermissionBean.Floor> area = permissionRule.getArea();
            if (area != null) {
                for (PermissionBean.Floor f : area) {   // 把该房间去掉
                    if (f != null) {
                        List<PermissionBean.Room> rooms = f.getRooms();
                        Iterator<PermissionBean.Room> it = rooms.iterator();
                        while (it.hasNext()) {
                            PermissionBean.Room r = it.next();
                            if (r.getRoomID() == mRoomID) {
                                it.remove();
                            }
                        }
                        f.setRooms(rooms);
                    }
                }
            }
            permissionRule.setArea(area);
        }
        return permissionRule;
    }

    /**
     * Drops each floor whose id equals mFloorID, along with that floor's other rooms, then appends
     * one new floor holding just this room. For example, floors 1 {3} and 2 {5, 6} with mFloorID 2
     * and mRoomID 5 become 1 {3} and 2 {5 with all room devices}, so room 6 is gone. A missing
     * area or rule is first replaced by an empty list or a new PermissionBean.
     */
    private PermissionBean getRightRule2(QueryHostBindListResponse.Body b) {
        PermissionBean permissionRule = b.getPermissionRule();
        if (permissionRule != null) {
            List<PermissionBean.Floor> area = permissionRule.getArea();
            if (area == null) {
                area = new ArrayList<>();
            }
            Iterator<PermissionBean.Floor> it = area.iterator();
            while (it.hasNext()) {
                PermissionBean.Floor f = it.next();
                if (f.getFloorID() == mFloorID) {
                    it.remove();
                }
            }
            permissionRule.setArea(area);
        } else {
            permissionRule = new PermissionBean();
            permissionRule.setArea(new ArrayList<PermissionBean.Floor>());
        }
        PermissionBean.Floor f = new PermissionBean.Floor();
        f.setFloorID(mFloorID);
        f.setFloorname(mFlooName);
        List<PermissionBean.Room> rooms = new ArrayList<>();
        PermissionBean.Room r = new PermissionBean.Room();
        r.setRoomname(mRoom.getRoomname());
        r.setRoomID(mRoomID);
        r.setDevices(getDeviceListOFRightRule());
        rooms.add(r);
        f.setRooms(rooms);
        permissionRule.getArea().add(f);
        return permissionRule;
    }

    /**
     * Maps each room device to a PermissionBean.Device built from its name and device id, in
     * deviceList order.
     */
    private List<PermissionBean.Device> getDeviceListOFRightRule() {
        List<PermissionBean.Device> deviceListOFRightRule = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            deviceListOFRightRule.add(new PermissionBean.Device(deviceList.get(i).getName(), deviceList.get(i).getDeviceid()));
        }
        return deviceListOFRightRule;
    }

    /**
     * Sends the logged-in account's inner id with the push registration id saved in the named
     * shared preferences file, or an empty string if none is stored. The reply is only logged, and
     * failures are ignored.
     */
    private void kickOff() {
        KickOffRequest.CcBean cc = new KickOffRequest.CcBean();
        cc.setInnerid(SPUtils.getAccountInnerId(MyApplication.context));
        SharedPreferences mContext = getSharedPreferences("cn.jpush.android.user.profile", MODE_PRIVATE);
        String jPush_registrationID = mContext.getString("device_registration_id", "");
        KickOffRequest request = new KickOffRequest();
        request.setCc(cc);
        request.setGuid(jPush_registrationID);
        MyApplication.mibeeAPI.KickOff(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Log.e(TAG, "踢线成功");
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {

            }
        });
    }
}
