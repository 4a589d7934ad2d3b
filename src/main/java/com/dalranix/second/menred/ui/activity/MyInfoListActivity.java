/*
 * Shows a list of personal-data rows (phone number, avatar, user name, birthday, location, camera,
 * installed-app list) and opens a detail screen for the tapped row. On creation it starts an
 * asynchronous account query whose reply fills msgbodyBean. Until that reply arrives, the four
 * rows that read account data ignore taps, while the three permission rows show fixed text. Every
 * row goes through toDetail, which packs a title, a content value, a purpose, a usage scene, a
 * stored index from SPUtils and an image flag into an Intent for MyInfoDetailActivity.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.QueryAccountRequest;
import com.dalranix.second.menred.entity.response.UserInfo;
import com.dalranix.second.menred.util.SPUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoListActivity extends BaseActiivty implements View.OnClickListener {


    /**
     * Clickable rows of the layout; each id is dispatched in onClick.
     */
    View wzxx_ll,tx_ll,sjh_ll,xj_ll,sr_ll,yhmc_ll,rjanlb_ll;
    RelativeLayout relativeLayout_back;
    String TAG ="MyInfoListActivity";
    /**
     * Account record from the last successful query; it stays null until the refreshUserInfo
     * callback sets it, and onClick relies on that to block the account-based rows.
     */
    UserInfo.MsgbodyBean msgbodyBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_list);
        // The query is asynchronous, so it can be started before the views are bound; its result
        // only reaches msgbodyBean later.
        refreshUserInfo();
        sjh_ll = findViewById(R.id.sjh_ll);
        xj_ll = findViewById(R.id.xj_ll);
        wzxx_ll = findViewById(R.id.wzxx_ll);
        sr_ll =  findViewById(R.id.sr_ll);
        yhmc_ll =  findViewById(R.id.yhmc_ll);
        tx_ll =  findViewById(R.id.tx_ll);
        rjanlb_ll = findViewById(R.id.rjanlb_ll);
        relativeLayout_back = (RelativeLayout)findViewById(R.id.relativeLayout_back);

        sjh_ll.setOnClickListener(this);
        tx_ll.setOnClickListener(this);
        yhmc_ll.setOnClickListener(this);
        sr_ll.setOnClickListener(this);
        wzxx_ll.setOnClickListener(this);
        xj_ll.setOnClickListener(this);
        rjanlb_ll.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Phone, avatar, name and birthday need msgbodyBean, so taps on them are dropped until the
        // query has answered; the other rows use fixed text and always proceed.
        if (msgbodyBean == null && (v.getId() == R.id.sjh_ll || v.getId() == R.id.tx_ll
                || v.getId() == R.id.yhmc_ll || v.getId() == R.id.sr_ll)) {
            return;
        }
        switch (v.getId()){
            case R.id.sjh_ll:
                  String sjh = msgbodyBean.getMobile();
                // Masks the number: longer than three characters keeps the first two and the last
                // one around seven asterisks, e.g. 13812345678 becomes 13*******8; three or fewer
                // characters become seven asterisks; null becomes an empty string.
                String sjh_Sheild = sjh == null ? "" : sjh.length() > 3
                        ? sjh.substring(0,2)+"*******"+sjh.substring(sjh.length()-1) : "*******";
                toDetail("手机号",
                        sjh_Sheild,
                        "用于完成app账号注册",
                        "账号注册；账号信息修改（更换手机号）",
                        SPUtils.getSJHIndex(this),false);
                break;
            case R.id.tx_ll:
                // The only call passing imageTag true, so the content here is an image URL rather
                // than text.
                toDetail("头像",
                        getHeadPath(),
                        "账号信息展示",
                        "账号信息编辑，更换头像（非必填，会展示默认）",
                        SPUtils.getTXIndex(this),true);
                break;
            case R.id.yhmc_ll:
                String username = msgbodyBean.getUsername();
                String nickname = msgbodyBean.getNickname();
                // The nickname wins when present, otherwise the username, otherwise an empty
                // string.
                username = nickname!=null?nickname:username==null?"":username;
                toDetail("用户名称",
                        username,
                        "账号信息展示",
                        "账号信息编辑，更换用户名称（非必填）",
                        SPUtils.getYHMCIndex(this),false);
                break;
            case R.id.sr_ll:
                // The birthday is passed as returned, so a null value reaches the detail screen as
                // a null extra.
                toDetail("生日",
                        msgbodyBean.getBirthday(),
                        "账号信息展示",
                        "账号信息编辑，更换生日（非必填）",
                        SPUtils.getSRIndex(this),false);
                break;
            case R.id.wzxx_ll:
                toDetail("位置信息",
                        "在获取你的授权后，在你主动进行项目位置信息编辑，会收集你的位置信息便于位置信息编辑",
                        "项目信息标注",
                        "项目基本信息页面，编辑项目位置信息",
                        SPUtils.getWZXXIndex(this),false);
                break;
            case R.id.xj_ll:
                toDetail("相机",
                        "在获取你的授权后，在你主动点击二维码扫码功能，会调用系统的相机功能，进行二维码扫码",
                        "供用户添加项目",
                        "添加新的家，点击【扫一扫】，供用户添加新的项目",
                        SPUtils.getXJIndex(this),false);
                break;
            case R.id.rjanlb_ll:
                toDetail("软件安装列表",
                        "在你主动点击微信快捷登入功能，会获取app软件安装列表，判断是否支持微信登入",
                        "微信快捷登入功能",
                        "登入页面，点击微信图标，供用户通过微信的快捷登入，免输账号、密码登入",
                        SPUtils.getRJAZLBIndex(this),false);
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
        }

    }



    /**
     * Resolves the avatar to a loadable URL: a value containing "http" is used unchanged, and
     * anything else is treated as a file name under the server's resource path, e.g. a.png becomes
     * server_base_url + "resource/a.png". A null file name gives an empty string. It needs a
     * non-null msgbodyBean, which the guard in onClick ensures.
     */
    private String getHeadPath(){
        String fileName = msgbodyBean.getHeadimgurl();
        String imgUrl = "";
        if(fileName!=null){
            if(fileName.contains("http"))
                imgUrl = fileName;
            else {
                RequestOptions.circleCropTransform();
                imgUrl = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                imgUrl +=fileName;
            }
        }
        return imgUrl;
    }
    /**
     * Packs the six values into extras for MyInfoDetailActivity; the key strings, spelled exactly
     * as here, are the names the detail screen must read them by.
     */
    private void toDetail(String title,String content,String objective,String scence,int number,boolean imageTag){
            Intent i = new Intent(this,MyInfoDetailActivity.class);
            i.putExtra("title",title);
            i.putExtra("content",content);
            i.putExtra("objecive",objective);
            i.putExtra("scence",scence);
            i.putExtra("number",number);
            i.putExtra("imageTag",imageTag);
            startActivity(i);
    }


    /**
     * 查询并更新用户信息
     */
    public void refreshUserInfo() {
        /**
         * 获取用户信息的条件拼接
         */
        final String countryName = SPUtils.getCountryName(MyApplication.context);
        final String selectCountryCode = SPUtils.getSelectCountryCode(MyApplication.context);
        final String userName = SPUtils.getUserName(MyApplication.context);
        QueryAccountRequest.CcBean ccBean = new QueryAccountRequest.CcBean(userName);
        // Outside the "中国" setting, the mobile field is the selected country code joined to the
        // stored user name, e.g. 852 and 12345678 give 85212345678; otherwise only the user name
        // given to the constructor is sent.
        if (!countryName.equals("中国")) {
            ccBean.setMobile(selectCountryCode + "" + userName);
        }
        final QueryAccountRequest queryAccountRequest = new QueryAccountRequest(ccBean);
        // The stored token goes with the request, and the reply arrives through the Retrofit
        // callback below.
        Call<UserInfo> call = MyApplication.mibeeAPI.QueryUserInfo(queryAccountRequest, SPUtils.getToken(MyApplication.context));
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Only a body with errcode 0 and a non-null list is used; anything else leaves
                // msgbodyBean as it was.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    if (response.body().getMsgbody() != null) {
                        List<UserInfo.MsgbodyBean> msgbodyBeans = response.body().getMsgbody();
                        // Each element overwrites msgbodyBean in turn, so the last one in the list
                        // is kept; an empty list leaves it unchanged.
                        for (int i = 0; i < msgbodyBeans.size(); i++) {
                            msgbodyBean = msgbodyBeans.get(i);
                            Log.e(TAG,"用户信息："+new Gson().toJson(msgbodyBean));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                // A failure is only logged, so the account rows stay unresponsive for the rest of
                // this screen's life, since the query runs only from onCreate.
                Log.e("刷新用户信息错误", String.valueOf(t.getMessage()), t);
            }
        });
    }
}
