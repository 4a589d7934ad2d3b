/*
 * Screen for one child account bound to a host: it shows the account's avatar, name and phone,
 * lets the user switch the account between debug level (2) and normal level (3), and toggles three
 * sharing permissions (scene, schedule, linkage), then saves them with a Retrofit call. onCreate
 * reads a serialized body from the launching intent, parses its permission JSON into a
 * PermissionBean and draws the views from those fields. Each switch keeps its state as an
 * "open"/"close" view tag, and that tag state is copied into the bean only on save or before
 * opening the device-permission-area screen. The static changed flag records unsaved edits; back
 * asks for confirmation while it is set.
 */
package com.dalranix.second.menred.account_management;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.PermissionBean;
import com.dalranix.second.menred.entity.request.UpdateChildAccountPermissonRequest;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityChildAccountDetails extends BaseActiivty implements View.OnClickListener {
    TextView level_description;
    TextView phone;
    TextView nickName;
    View go_to_permission_area;
    ImageView rightSwitch;
    ImageView share_timing_switch;
    ImageView share_link_switch;
    View relativeLayout_back;
    private ImageView image_head;
    private String headurl;
    private QueryHostBindListResponse.Body body;
    private String username;
    private String nickname;
    private String mobile;
    private String childaccountinnerid;
    private String permission;
    /**
     * Starts as an empty bean so save and the permission screen still have an object when the
     * account has no permission JSON; getPermissionBean replaces it only for non-empty JSON.
     */
    private PermissionBean permissionBean = new PermissionBean();
    TextView save;
    private ImageView image_pu_tong;
    private ImageView image_tiao_shi;
    private View pu_tong_parent;
    private View tiao_shi_parent;
    int level;//0：主账号，2：调试账号，3：普通账号
    /**
     * Static, so the flag is shared by every instance of this screen; onCreate resets it to false
     * before any view can set it.
     */
    public static boolean changed;
    private String TAG = "ActivityChildAccountDetails";
    /**
     * Localized labels filled in initData and read later by the text setters, the back dialog and
     * the save callbacks.
     */
    public String mainAccountText, debugAccount, normalAccount, hint, makeSureAbandonModification,
            cancel, certain, modifyChildPermissionError, modifyChildPermissionSuccessful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_account_details);
        // initView must run before initListener and the setters, because both dereference the view
        // fields it fills.
        initView();
        initListener();
        setChanged(false);
        // initData must precede every setter below, since they all read the fields it fills from
        // the intent.
        initData();
        //设置头像
        setHeadImage();
        //设置昵称
        setNickName();
        //设置手机号
        setPhoneNumber();
        //设置级别文案
        setLevelText();
        //设置调试/普通账号的图标
        setDebugAndNormalAccountImage();
        //设置场景权限图标状态
        setShareSceneStateImage();
        //设置定时权限图标状态
        setShareScheduleStateImage();
        //全部设置为没选中
        setAllUnselected();
        //设置联动权限图标状态
        setShareLinkStateImage();
        // setAllUnselected only swapped the icons to closed, so the three setters run again to
        // redraw each icon from the bean; the tags set by the first calls are unchanged.
        setShareSceneStateImage();
        setShareScheduleStateImage();
        setShareLinkStateImage();
    }

    /**
     * Changes icons only, never tags, so onClick still reads the state set earlier by the setters.
     */
    private void setAllUnselected() {
        rightSwitch.setImageResource(R.mipmap.ic_blue_close);
        share_timing_switch.setImageResource(R.mipmap.ic_blue_close);
        share_link_switch.setImageResource(R.mipmap.ic_blue_close);
    }

    /**
     * Maps 0 to closed and 1 to open and writes the matching tag that onClick reads as the switch
     * state; any other value leaves icon and tag as they were.
     */
    private void setShareSceneStateImage() {
        if (permissionBean != null) {
            switch (permissionBean.getSharescene()) {
                case 0:
                    rightSwitch.setImageResource(R.mipmap.ic_blue_close);
                    rightSwitch.setTag("close");
                    break;
                case 1:
                    rightSwitch.setImageResource(R.mipmap.ic_blue_open);
                    rightSwitch.setTag("open");
                    break;
            }
        }
    }

    private void setShareScheduleStateImage() {
        if (permissionBean != null) {
            switch (permissionBean.getShareschedule()) {
                case 0:
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_close);
                    share_timing_switch.setTag("close");
                    break;
                case 1:
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_open);
                    share_timing_switch.setTag("open");
                    break;
            }
        }
    }

    private void setShareLinkStateImage() {
        if (permissionBean != null) {
            switch (permissionBean.getSharelinkage()) {
                case 0:
                    share_link_switch.setImageResource(R.mipmap.ic_blue_close);
                    share_link_switch.setTag("close");
                    break;
                case 1:
                    share_link_switch.setImageResource(R.mipmap.ic_blue_open);
                    share_link_switch.setTag("open");
                    break;
            }
        }
    }

    /**
     * Only levels 2 and 3 change the icons, selecting one radio image and clearing the other; 0, 1
     * and any other level keep the layout's images.
     */
    private void setDebugAndNormalAccountImage() {
        switch (level) {
            case 0:
                //主账号
                break;
            case 1:
                break;
            case 2:
                //调试账号
                image_tiao_shi.setImageResource(R.mipmap.ic_blue_selected);
                image_pu_tong.setImageResource(R.mipmap.ic_blue_unselected);
                break;

            case 3:
                //普通账号
                image_pu_tong.setImageResource(R.mipmap.ic_blue_selected);
                image_tiao_shi.setImageResource(R.mipmap.ic_blue_unselected);
                break;
            default:
                break;
        }
    }

    /**
     * Level 1 and any unlisted level fall into default and show the main-account label, the same
     * as level 0.
     */
    private void setLevelText() {
        switch (level) {
            case 0:
                level_description.setText(mainAccountText);
                break;

            case 2:
                level_description.setText(debugAccount);
                break;

            case 3:
                level_description.setText(normalAccount);
                break;

            default:
                level_description.setText(mainAccountText);
                break;
        }
    }

    private void setPhoneNumber() {
        if (mobile != null) {
            phone.setText(mobile);
        } else {
            phone.setText("");
        }
    }

    /**
     * Prefers nickname, then username, then an empty string; an empty but non-null nickname is
     * still shown as is.
     */
    private void setNickName() {
        if (nickname != null) {
            nickName.setText(nickname);
        } else if (username != null) {
            nickName.setText(username);
        } else {
            nickName.setText("");
        }
    }

    /**
     * With no head URL nothing is loaded and the layout's image stays; otherwise the image is
     * cropped to a circle and replaced by the logo if loading fails.
     */
    private void setHeadImage() {
        if (headurl != null) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            requestOptions.error(R.mipmap.ic_logo);
            String path;
            // Both branches build the same path, server_base_url + "resource/"; for headurl
            // "a.png" Glide loads that base followed by "resource/a.png".
            if (SPUtils.getCountryName(MyApplication.context).equals("中国")) {
                path = MyApplication.context.getString(R.string.server_base_url) + "resource/";
            } else {
                path = MyApplication.context.getString(R.string.server_base_url) + "resource/";
            }
            Glide
                    .with(this)
                    .load(path + headurl)
                    .apply(requestOptions)
                    .into(image_head);
        }
    }

    private void initData() {
        // The extra "QueryHostBindResponse" is required: the getters below are called on body with
        // no null check.
        body = (QueryHostBindListResponse.Body) getIntent().getSerializableExtra("QueryHostBindResponse");
        headurl = body.getHeadimgurl();
        username = body.getUsername();
        nickname = body.getNickname();
        mobile = body.getMobile();
        childaccountinnerid = body.getInnerid();
        permission = body.getPermission();
        level = body.getLevel();
        mainAccountText = getResources().getString(R.string.mainAccount);
        debugAccount = getResources().getString(R.string.debugAccount2);
        normalAccount = getString(R.string.normalAccount);
        hint = getString(R.string.hint);
        makeSureAbandonModification = getString(R.string.areYouSureYouWantToAbandonThisModification);
        certain = getString(R.string.confirm);
        cancel = getString(R.string.cancel);
        modifyChildPermissionError = getString(R.string.modifyChildPermissionError);
        modifyChildPermissionSuccessful = getString(R.string.modifyChildPermissionSuccessful);
        // Runs last because it parses the permission string read above.
        getPermissionBean();
    }

    /**
     * 从权限字段的 JSON 中解析权限信息
     */
    private void getPermissionBean() {
        // Null or empty permission text keeps the default bean, so all three sharing values stay
        // at the bean's defaults.
        if (permission != null) {
            if (permission.length() > 0) {
                permissionBean = gson.fromJson(permission, PermissionBean.class);
            }
        }
    }

    private void initListener() {
        go_to_permission_area.setOnClickListener(this);
        rightSwitch.setOnClickListener(this);
        share_timing_switch.setOnClickListener(this);
        share_link_switch.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        save.setOnClickListener(this);
        tiao_shi_parent.setOnClickListener(this);
        pu_tong_parent.setOnClickListener(this);
    }

    private void initView() {
        level_description = findViewById(R.id.level_description);
        phone = findViewById(R.id.phone);
        nickName = findViewById(R.id.nickName);
        go_to_permission_area = findViewById(R.id.go_to_permission_area);
        rightSwitch = findViewById(R.id.rightSwitch);
        share_timing_switch = findViewById(R.id.share_timing_switch);
        share_link_switch = findViewById(R.id.share_link_switch);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_head = findViewById(R.id.image_head);
        save = findViewById(R.id.save);
        image_pu_tong = findViewById(R.id.image_pu_tong);
        image_tiao_shi = findViewById(R.id.image_tiao_shi);
        tiao_shi_parent = findViewById(R.id.tiao_shi_parent);
        pu_tong_parent = findViewById(R.id.pu_tong_parent);
    }

    @Override
    public void onClick(View v) {
        // All eight listeners registered in initListener arrive here and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.go_to_permission_area:
                // Request code 1 is the value onActivityResult checks before accepting the
                // returned bean.
                Intent intent = new Intent(ActivityChildAccountDetails.this, ActivityDevicePermissionArea.class);
                // All three switches are copied into the bean before handing it over, so the
                // returned bean carries the values as shown.
                if (rightSwitch.getTag().toString().equals("open")) {
                    permissionBean.setSharescene(1);
                } else {
                    permissionBean.setSharescene(0);
                }
                if (share_timing_switch.getTag().toString().equals("open")) {
                    permissionBean.setShareschedule(1);
                } else {
                    permissionBean.setShareschedule(0);
                }
                if (share_link_switch.getTag().toString().equals("open")) {
                    permissionBean.setSharelinkage(1);
                } else {
                    permissionBean.setSharelinkage(0);
                }
                // The bean goes out as a Serializable extra; onActivityResult replaces the field
                // with whatever bean comes back, not this one.
                intent.putExtra("PermissionBean", permissionBean);
                startActivityForResult(intent, 1);
                break;
            // The level choice is stored in body, which save later reads to set the request level;
            // the icons change at once but the server sees it only on save.
            case R.id.pu_tong_parent:
                setChanged(true);
                image_pu_tong.setImageResource(R.mipmap.ic_blue_selected);
                image_tiao_shi.setImageResource(R.mipmap.ic_blue_unselected);
                if (body != null) {
                    body.setLevel(3);
                }
                break;

            case R.id.relativeLayout_back:
                // Only unsaved edits trigger the dialog; the positive button finishes and drops
                // the edits, the negative one just closes the dialog and stays.
                if (isChanged()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChildAccountDetails.this);
                    builder.setTitle(hint);
                    builder.setMessage(makeSureAbandonModification);
                    builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                } else {
                    finish();
                }

                break;
            // Flips tag and icon together so they stay in step; the bean itself is updated only on
            // save or when opening the permission area.
            case R.id.rightSwitch:
                setChanged(true);
                if (rightSwitch.getTag().toString().equals("open")) {
                    rightSwitch.setTag("close");
                    rightSwitch.setImageResource(R.mipmap.ic_blue_close);
                } else {
                    rightSwitch.setTag("open");
                    rightSwitch.setImageResource(R.mipmap.ic_blue_open);
                }
                break;
            case R.id.save:
                //保存当前
                String ec = SPUtils.getHostGuid(MyApplication.context);
                UpdateChildAccountPermissonRequest.CcBean cc = new UpdateChildAccountPermissonRequest.CcBean(childaccountinnerid);
                UpdateChildAccountPermissonRequest.EcBean ec1 = new UpdateChildAccountPermissonRequest.EcBean(ec);
                // The three tags are copied into the bean here because toggles change only the
                // tags.
                if (rightSwitch.getTag().toString().equals("open")) {
                    permissionBean.setSharescene(1);
                } else {
                    permissionBean.setSharescene(0);
                }
                if (share_timing_switch.getTag().toString().equals("open")) {
                    permissionBean.setShareschedule(1);
                } else {
                    permissionBean.setShareschedule(0);
                }
                if (share_link_switch.getTag().toString().equals("open")) {
                    permissionBean.setSharelinkage(1);
                } else {
                    permissionBean.setSharelinkage(0);
                }
                // The permission is sent as the bean's toString() text, and the level as chosen
                // through body; when body is null the level setter is skipped.
                UpdateChildAccountPermissonRequest request = new UpdateChildAccountPermissonRequest(cc, ec1, 1, permissionBean.toString());
                if (body != null) {
                    request.setLevel(body.getLevel());
                }
                // The call is asynchronous, and Retrofit on Android runs these callbacks on the
                // main thread, so the toasts and finish() run there.
                Call<SendCode> call = MyApplication.mibeeAPI.UpdateChildAccountPermission(request, SPUtils.getToken(MyApplication.context));
                call.enqueue(new Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        // Retrofit returns a null body for unsuccessful HTTP responses, which gets
                        // the generic error message here.
                        if (response.body() == null) {
                            ToastUtils.showShort(modifyChildPermissionError);
                        } else if (response.body().getErrcode() == 0) {
                            ToastUtils.showShort(modifyChildPermissionSuccessful);
                            // changed stays true after finishing; the next onCreate clears it.
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        // Network or conversion failures show the same generic error and keep the
                        // screen open so the user can retry.
                        ToastUtils.showShort(modifyChildPermissionError);
                    }
                });
                break;
            // Same tag-and-icon toggle as the scene switch, applied to the linkage switch.
            case R.id.share_link_switch:
                setChanged(true);
                if (share_link_switch.getTag().toString().equals("open")) {
                    share_link_switch.setTag("close");
                    share_link_switch.setImageResource(R.mipmap.ic_blue_close);
                } else {
                    share_link_switch.setTag("open");
                    share_link_switch.setImageResource(R.mipmap.ic_blue_open);
                }
                break;
            // Same tag-and-icon toggle as the scene switch, applied to the schedule switch.
            case R.id.share_timing_switch:
                setChanged(true);
                if (share_timing_switch.getTag().toString().equals("open")) {
                    share_timing_switch.setTag("close");
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_close);
                } else {
                    share_timing_switch.setTag("open");
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_open);
                }
                break;
            // Mirror of the normal-level case: selects debug level 2 in body and swaps the two
            // radio icons.
            case R.id.tiao_shi_parent:
                setChanged(true);
                image_pu_tong.setImageResource(R.mipmap.ic_blue_unselected);
                image_tiao_shi.setImageResource(R.mipmap.ic_blue_selected);
                if (body != null) {
                    body.setLevel(2);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request 1 that came back with RESULT_OK are applied; a cancelled
        // permission screen leaves the bean and switches as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Accepting a result counts as an edit even if the returned values equal the old ones.
            setChanged(true);
            // The whole bean is replaced, so any field the permission screen changed besides the
            // three switches is also sent on save.
            permissionBean = (PermissionBean) data.getSerializableExtra("PermissionBean");
            //设置场景权限图标状态
            switch (permissionBean.getSharescene()) {
                case 0:
                    rightSwitch.setImageResource(R.mipmap.ic_blue_close);
                    rightSwitch.setTag("close");
                    break;
                case 1:
                    rightSwitch.setImageResource(R.mipmap.ic_blue_open);
                    rightSwitch.setTag("open");
                    break;
            }
            //设置定时权限图标状态
            switch (permissionBean.getShareschedule()) {
                case 0:
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_close);
                    share_timing_switch.setTag("close");
                    break;
                case 1:
                    share_timing_switch.setImageResource(R.mipmap.ic_blue_open);
                    share_timing_switch.setTag("open");
                    break;
            }
            //设置联动权限图标状态
            switch (permissionBean.getSharelinkage()) {
                case 0:
                    share_link_switch.setImageResource(R.mipmap.ic_blue_close);
                    share_link_switch.setTag("close");
                    break;
                case 1:
                    share_link_switch.setImageResource(R.mipmap.ic_blue_open);
                    share_link_switch.setTag("open");
                    break;
            }
            // Writes the returned bean's text to the log at error level.
            Log.e("设备权限范围", permissionBean.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by MyContextWrapper before attaching, so the strings this
        // activity loads come through the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Static accessors for the shared flag; any code in the process can read or clear it.
     */
    public static boolean isChanged() {
        return changed;
    }

    public static void setChanged(boolean changed) {
        ActivityChildAccountDetails.changed = changed;
    }
}
