/*
 * Lets the user upload a room background picture and attach it to a room. onCreate reads the
 * "RoomBgName" and "Room" extras and previews one of three bundled backgrounds. Tapping select
 * shows a loading dialog, decodes the named asset, scales it, and posts it in a NoHttp multipart
 * request to the URL built by getHeadImgUuid. A zero errcode in that reply passes the returned
 * uuid to UpdateRoomBg, which sends it with the room's inner id through the Retrofit API. Each
 * ending path dismisses the shared loading dialog and shows one of the three toast texts loaded in
 * initData.
 */
package com.dalranix.second.menred.ui.activity.roomdetalis;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.UpRoomBgRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.upload.UploadImageResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.yanzhenjie.nohttp.BitmapBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;

public class BackgrounImageActivity extends BaseActiivty implements View.OnClickListener {
    View relativeLayout_back;
    View text_select;
    String TAG = "BackgrounImageActivity";
    View content;
    String mRoomBgName;
    ProjectListResponse.Room room;
    Dialog loadingDialog;
    /**
     * Holds the decoded, then scaled, asset image from the latest upload attempt so onDestroy can
     * recycle it; each tap on select assigns it again.
     */
    Bitmap bitmap;

    /**
     * Toast texts, read once in initData from the application context rather than this activity's
     * wrapped context.
     */
    private String backgroundImageUploadFailed;
    private String updateBackgroundImageSuccessful;
    private String updateBackgroundImageFailed;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgroun_image);
        initData();

        content = findViewById(R.id.content);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        text_select = findViewById(R.id.text_select);
        text_select.setOnClickListener(this);
        // Only the three exact names below change the preview; any other name, or no extra at all,
        // leaves the layout's own background in place.
        mRoomBgName = getIntent().getStringExtra("RoomBgName");
        room = (ProjectListResponse.Room) getIntent().getSerializableExtra("Room");
        if (mRoomBgName != null) {
            if (mRoomBgName.equals("room_bg1.png")) {
                content.setBackgroundResource(R.mipmap.room_bg1);
            } else if (mRoomBgName.equals("room_bg2.png")) {
                content.setBackgroundResource(R.mipmap.room_bg2);
            } else if (mRoomBgName.equals("room_bg3.png")) {
                content.setBackgroundResource(R.mipmap.room_bg3);
            }
        }
        // The dialog must exist before any click, because the show and dismiss helpers do nothing
        // while it is null.
        initDialog();
    }

    private void initData() {
        backgroundImageUploadFailed = MyApplication.context.getString(R.string.backgroundImageUploadFailed);
        updateBackgroundImageSuccessful = MyApplication.context.getString(R.string.updateBackgroundImageSuccessful);
        updateBackgroundImageFailed = MyApplication.context.getString(R.string.updateBackgroundImageFailed);
    }

    private void initDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    /**
     * Both helpers check isShowing, so repeated taps do not show it twice and a second dismiss
     * does nothing.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.text_select:
                // The dialog is shown here and stays up across both network steps; it is dismissed
                // only in a failure branch or in the final Retrofit callback.
                showLoadingDialog();
                UploadImage();
                break;
        }
    }

    /**
     * The asset is opened by the same name that was passed in "RoomBgName", so that extra must be
     * an exact asset file name. Any exception, such as a missing asset or a null name, is logged,
     * then the loading dialog is dismissed and the upload-failed text is shown.
     */
    private void UploadImage() {
        try {
            // 获取资源管理器
            AssetManager assetManager = getResources().getAssets();
            // 通过管理器打开文件并读取
            InputStream randomaccessfile = assetManager.open(mRoomBgName);
            bitmap = BitmapFactory.decodeStream(randomaccessfile);
            randomaccessfile.close();
            // Scales to exactly 200 by 200 pixels without keeping the aspect ratio and, with the
            // last argument true, recycles the full-size decoded bitmap, so the field ends up
            // holding only the scaled copy.
            bitmap = ImageUtils.compressByScale(bitmap, 200, 200, true);
            uploadSingleFile("image", bitmap);
        } catch (Exception e) {
            Log.e(TAG, "UploadImage方法错误" + e.getMessage());
            e.printStackTrace();
            dismissLoadingDialog();
            Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadSingleFile(String fileKey, Bitmap mBitmap) {
        // 参数依次是：请求服务器的url、请求的方式。
        Request<String> request = NoHttp.createStringRequest(getHeadImgUuid(fileKey), RequestMethod.POST);
        // The multipart part is named "upload", while fileKey ("image" from UploadImage) becomes
        // both the binary's file name and the filename query parameter.
        request.add("upload", new BitmapBinary(mBitmap, fileKey));
        // A new queue with five worker threads is made for each upload and stopped in onFinish,
        // which NoHttp calls after either onSucceed or onFailed, so each queue serves exactly one
        // request.
        final RequestQueue mRequestQueue = NoHttp.newRequestQueue(5);
        mRequestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                Log.e(TAG, "房间背景上传开始");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String s = response.get();
                UploadImageResponse r = new Gson().fromJson(s, UploadImageResponse.class);
                // Only errcode 0 continues; the dialog is left showing here because UpdateRoomBg
                // dismisses it when the second request ends.
                if (r.getErrcode() == 0) {
                    String uuid = r.getUuid();
                    UpdateRoomBg(uuid);
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissLoadingDialog();
                Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                mRequestQueue.stop();
            }
        });
    }

    /**
     * Needs the "Room" extra to have been present, since its inner id is read without a null
     * check; the project id and token come from SPUtils, and onlypic is fixed at 1.
     */
    private void UpdateRoomBg(String pic) {
        UpRoomBgRequest upRoomBgRequest = new UpRoomBgRequest();
        upRoomBgRequest.setInnerid(room.getInnerid());
        upRoomBgRequest.setPic(pic);
        upRoomBgRequest.setOnlypic(1);
        upRoomBgRequest.setProjectid(SPUtils.getProjectId(MyApplication.context));
        MyApplication.mibeeAPI.UpdateRoomBg(upRoomBgRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                dismissLoadingDialog();
                // Success needs both a parsed body and errcode 0; an HTTP error gives a null body
                // and falls through to the failure text.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    Toast.makeText(MyApplication.context, updateBackgroundImageSuccessful, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap is still null if select was never tapped or the asset could not be opened.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * 获取上传图片的地址
     *
     * @param fileKey 上传图片的key值
     * @return String 上传图片的路由
     */
    public String getHeadImgUuid(String fileKey) {
        String url;
        // 地址
        if (SPUtils.getCountryName(MyApplication.context).equals("新加坡")) {
            url = MyApplication.context.getString(R.string.server_base_url) + "resource/upload?";
        } else {
            url = MyApplication.context.getString(R.string.server_base_url) + "resource/upload?";
        }
        // With fileKey "image" the result is the server_base_url string followed by
        // resource/upload?type=2&filename=image&program_type=app&public_key=UUID.
        url += "type=2" + "&" + "filename=" + fileKey
                + "&" + "program_type=app" + "&" + "public_key=UUID";
        return url;
    }
}
