/*
 * Lets the user set one of the bundled room background images as a project's background, and
 * previews it first. onCreate reads the RoomBgName and ProjectInnerID extras and shows the
 * matching preview. Tapping the select button shows a loading dialog and calls UploadImage, which
 * reads the asset of that name, scales it, and hands it to uploadSingleFile. That method posts the
 * image with NoHttp; when the reply's errcode is 0, the returned uuid goes to UpdateProjectBg.
 * UpdateProjectBg links the uuid to the project through the Retrofit API. The upload-failure and
 * update paths dismiss the dialog and show a toast, and the shared bitmap field is recycled in
 * onDestroy.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.app.Dialog;
import android.content.Context;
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
import com.dalranix.second.menred.entity.request.EditProjectPicRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.upload.UploadImageResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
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

public class ProjectBackgroundImageActivity extends BaseActiivty implements View.OnClickListener {

    View content;
    View relativeLayout_back;
    View text_select;
    String mRoomBgName;
    /**
     * onCreate overwrites this with the ProjectInnerID extra, which replaces the empty default
     * with null if the extra is absent; the value is later wrapped in the PcBean of the edit
     * request.
     */
    String mProjectInnerID = "";

    Dialog loadingDialog;
    View loadingDialogView;

    /**
     * These three messages are read once in initData from the application context and reused by
     * every toast, so the callbacks never look up resources themselves.
     */
    private String backgroundImageUploadFailed;
    private String updateBackgroundImageSuccessful;
    private String updateBackgroundImageFailed;

    /**
     * Holds the scaled copy produced in UploadImage, which is also the bitmap sent in the upload;
     * onDestroy recycles it if it was ever set.
     */
    Bitmap bitmap;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_backgroun_image);
        initData();
        content = findViewById(R.id.content);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        text_select = findViewById(R.id.text_select);
        text_select.setOnClickListener(this);

        loadingDialog = new Dialog(this);
        // The dialog layout is inflated with the application context and no parent, then set as
        // the content of a dialog owned by this activity.
        loadingDialogView = View.inflate(MyApplication.context, R.layout.dialog_loading, null);
        loadingDialog.setContentView(loadingDialogView);

        mRoomBgName = getIntent().getStringExtra("RoomBgName");
        mProjectInnerID = getIntent().getStringExtra("ProjectInnerID");
        // Only the three exact names room_bg1.png to room_bg3.png change the preview; any other
        // value leaves the layout's own background in place.
        if (mRoomBgName != null) {
            if (mRoomBgName.equals("room_bg1.png")) {
                content.setBackgroundResource(R.mipmap.room_bg1);
            } else if (mRoomBgName.equals("room_bg2.png")) {
                content.setBackgroundResource(R.mipmap.room_bg2);
            } else if (mRoomBgName.equals("room_bg3.png")) {
                content.setBackgroundResource(R.mipmap.room_bg3);
            }
        }
    }

    private void initData() {
        backgroundImageUploadFailed = MyApplication.context.getString(R.string.backgroundImageUploadFailed);
        updateBackgroundImageSuccessful = MyApplication.context.getString(R.string.updateBackgroundImageSuccessful);
        updateBackgroundImageFailed = MyApplication.context.getString(R.string.updateBackgroundImageFailed);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.text_select:
                // The dialog is shown before the upload starts, so every dismiss call in the later
                // error and result paths has an open dialog to close.
                loadingDialog.show();
                UploadImage();
                break;
        }
    }

    private void UploadImage() {
        try {
            // mRoomBgName doubles as the asset file name, so the same "room_bgN.png" value drives
            // both the preview and the upload. Any exception here, including a missing extra, is
            // logged, then the loading dialog is dismissed and the upload-failed text is shown.
            InputStream is = getResources().getAssets().open(mRoomBgName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // The last argument asks ImageUtils to recycle the full-size decoded bitmap, so only
            // the 200 by 200 scaled result stays referenced by the field.
            bitmap = ImageUtils.compressByScale(bitmap, 200, 200, true);
            // The command "image" becomes both the filename query parameter in the URL and the
            // name of the binary part.
            uploadSingleFile("image", bitmap);
        } catch (Exception e) {
            Log.e("项目更换背景", "UploadImage方法错误" + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
            Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadSingleFile(String cmd, Bitmap bitmap) {
        Request<String> request = NoHttp.createStringRequest(getHeadImgUuid(cmd), RequestMethod.POST);
        //给file类型的请求参数赋值
        request.add("upload", new BitmapBinary(bitmap, cmd));
        //开启请求队列
        final RequestQueue mRequestQueue = NoHttp.newRequestQueue(5);
        mRequestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                Log.e("项目更换背景", "项目背景上传开始");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String resultJson = response.get();
                UploadImageResponse uploadImageResponse = new Gson().fromJson(resultJson, UploadImageResponse.class);
                // An errcode of 0 is the only success case; its uuid starts the second step, and
                // any other code ends the flow with the upload-failed toast.
                if (uploadImageResponse.getErrcode() == 0) {
                    String UUID = uploadImageResponse.getUuid();
                    Log.e("项目更换背景", "项目背景上传成功" + UUID);
                    UpdateProjectBg(UUID);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
                    Log.e("项目更换背景", "项目背景上传失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
                Log.e("项目更换背景", "项目背景上传错误" + response.getException().getMessage());
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after onSucceed or onFailed, so stopping here shuts down this
                // request's queue once the result has been handled.
                mRequestQueue.stop();
            }
        });
    }

    /**
     * Second step: sends the uploaded image's uuid together with the project id and the stored
     * token, so the server can attach the image to the project.
     */
    private void UpdateProjectBg(String UUID) {
        //封装Pc类
        EditProjectPicRequest.PcBean pcBean = new EditProjectPicRequest.PcBean(mProjectInnerID);
        //创建EditProjectPicRequest对象
        EditProjectPicRequest editProjectPicRequest = new EditProjectPicRequest(UUID, pcBean);
        MyApplication.mibeeAPI.EditProjectPicInfo(editProjectPicRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                SendCode result = response.body();
                // A null body counts as a failure just like a nonzero errcode, so both show the
                // update-failed toast.
                if (result != null && result.getErrcode() == 0) {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, updateBackgroundImageSuccessful, Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers an activity closed before any upload was attempted, when the field is
        // still null.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public String getHeadImgUuid(String cmd) {
        // The stored country name is compared with a fixed value; each branch returns
        // server_base_url followed by the upload path, with cmd passed as the filename.
        if (SPUtils.getCountryName(MyApplication.context).equals("新加坡")) {
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename=" + cmd + "&program_type=app&public_key=UUID";
        } else {
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename=" + cmd + "&program_type=app&public_key=UUID";
        }
    }
}
