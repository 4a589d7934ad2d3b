/*
 * Shows the host's bound accounts: each time the screen resumes it fetches the account list, takes
 * the level-1 entry out as the main account shown in the header, and hands the remaining entries
 * to a RecyclerView through RightAdapter. Row callbacks from the adapter's ItemClickListener open
 * a detail screen, flip a child's enabled flag or delete a child. Each request carries the host
 * GUID and token from SPUtils, and the adapter's list changes only when the server answers with
 * errcode 0. Retrofit's enqueue callbacks run on the Android main thread, so they can touch views
 * and the adapter directly. The shared state is the adapter's list and main_account, which is
 * passed to the create-child dialog when image_more is clicked.
 */
package com.dalranix.second.menred.account_management;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.RightAdapter;
import com.dalranix.second.menred.entity.DeleteChildAccountRequest;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.QueryHostBindListRequest;
import com.dalranix.second.menred.entity.request.UpdateChildAccountPermissonRequest;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.listener.ItemClickListener;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountManagementActivity extends BaseActiivty implements View.OnClickListener {
    /**
     * Replaced by each successful fetch's msgbody, with the level-1 entry removed. It is passed to
     * RightAdapter when the adapter is first created and is copied into the adapter's list on
     * later fetches.
     */
    private List<QueryHostBindListResponse.Body> list = new ArrayList<>();
    private String TAG = "AccountManagementActivity";
    /**
     * Created once in onCreate and reused for every show, which is why onClick checks its added,
     * visible and removing state before showing it again.
     */
    private CreateChildAccountDialogFragment createChildAccountDialogFragment = null;
    RecyclerView child_content_RecyclerView;
    private RightAdapter rightAdapter;
    View more;
    TextView user_name, phone_number;
    ImageView image_head, image_more;
    View relativeLayout_back;
    /*调整小孩账号信息类型变量*/
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //查看账户明细
            Intent intent = new Intent(AccountManagementActivity.this, ActivityChildAccountDetails.class);
            QueryHostBindListResponse.Body body = rightAdapter.getList().get(position);
            // The whole Body travels as a Serializable extra under the key
            // "QueryHostBindResponse", so the detail screen must read it back with that same key.
            intent.putExtra("QueryHostBindResponse", (Serializable) body);
            startActivity(intent);
        }

        @Override
        public void onRightSetRemarkClick(int position) {
        }

        @Override
        public void onRightAddEmergencyContactClick(int position) {
        }

        @Override
        public void openAndColseLinkage(int position) {
        }

        @Override
        public void openAndColseChildPermissions(int position) {
            // The row's current flag is read before the call and kept final so the async callback
            // can use it. A row at 1 sends 0 and a row at 0 sends 1. Any other value leaves
            // setIsenabled uncalled on the request.
            final int enable;
            UpdateChildAccountPermissonRequest.CcBean ccBean = new UpdateChildAccountPermissonRequest.CcBean();
            UpdateChildAccountPermissonRequest.EcBean ecBean = new UpdateChildAccountPermissonRequest.EcBean();
            // The ec part carries the host GUID as the source address and the cc part carries the
            // child's innerid. The delete request below uses the same shape.
            ecBean.setSrcaddress(SPUtils.getHostGuid(MyApplication.context));
            ccBean.setInnerid(rightAdapter.getList().get(position).getInnerid());
            UpdateChildAccountPermissonRequest updateChildAccountPermissonRequest = new UpdateChildAccountPermissonRequest();
            updateChildAccountPermissonRequest.setCc(ccBean);
            updateChildAccountPermissonRequest.setEc(ecBean);
            enable = rightAdapter.getList().get(position).getIsenabled();
            switch (enable) {
                case 1:
                    updateChildAccountPermissonRequest.setIsenabled(0);
                    break;
                case 0:
                    updateChildAccountPermissonRequest.setIsenabled(1);
                    break;
            }
            MyApplication.mibeeAPI.UpdateChildAccountPermission(updateChildAccountPermissonRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    // Retrofit leaves body() null for a non-2xx response, so that case gets the
                    // generic error toast instead of the server's message.
                    if (response.body() == null) {
                        com.dalranix.second.menred.util.ToastUtils.showShort(getResources().getString(R.string.modifyChildPermissionError));
                        return;
                    }
                    if (response.body().getErrcode() == 0) {

                        com.dalranix.second.menred.util.ToastUtils.showShort(getResources().getString(R.string.modifyChildPermissionSuccessful));
                        // The row is set from the captured value rather than re-read. For example,
                        // a row that was 1 when tapped is set to 0 once errcode 0 comes back, and
                        // the list is then redrawn.
                        switch (enable) {
                            case 1:
                                if (rightAdapter!=null) {
                                    rightAdapter.getList().get(position).setIsenabled(0);
                                    rightAdapter.notifyDataSetChanged();
                                }
                                break;
                            case 0:
                                if (rightAdapter!=null) {
                                    rightAdapter.getList().get(position).setIsenabled(1);
                                    rightAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    } else {
                        com.dalranix.second.menred.util.ToastUtils.showShort(response.body().getErrmsg());
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    // A transport failure shows the same message as a null body.
                    com.dalranix.second.menred.util.ToastUtils.showShort(getResources().getString(R.string.modifyChildPermissionError));
                }
            });
        }

        @Override
        public void onRightDeleteClick(final int position) {
            // The row object is captured before the request, so the callback removes it by object
            // rather than by index. A position shift while the request is pending therefore does
            // not remove a neighbouring row.
            final QueryHostBindListResponse.Body item = rightAdapter.getList().get(position);
            DeleteChildAccountRequest deleteChildAccountRequest = new DeleteChildAccountRequest();
            DeleteChildAccountRequest.CcBean ccBean = new DeleteChildAccountRequest.CcBean();
            ccBean.setInnerid(rightAdapter.getList().get(position).getInnerid());
            deleteChildAccountRequest.setCc(ccBean);
            DeleteChildAccountRequest.EcBean ecBean = new DeleteChildAccountRequest.EcBean();
            ecBean.setSrcaddress(SPUtils.getHostGuid(MyApplication.context));
            deleteChildAccountRequest.setEc(ecBean);
            deleteChildAccountRequest.setType(2);
            MyApplication.mibeeAPI.DeleteChildAccount(deleteChildAccountRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                    // A null body returns without any toast, unlike the permission toggle.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getErrcode() == 0) {
                        // The row is removed only when errcode is 0; a non-zero errcode shows the
                        // server's message.
                        rightAdapter.getList().remove(item);
                        rightAdapter.notifyDataSetChanged();
                        String string = getResources().getString(R.string.childAccountDeletedSuccessfully);
                        Toast.makeText(AccountManagementActivity.this, string, Toast.LENGTH_LONG).show();

                    } else {
                        com.dalranix.second.menred.util.ToastUtils.showShort(response.body().getErrmsg());
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    // Failure messages for this call are left to NetUtils.netReqEerrotToast.
                    NetUtils.netReqEerrotToast(t);
                }
            });
        }

        @Override
        public void onPlayAndPauseclick(View view, int position) {
        }
    };
    /**
     * Set only by getChildCount when it finds a level-1 entry and never reset to null. A later
     * fetch without such an entry keeps the earlier value, and the field stays null until some
     * fetch finds one.
     */
    QueryHostBindListResponse.Body main_account = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only views and the dialog are set up here. No adapter exists until the first successful
        // fetch in onResume, so the list is empty until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        more = findViewById(R.id.more);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        image_more = findViewById(R.id.image_more);
        image_more.setOnClickListener(this);
        child_content_RecyclerView = findViewById(R.id.child_content_RecyclerView);
        child_content_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        child_content_RecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        image_head = findViewById(R.id.image_head);
        user_name = findViewById(R.id.user_name);
        phone_number = findViewById(R.id.phone_number);
        //实例化创建子账户的dialogFragment
        createChildAccountDialogFragment = new CreateChildAccountDialogFragment();

    }

    @Override
    protected void onResume() {
        // The list is refetched on every resume, so returning from the child detail screen shows
        // the server's current state.
        super.onResume();
        //更新数据
        getChildCount();
    }

    /*获取子账户*/
    private void getChildCount() {
        String hostGuid = SPUtils.getHostGuid(MyApplication.context);
        QueryHostBindListRequest.EcBean ecBean = new QueryHostBindListRequest.EcBean(hostGuid);
        QueryHostBindListRequest queryHostBind = new QueryHostBindListRequest(ecBean);
        MyApplication.mibeeAPI.GetAllCustomer(queryHostBind, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<QueryHostBindListResponse>() {
            @Override
            public void onResponse(Call<QueryHostBindListResponse> call, Response<QueryHostBindListResponse> response) {
                if (response.body() == null) {
                    com.dalranix.second.menred.util.ToastUtils.showShort(getResources().getString(R.string.accountListGettingError));
                    return;
                }
                // Only errcode 0 is treated as success. Any other code shows the server's errmsg,
                // and the list and header are left as they were.
                if (response.body().getErrcode() == 0) {
                    Log.e("账户列表获取成功", response.body().toString());
                    list = response.body().getMsgbody();
                    //分离主账户与子账户
                    for (int i = 0; i < list.size(); i++) {
                        // An entry with level 1 is taken out of the list as the main account, and
                        // the entries left behind become the child rows.
                        if (list.get(i).getLevel() == 1) {
                            //父账户
                            main_account = list.get(i);
                            list.remove(i);
                        }
                    }
                    //列表处子账户
                    if (rightAdapter == null) {
                        // The first success creates the adapter around list. Later successes clear
                        // the adapter's own list, refill it with the new entries and redraw.
                        rightAdapter = new RightAdapter(list, itemClickListener);
                        child_content_RecyclerView.setAdapter(rightAdapter);
                    } else {
                        rightAdapter.getList().clear();
                        rightAdapter.getList().addAll(list);
                        rightAdapter.notifyDataSetChanged();
                    }
                    //主账户部分数据处理
                    if (main_account != null) {
                        String head = main_account.getHeadimgurl();
                        String phone = main_account.getMobile();
                        String nickName = main_account.getNickname();//昵称
                        String userName = main_account.getUsername();//用户名
                        // The avatar URL is server_base_url followed by "resource/" and the stored
                        // path. For example, a head of "a.jpg" loads "<base>resource/a.jpg",
                        // circle-cropped into image_head.
                        if (head != null) {
                            //国内与海外使用不同的资源服务器
                            String baseUrl = !SPUtils.getCountryName(MyApplication.context).equals("中国")
                                    ? MyApplication.context.getString(R.string.server_base_url) + "resource/" : MyApplication.context.getString(R.string.server_base_url) + "resource/";
                            Glide.with(MyApplication.context).load(baseUrl + head).apply(RequestOptions.circleCropTransform()).into(image_head);
                        }
                        if (phone != null) {
                            phone_number.setText(phone);
                        }
                        //显示昵称
                        if (nickName != null && nickName.trim().length() > 0) {
                            //昵称部位空
                            user_name.setText(nickName);
                        } else if (userName != null && userName.trim().length() > 0) {
                            //用户名部位空
                            user_name.setText(userName);
                        } else if (phone != null && phone.trim().length() > 0) {
                            //电话号码不为空，显示电话号码
                            user_name.setText(phone);
                        } else {
                            //都为空
                            user_name.setText("");
                        }
                    }
                } else {
                    // The same errmsg toast is used here as in the row actions.
                    com.dalranix.second.menred.util.ToastUtils.showShort(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<QueryHostBindListResponse> call, Throwable t) {
                String string = getResources().getString(R.string.accountListGettingError);
                com.dalranix.second.menred.util.ToastUtils.showShort(string);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.image_more:
                // Calling show on a DialogFragment that is already added throws. This guard skips
                // the click while the dialog is shown or still being removed. The latest
                // main_account, possibly null, is passed in just before showing.
                if (!createChildAccountDialogFragment.isAdded() && !createChildAccountDialogFragment.isVisible() && !createChildAccountDialogFragment.isRemoving()) {
                    createChildAccountDialogFragment.setMainAccount(main_account);
                    createChildAccountDialogFragment.show(getFragmentManager(), "createChildAccountDialogFragment");
                }

                break;
            case R.id.more:
                if (!createChildAccountDialogFragment.isAdded() && !createChildAccountDialogFragment.isVisible() && !createChildAccountDialogFragment.isRemoving()) {
                    createChildAccountDialogFragment.setMainAccount(main_account);
                    createChildAccountDialogFragment.show(getFragmentManager(), "createChildAccountDialogFragment");
                }

                break;
        }

    }

    /**
     * Sets the whole window's alpha, from 0.0 (transparent) to 1.0 (opaque). For example, 0.5f
     * dims the window to half and 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    //踢下线
    private void kickOff() {
        KickOffRequest.CcBean ccBean = new KickOffRequest.CcBean();
        // The request pairs this account's innerid with the push registration id read from the
        // push SDK's preferences file. When that id is absent, an empty string is sent.
        ccBean.setInnerid(SPUtils.getAccountInnerId(MyApplication.context));
        SharedPreferences preferences = getSharedPreferences("cn.jpush.android.user.profile",
                Context.MODE_PRIVATE);
        String device_registration_id = preferences.getString("device_registration_id", "");
        KickOffRequest kickOffRequest = new KickOffRequest();
        kickOffRequest.setCc(ccBean);
        kickOffRequest.setGuid(device_registration_id);
        Log.e(TAG, "踢下线发送的数据" + kickOffRequest.toString());

        MyApplication.mibeeAPI.KickOff(kickOffRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                // Success is only logged and a failure is ignored, so the user gets no feedback
                // either way.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Log.e(TAG, "踢线成功");

                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {

            }
        });


    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so every resource and string
        // lookup here goes through MyContextWrapper's context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }



}
