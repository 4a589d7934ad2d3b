/*
 * Lets the user set a project's background, either by opening ProjectBackgroundImageActivity for
 * one of three preset images or by uploading a photo taken with the camera or picked from the
 * gallery. The camera and gallery choices sit in a small dialog. On Android M and later, the
 * camera choice first goes through a runtime permission check. Either source stores its image
 * location in imageUri. onActivityResult then shows the loading dialog and calls UploadImage,
 * which decodes and shrinks the picture and posts it with NoHttp. A successful upload yields a
 * uuid, which UpdateProjectBackground sends through the Retrofit API to attach it to the project.
 * Every failure branch and both Retrofit callbacks dismiss the loading dialog and show a toast.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.dalranix.second.menred.view.PressTextView;
import com.yanzhenjie.nohttp.BitmapBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the click listener itself, so one onClick handles the page's views and the chooser
 * dialog's buttons by switching on view id.
 */
public class SelectProjectBackgrounActivity extends BaseActiivty implements View.OnClickListener {
    ImageView imageView1, imageView2, imageView3;
    AlertDialog mPermissionDialog;
    PressTextView capture_image, dialog_calcel, dialog_album;
    TextView text_photo_album;
    Uri imageUri;
    View relativeLayout_back;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on the literals 1 and 2,
     * so changing these values alone would make results go unhandled.
     */
    public int TAG_PHOTO_CAMERA = 1;
    public int TAG_PHOTO_ALBUM = 2;
    public int CROP_SMALL_PICTURE = 3;
    /**
     * One Intent shared by the three preset clicks; each click resets the target class and
     * overwrites the same two extras, so no value from an earlier click survives.
     */
    Intent intent = new Intent();
    String mProjectInnerID;
    Dialog loadingDialog;
    View loadingDialogView;
    private String permissionsAreDisabled;
    private String setUp;
    Dialog dialog;
    View dialog_view;
    /**
     * Everything the camera path asks for. mPermissionList is rebuilt on each check to hold only
     * the entries not yet granted.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult so that only this activity's own permission request is
     * handled there.
     */
    private final int mRequestCode = 100;
    private String cancel;
    private String backgroundImageUploadFailed;
    private String updateBackgroundImageSuccessful;
    private String updateBackgroundImageFailed;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the wrapped one before any resources are loaded, so
        // later string and layout lookups go through the wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project_backgrount);
        // NoHttp must be initialised before uploadSingleFile creates requests and queues.
        NoHttp.initialize(this);
        initData();
        // The chooser dialog is built once here and reused; its buttons are wired to this
        // activity's onClick.
        dialog_view = View.inflate(this, R.layout.activity_select_head, null);
        capture_image = (PressTextView) dialog_view.findViewById(R.id.capture_image);
        dialog_calcel = (PressTextView) dialog_view.findViewById(R.id.cancel);
        dialog_album = (PressTextView) dialog_view.findViewById(R.id.dialog__album);
        dialog_album.setOnClickListener(this);
        dialog_calcel.setOnClickListener(this);
        capture_image.setOnClickListener(this);
        dialog = new Dialog(this);
        dialog.setContentView(dialog_view);
        dialog.setTitle(null);
        text_photo_album = (TextView) findViewById(R.id.text_photo_album);
        text_photo_album.setOnClickListener(this);
        // The project id comes from the launching intent. It is forwarded to the preset screen and
        // used in the update request, and is null if the extra is missing.
        mProjectInnerID = getIntent().getStringExtra("ProjectInnerID");
        loadingDialog = new Dialog(this);
        // Inflated with the application context; the dialog is shown before an upload starts and
        // dismissed by whichever callback ends the flow.
        loadingDialogView = View.inflate(MyApplication.context, R.layout.dialog_loading, null);
        loadingDialog.setContentView(loadingDialogView);
        imageView1 = (ImageView) findViewById(R.id.image_bg1);
        imageView2 = (ImageView) findViewById(R.id.image_bg2);
        imageView3 = (ImageView) findViewById(R.id.image_bg3);
        imageView3.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
    }

    private void initData() {
        //权限弹窗
        permissionsAreDisabled = MyApplication.context.getString(R.string.permissionsAreDisabled);
        setUp = MyApplication.context.getString(R.string.setUp);
        cancel = MyApplication.context.getString(R.string.cancel);
        //弹出消息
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
            case R.id.text_photo_album:
                dialog.show();
                break;
            case R.id.capture_image:
                // From Android M on, camera and storage access are granted at runtime, so the
                // permission check decides whether the camera opens now or after the user answers.
                // The chooser closes in both cases.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    initPermission();
                    dialog.dismiss();
                } else {
                    startPhoto();
                    dialog.dismiss();
                }
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.dialog__album:
                choosePhoto();
                dialog.dismiss();
                break;
            case R.id.image_bg1:
                intent.setClass(this, ProjectBackgroundImageActivity.class);
                intent.putExtra("ProjectInnerID", mProjectInnerID);
                intent.putExtra("RoomBgName", "room_bg1.png");
                startActivity(intent);
                break;
            case R.id.image_bg2:
                intent.setClass(this, ProjectBackgroundImageActivity.class);
                intent.putExtra("ProjectInnerID", mProjectInnerID);
                intent.putExtra("RoomBgName", "room_bg2.png");
                startActivity(intent);
                break;
            case R.id.image_bg3:
                intent.setClass(this, ProjectBackgroundImageActivity.class);
                intent.putExtra("ProjectInnerID", mProjectInnerID);
                intent.putExtra("RoomBgName", "room_bg3.png");
                startActivity(intent);
                break;
        }
    }

    /**
     * The list only decides whether to ask. When anything is missing, the whole permissions array
     * is requested again. For example, if the camera is granted but storage is not, the list holds
     * two entries and all three permissions are requested.
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            startPhoto();//调用相机
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < paramArrayOfInt.length; i++) {
                // -1 is PERMISSION_DENIED; a single denial is enough to show the settings dialog.
                // An empty result array, as when the request is interrupted, starts nothing.
                if (paramArrayOfInt[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            // Any denial leads to the settings prompt instead of the camera.
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                showPermissionDialog();
            } else if (paramArrayOfInt.length > 0) {
                //全部权限通过，可以进行下一步操作。。。
                startPhoto();
            }
        }
    }

    //开启相机
    private void startPhoto() {
        // The file name is the current time in milliseconds under a pic folder on external
        // storage, so successive captures get distinct names; mkdirs creates the folder the first
        // time.
        File path = new File(Environment.getExternalStorageDirectory(), "/pic/" + System.currentTimeMillis() + ".jpg");
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        Intent intent = new Intent();
        // 由于BuildConfig v24引入了FileProvider机制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs cannot be handed to another app, so a FileProvider content
            // URI is built. The authority string must match the provider the app declares. The
            // literal request code 1 equals TAG_PHOTO_CAMERA.
            imageUri = FileProvider.getUriForFile(MyApplication.context, "com.dalranix.second.menred.my.provider", path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        } else {
            imageUri = Uri.fromFile(path);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAG_PHOTO_CAMERA);
        }
    }

    //显示缺失权限提示
    private void showPermissionDialog() {
        // Built lazily on the first denial and reused afterwards; both buttons only cancel it, and
        // the positive one also opens the settings screen.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(permissionsAreDisabled)
                    .setPositiveButton(setUp, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();

                            // Opens the general system settings page, not this app's permission
                            // page, so the user must navigate to the app from there.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    //关闭对话框
    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    /**
     * Url serves both as the filename query parameter and as the name of the bitmap part sent
     * under the "upload" field. A fresh five-thread queue is created per call and stopped in
     * onFinish once this single request completes.
     */
    public void uploadSingleFile(String Url, Bitmap bitmap) {
        Request<String> request = NoHttp.createStringRequest(getHeadImgUuid(Url), RequestMethod.POST);
        request.add("upload", new BitmapBinary(bitmap, Url));
        RequestQueue queue = NoHttp.newRequestQueue(5);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                Log.e("楼层背景图片选择","房间背景上传开始");

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body is parsed as UploadImageResponse. An errcode of 0 means the server
                // stored the image, and its uuid continues the flow; any other code ends it with
                // the upload-failed toast.
                String s = response.get();
                Gson gson = new Gson();
                UploadImageResponse uploadImageResponse = gson.fromJson(s,UploadImageResponse.class);
                if(uploadImageResponse.getErrcode()==0)
                {
                    String uuid = uploadImageResponse.getUuid();
                    UpdateProjectBackground(uuid);
                }else {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                queue.stop();
            }
        });
    }

    /**
     * Second step of the flow. It wraps the project id in PcBean, pairs it with the uploaded
     * image's uuid and sends the request with the stored token.
     */
    private void UpdateProjectBackground(String uuid) {
        EditProjectPicRequest.PcBean p_c = new EditProjectPicRequest.PcBean(mProjectInnerID);
        EditProjectPicRequest editProjectPicRequest = new EditProjectPicRequest(uuid, p_c);
        Log.e("更新项目背景发送的信息", editProjectPicRequest.toString());
        MyApplication.mibeeAPI.EditProjectPicInfo(editProjectPicRequest, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                // Success needs both a body and errcode 0. A null body, for example from an HTTP
                // error status, counts as failure.
                if (response.body() != null && response.body().getErrcode() == 0) {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, updateBackgroundImageSuccessful, Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.context, updateBackgroundImageFailed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                // Transport failures show a fixed text here rather than the localized failure
                // string.
                loadingDialog.dismiss();
                Toast.makeText(MyApplication.context, "项目背景图片更新错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the upload URL from the configured server base URL. Both branches produce the same
     * value. For Url "image", the path ends in
     * resource/upload?type=2&filename=image&program_type=app&public_key=UUID.
     */
    public String getHeadImgUuid(String Url) {
        if (SPUtils.getCountryName(MyApplication.context).equals("新加坡")) {
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename=" + Url + "&program_type=app&public_key=UUID";
        } else {
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename=" + Url + "&program_type=app&public_key=UUID";
        }
    }

    //相册
    private void choosePhoto() {
        // The picker returns the chosen image's content URI in the result intent, which
        // onActivityResult stores in imageUri.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAG_PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns a result other than RESULT_OK, so nothing is
        // uploaded and no loading dialog appears.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera returns no data, so the upload relies on the URI that startPhoto
                    // stored before launching it.
                    if (imageUri != null) {
                        loadingDialog.show();
                        UploadImage();
                    }
                    break;
                case 2:
                    // For the gallery, the image location arrives in the result intent and
                    // replaces any earlier camera URI.
                    imageUri = data.getData();
                    loadingDialog.show();
                    UploadImage();
                    break;
            }
        }
    }

    /**
     * Reads through the content resolver, which handles both the FileProvider or file URI from the
     * camera and the content URI from the gallery.
     */
    private void UploadImage() {
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // A stream that is not a decodable image gives a null bitmap; throwing sends it to the
            // same catch as I/O errors, which dismisses the loading dialog and shows the failure
            // toast.
            if (bitmap == null) {
                throw new IllegalStateException("bitmap decode returned null");
            }
            // Resized to exactly 200 by 200 pixels before upload, so the aspect ratio is not kept;
            // the true flag lets the library recycle the full-size bitmap.
            bitmap = ImageUtils.compressByScale(bitmap, 200, 200, true);
            // The fixed name "image" becomes both the URL filename and the multipart file name.
            uploadSingleFile("image", bitmap);
        } catch (Exception e) {
            Log.e("楼层背景图片选择", "UploadImage方法错误" + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
            Toast.makeText(MyApplication.context, backgroundImageUploadFailed, Toast.LENGTH_SHORT).show();
        }
    }

}
