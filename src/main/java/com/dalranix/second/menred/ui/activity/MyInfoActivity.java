/*
 * Lets a signed-in user edit their profile (avatar, nickname, birthday) and reach the phone-number
 * and password screens. onCreate fills the form from the UserInfo.MsgbodyBean passed in the
 * intent, and onClick routes every tap, including taps in the avatar dialog. A picture from the
 * album or camera returns through onActivityResult and is stored in photopath. On save, photopath
 * picks the route: upload the scaled bitmap with NoHttp and then send the returned uuid to the
 * account API through Retrofit, or send the account update straight away with the existing avatar.
 * EventBus events from the child screens update the shown phone number or the stored password
 * while this screen stays registered.
 */
package com.dalranix.second.menred.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.UpdateAccountRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.UserInfo;
import com.dalranix.second.menred.entity.upload.UploadImageResponse;
import com.dalranix.second.menred.event.UpdateMobileEvent;
import com.dalranix.second.menred.event.UpdateOldPasswordEvent;
import com.dalranix.second.menred.util.AlertDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.view.PressTextView;
import com.yanzhenjie.nohttp.BitmapBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so events posted while this
 * screen is alive reach the subscriber methods at the bottom.
 */
public class MyInfoActivity extends BaseActiivty implements View.OnClickListener {
    View save_my_info, relativeLayout_back,dialog_view;
    ImageView image_head;
    String TAG = "MyInfoActivity";
    /**
     * Request code passed to startActivityForResult by startPhoto; onActivityResult matches it
     * with the literal 1.
     */
    public int TAG_PHOTO_CAMERA = 1;
    /**
     * Request code used by choosePhoto; onActivityResult matches it with the literal 2, so the two
     * must stay equal.
     */
    public int TAG_PHOTO_ALBUM = 2;
    public int CROP_SMALL_PICTURE = 3;
    /**
     * Avatar source dialog; its content view is dialog_view, inflated once in onCreate and reused
     * each time the avatar is tapped.
     */
    Dialog dialog;
    TextView text_date;
    View date_picker;
    View updatePasswordParent;
    /**
     * Birthday picker state, set to today in onCreate and overwritten on each selection, so the
     * picker reopens at the last chosen date.
     */
    int mYear, mMonth, mDay;
    Uri imageUri ;
    PressTextView capture_image, dialog_calcel, dialog_album;
    /**
     * Profile received from the caller; both update methods send nothing while it is null.
     */
    UserInfo.MsgbodyBean msgbodyBean = null;
    String userinfo = null;

    String updateSuccessful;
    String updateFailed;
    String permissionsAreDisabled;
    String setUp;
    String cancel;
    String hint;
    String certain;
    String changePhoneNumberSuccessful;
    String changePasswordSuccessful;
    TextView text_phone;
    ImageView phone_right;
    EditText edit_text_nick_name;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        EventBus.getDefault().register(this);
        // NoHttp must be initialized before uploadSingleFile creates requests and queues.
        NoHttp.initialize(this);
        // Reads the message strings from MyApplication.context before any click or callback can
        // show them.
        initData();

        save_my_info = findViewById(R.id.save_my_info);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        image_head = findViewById(R.id.image_head);
        save_my_info.setOnClickListener(this);
        relativeLayout_back.setOnClickListener(this);
        image_head.setOnClickListener(this);

        // The avatar dialog's buttons live in this separately inflated view, so they are found on
        // dialog_view and not on the activity layout.
        dialog_view = View.inflate(this, R.layout.activity_select_head, null);


        capture_image = (PressTextView) dialog_view.findViewById(R.id.capture_image);
        dialog_calcel = (PressTextView) dialog_view.findViewById(R.id.cancel);
        dialog_album = (PressTextView) dialog_view.findViewById(R.id.dialog__album);
        dialog_album.setOnClickListener(this);
        dialog_calcel.setOnClickListener(this);
        capture_image.setOnClickListener(this);
        updatePasswordParent = findViewById(R.id.updatePasswordParent);
        updatePasswordParent.setOnClickListener(this);
        dialog = new Dialog(MyInfoActivity.this);
        dialog.setContentView(dialog_view);
        dialog.setTitle(null);


        //日期选择
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        date_picker = findViewById(R.id.date_picker);
        text_date = (TextView) findViewById(R.id.text_date);
        date_picker.setOnClickListener(this);


        text_phone =  findViewById(R.id.text_phone);
        phone_right =  findViewById(R.id.phone_right);
        text_phone.setOnClickListener(this);
        phone_right.setOnClickListener(this);

        edit_text_nick_name =  (EditText) findViewById(R.id.edit_text_nick_name);

        // The watcher is attached before the intent data is applied, so the setText calls further
        // down also fire it, along with every later edit.
        edit_text_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called on each change, one call per keystroke.
                SPUtils.setYHMCIndex(MyInfoActivity.this);
            }
        });

        Intent intent = getIntent();
        // Everything below depends on the serializable "MsgBody" extra; without it, or without a
        // mobile number in it, the form stays empty.
        msgbodyBean = (UserInfo.MsgbodyBean) intent.getSerializableExtra("MsgBody");
        if (msgbodyBean != null) {
            String pp = msgbodyBean.getMobile();
            if (pp != null) {
                String img_url = msgbodyBean.getHeadimgurl();
                if(img_url!=null) {
                    // An avatar value containing "http" is used as a full URL; anything else is
                    // treated as a relative name under the server's resource path.
                    if (img_url.contains("http")) {
                        RequestOptions requestOptions = RequestOptions.circleCropTransform();
                        Glide.with(MyApplication.context).load(img_url).apply(requestOptions).into(image_head);
                    } else {
                        RequestOptions requestOptions = RequestOptions.circleCropTransform();
                        String prefix;
                        // Compares the stored country name with a fixed value, but both branches
                        // build the prefix as server_base_url followed by "resource/".
                        if(!SPUtils.getCountryName(MyApplication.context).equals("中国"))
                        {
                            //新加坡资源域名前缀
                            prefix = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                        }else {
                            //中国资源域名前缀
                            prefix = MyApplication.context.getString(R.string.server_base_url) + "resource/";
                        }
                        Log.e(TAG,prefix  + img_url);
                        // For a stored value "abc.png" Glide loads server_base_url +
                        // "resource/abc.png", cropped to a circle.
                        Glide.with(MyApplication.context).load(prefix + img_url).apply(requestOptions).into(image_head);
                    }
                }
                String username =msgbodyBean.getUsername();
                String nickname =msgbodyBean.getNickname();
                String birthday =msgbodyBean.getBirthday();
                String  phonenumber =  msgbodyBean.getMobile();
                // Nickname takes precedence; the username is shown only when no nickname exists.
                if(nickname!=null)
                {
                    edit_text_nick_name.setText(nickname);
                }
                else if(username!=null)
                {
                    edit_text_nick_name.setText(username);
                }

                if(birthday!=null)
                {
                    text_date.setText(birthday);
                }
                if(pp!=null)
                {
                    text_phone.setText(phonenumber);
                }
            }
        }
    }

    private void initData() {
        updateSuccessful = MyApplication.context.getText(R.string.updateSuccessful).toString();
        updateFailed = MyApplication.context.getText(R.string.updateFailed).toString();
        permissionsAreDisabled = MyApplication.context.getText(R.string.permissionsAreDisabled).toString();
        setUp = MyApplication.context.getText(R.string.setUp).toString();
        cancel = MyApplication.context.getText(R.string.cancel).toString();
        hint = MyApplication.context.getText(R.string.hint).toString();
        certain = MyApplication.context.getText(R.string.confirm).toString();
        changePhoneNumberSuccessful = MyApplication.context.getText(R.string.changePhoneNumberSuccessful).toString();
        changePasswordSuccessful = MyApplication.context.getText(R.string.changePasswordSuccessful).toString();

    }

    @Override
    public void onClick(View v) {
        // One handler serves both the activity's views and the buttons inside dialog_view; the
        // view id tells them apart.
        switch (v.getId()) {
            //修改生日
            case R.id.date_picker:
                // Called just before the picker opens, on every birthday tap.
                SPUtils.setSRIndex(MyInfoActivity.this);
                // Opens at mYear/mMonth/mDay; the chosen value is written to text_date by
                // onDateSetListener.
                new DatePickerDialog(MyInfoActivity.this, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.capture_image:
                // From Android M on, the camera opens only after initPermission confirms or asks
                // for the runtime permissions; the avatar dialog closes on both paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                    dialog.dismiss();
                } else {
                    startPhoto();
                    dialog.dismiss();
                }
                break;
            case R.id.save_my_info:
                // photopath is set only by onActivityResult, so null means no new picture was
                // picked and the existing avatar is kept.
                if(photopath==null)
                {
                    updateMyinfo(SPUtils.getAccountInnerId(MyApplication.context));
                }
                else if(photopath!=null)
                {
                    // For "/storage/DCIM/a.jpg" the index points past the last slash, so name
                    // becomes "a.jpg" and becomes the upload file name.
                    int index = photopath.lastIndexOf("/")  + 1;
                    String prefix = photopath.substring(0,index);
                    String name = photopath.substring(index,photopath.length());
                    Bitmap bt = null;
                    try {
                        // The image on disk is decoded and scaled to 200 by 200 before upload; any
                        // exception here, such as a file that cannot be decoded, ends in the
                        // failure toast.
                        bt   = ImageUtils.compressByScale(getDiskBitmap(photopath),
                                200,200,true);
                        uploadSingleFile(photopath,name,bt);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
                    }

                }
                break;
            case R.id.dialog__album:
                choosePhoto();
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.image_head:
                // Called each time the avatar is tapped, before the source dialog is shown.
                SPUtils.setTXIndex(MyInfoActivity.this);
                dialog.show();
                break;
            case R.id.updatePasswordParent:
                gotoUpdatePasswordActivity();
                break;
            case R.id.phone_right:
                gogoCurrentPhoneNumberActivity();
                break;
            case R.id.text_phone:
                gogoCurrentPhoneNumberActivity();
                break;
        }
    }

    private void gotoUpdatePasswordActivity() {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        // The child screen gets whatever number text_phone currently shows, which may already
        // reflect a change made through UpdateMobileEvent.
        intent.putExtra("PhoneNumber",text_phone.getText().toString());
        startActivity(intent);
    }

    private void gogoCurrentPhoneNumberActivity() {
        Intent intent = new Intent(this, CurrentPhoneNumberActivity.class);
        intent.putExtra("PhoneNumber",text_phone.getText().toString());
        startActivity(intent);
    }

    /**
     * Uploads the bitmap as a multipart POST, then, on an errcode of 0, chains into updateMyinfo
     * with the uuid the server returns; filePath is not read.
     */
    public void uploadSingleFile( String filePath,String name,Bitmap bt) {
        //构造一个上传文件的Request对象
        Request<String> request = NoHttp.createStringRequest(getHeadImgUuid(name), RequestMethod.POST);
        //设置请求的数据 项目名: 文件对象
        request.add("upload", new BitmapBinary(bt ,name));
        //发起请求
        final RequestQueue requestQueue = NoHttp.newRequestQueue(5);
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
               String result = response.get();
               UploadImageResponse respcode= new Gson().fromJson(result,UploadImageResponse.class);
               // Only errcode 0 continues to the account update; any other errcode ends here
               // without a toast.
               if(respcode.getErrcode()==0)
               {
                   String img_url = respcode.getUuid();
                   String myinnerid = SPUtils.getAccountInnerId(MyApplication.context);
                   Log.e("--头像上传成功--",img_url);
                   // The uploaded image's uuid replaces the avatar value sent to the account API.
                   updateMyinfo(img_url,myinnerid);
               }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish(int what) {
                requestQueue.stop();
            }
        });
    }

    //修改上传的信息
    private void updateMyinfo(String photo_url,String myid) {
        //最后一步即上传更改信息
        //调用服务类返回信息
        UpdateAccountRequest updateAccountRequest = new UpdateAccountRequest();
        UpdateAccountRequest.CustomerBean customerBean = new UpdateAccountRequest.CustomerBean(myid);
        customerBean.setHeadimgurl(photo_url);
        if (msgbodyBean != null) {
            // An empty nickname field falls back to the profile's mobile number as the nickname.
            if(edit_text_nick_name.getText()!=null&&!edit_text_nick_name.getText().toString().equals(""))
            {
                customerBean.setNickname(edit_text_nick_name.getText().toString());
            }
            else {
                customerBean.setNickname(msgbodyBean.getMobile());
            }

            // The birthday is sent as the label text: the intent value, or the yyyy-MM-dd string
            // set by the picker.
            customerBean.setBirthday(text_date.getText().toString());
            updateAccountRequest.setCustomer(customerBean);

            // The request carries the stored token; a null body or a nonzero errcode shows the
            // failure toast and keeps the screen open.
            Call<SendCode> updateAccount = MyApplication.mibeeAPI.UpdateAccount(updateAccountRequest, SPUtils.getToken(MyApplication.context));
            updateAccount.enqueue(new Callback<SendCode>() {

                @Override
                public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        Toast.makeText(MyApplication.context, updateSuccessful, Toast.LENGTH_LONG).show();
                        MyInfoActivity.this.finish();
                    } else {
                        Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Log.e(TAG,"msgbodyBean == null");

        }
    }


    //更新信息
    private void updateMyinfo(String myid) {
        //最后一步即上传更改信息
        //调用服务类返回信息
        UpdateAccountRequest updateAccountRequest = new UpdateAccountRequest();
        UpdateAccountRequest.CustomerBean customerBean = new UpdateAccountRequest.CustomerBean(myid);
        customerBean.setBirthday(text_date.getText().toString());
        if (msgbodyBean != null) {
            customerBean.setHeadimgurl(msgbodyBean.getHeadimgurl());
            if(edit_text_nick_name.getText()!=null&&!edit_text_nick_name.getText().toString().equals(""))
            {
                customerBean.setNickname(edit_text_nick_name.getText().toString());
            }
            else {
                // Unlike the upload route, an empty field is sent as an empty nickname instead of
                // the mobile number.
                customerBean.setNickname("");
            }

            updateAccountRequest.setCustomer(customerBean);

            Call<SendCode> updateAccount = MyApplication.mibeeAPI.UpdateAccount(updateAccountRequest, SPUtils.getToken(MyApplication.context));
            updateAccount.enqueue(new Callback<SendCode>() {

                @Override
                public void onResponse(Call<SendCode> call, retrofit2.Response<SendCode> response) {
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        Toast.makeText(MyApplication.context, updateSuccessful, Toast.LENGTH_LONG).show();
                        MyInfoActivity.this.finish();
                    } else {
                        Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SendCode> call, Throwable t) {
                    Toast.makeText(MyApplication.context, updateFailed, Toast.LENGTH_LONG).show();
                }
            });

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 选择相册，本地相册
     */
    private void choosePhoto() {
        // Picks one image from the shared media store; the result returns to onActivityResult with
        // TAG_PHOTO_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, TAG_PHOTO_ALBUM);
    }

    /**
     * Matched in onRequestPermissionsResult so that only results from this request start the
     * camera.
     */
    private final int mRequestCode = 100;//权限请求码
    //所需的全部权限
    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each initPermission call; it holds only the permissions still missing at that
     * moment.
     */
    List<String> mPermissionList = new ArrayList<>();
    AlertDialog mPermissionDialog;
    /**
     * Starts the camera directly when camera and both storage permissions are already granted;
     * otherwise explains the need first and asks only when the user confirms.
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断是否还有未通过的权限
        for (int i = 0; i < permissions.length; i++) {
            //如果这个权限没有开启权限的话
            if (PermissionChecker.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //将还没有的权限添加到集合对象中
                mPermissionList.add(permissions[i]);
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//说明有权限还没授予
            //请求权限方法
            AlertDialogUtils.get2ButtonDialog(MyInfoActivity.this,
                    "需要使用相机、存储权限,实现拍照功能，完成头像编辑"
                    ,
                    new AlertDialogUtils.PositiveEvent() {
                @Override
                public void onPositiveEvent() {
                    // Asks for the whole permissions array, including any already granted; the
                    // answer arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(MyInfoActivity.this, permissions, mRequestCode);

                }
            }).show();
        } else {//说明全部权限已获得
            startPhoto();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //参数一就是我们所设置的权限请求码，参数三是回调的权限状态
        if (mRequestCode == requestCode) {
            // One refused permission is enough to block the camera.
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // A value of -1 is PackageManager.PERMISSION_DENIED.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                // Points the user to system settings instead of asking again.
                showPermissionDialog();
            } else if (grantResults.length > 0) {
                //全部权限通过，开始拍照
                startPhoto();
            }
        }
    }


    //开始拍照
    private void startPhoto() {
        // No output file is given, so the camera returns only a small bitmap in the "data" extra,
        // which onActivityResult writes to disk with getFile.
        Intent takePhoto = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(takePhoto, TAG_PHOTO_CAMERA);
    }

    /**
     * 权限设置对话框
     */

    private void showPermissionDialog() {
        // The dialog is built once and reused, so its two buttons keep the strings read in
        // initData.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(permissionsAreDisabled)
                    .setPositiveButton(setUp, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // Opens the general settings screen, not this app's permission page.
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
     * Path of the last picked or captured picture; once set, it stays until another result
     * replaces it.
     */
    String photopath = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave photopath and the avatar preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2 is TAG_PHOTO_ALBUM.
                case 2:
                    if (data != null) {
                        if(data!=null) {
                            Uri uri = data.getData();
                            if(uri!=null) {
                                ContentResolver cr = this.getContentResolver();
                                // The content URI is resolved to a file path through the
                                // MediaStore DATA column, because the upload step reads the image
                                // from a path.
                                Cursor cursor = cr.query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    photopath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            else{

                                // With no URI, the picture comes as a bitmap in the "data" extra
                                // and is saved to a new JPEG so it too has a path.
                                Bitmap photo  =  (Bitmap)data.getExtras().get("data");
                                File file =   getFile(photo);
                                photopath =   file.getAbsolutePath();
                            }
                        }

                    }
                    // Shows the new picture as a circle preview; nothing is uploaded until the
                    // save button is pressed.
                    if (photopath != null) {
                        RequestOptions requestOptions = RequestOptions.circleCropTransform();
                        Glide.with(this).load(photopath).apply(requestOptions).into(image_head);
                    }
                    break;
                // 1 is TAG_PHOTO_CAMERA; the same URI-or-bitmap handling applies, without the null
                // check on the cursor.
                case 1:
                    if (data != null) {
                        if(data!=null) {
                            Uri uri = data.getData();
                            if(uri!=null) {
                                ContentResolver cr = this.getContentResolver();
                                Cursor cursor = cr.query(uri, null, null, null, null);
                                if (cursor.moveToFirst()) {
                                    photopath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                cursor.close();
                            }
                            else{

                                Bitmap photo  =  (Bitmap)data.getExtras().get("data");
                                File file =   getFile(photo);
                                photopath =   file.getAbsolutePath();
                            }
                        }

                    }
                    if (photopath != null) {
                        RequestOptions requestOptions = RequestOptions.circleCropTransform();
                        Glide.with(this).load(photopath).apply(requestOptions).into(image_head);
                    }
                    break;
            }

        }

    }

    /**
     * Builds the upload URL: server_base_url + "resource/upload" with type=2, the given filename,
     * program_type=app and public_key=UUID. The filename is inserted as given, and both country
     * branches return the same string.
     */
    public  String getHeadImgUuid(String filename)
    {
        if(SPUtils.getCountryName(MyApplication.context).equals("新加坡"))
        {
            //新加坡资源域名前缀
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename="+filename+"&program_type=app&public_key=UUID";
        }else {
            //中国资源域名前缀
            return MyApplication.context.getString(R.string.server_base_url) + "resource/upload?type=2&filename="+filename+"&program_type=app&public_key=UUID";
        }
    }
    /**
     * Turns the picked date into yyyy-MM-dd by adding a leading zero to one-digit months and days;
     * picker months are zero-based, hence the + 1.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        //显示选中的日期

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            String days;
            // Example: monthOfYear 2 and dayOfMonth 5 give month 3, both below 10, so the text is
            // the year followed by "-03-05"; monthOfYear 10 and day 15 give "-11-15".
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    days = new StringBuffer().append(mYear).append("-").append("0").
                            append(mMonth + 1).append("-").
                            append("0").append(mDay).toString();
                } else {
                    days = new StringBuffer().append(mYear).append("-").append("0").
                            append(mMonth + 1).append("-").
                            append(mDay).toString();
                }

            } else {
                if (mDay < 10) {
                    days = new StringBuffer().append(mYear).append("-").
                            append(mMonth + 1).append("-").
                            append("0").append(mDay).toString();
                } else {
                    days = new StringBuffer().append(mYear).append("-").
                            append(mMonth + 1).append("-").
                            append(mDay).toString();
                }

            }
            text_date.setText(days);

        }
    };

    /**
     * Writes the bitmap as a full-quality JPEG into the dreamtownImage folder under external
     * storage and returns that File; it returns null only if a failure occurs before the path is
     * assigned.
     */
    private File getFile(Bitmap bitmap) {
        File path = null;
        FileOutputStream fOut = null;
        ByteArrayOutputStream baos = null;
        BufferedOutputStream stream = null;
        try {
            baos = new ByteArrayOutputStream();
            // 质量压缩，100表示不压缩，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            String dreamtown = Environment.getExternalStorageDirectory() + "/dreamtownImage";
            File dreamFile = new File(dreamtown);
            // mkdir creates only this last folder level; its parent is the external storage root.
            if (!dreamFile.exists()) {
                dreamFile.mkdir();
            }
            // The millisecond timestamp gives each capture a separate file, for example "VENDOR" +
            // 1700000000000 + ".jpg".
            path = new File(dreamtown, "VENDOR" + System.currentTimeMillis() + ".jpg");

            // Clears any file of the same name so createNewFile starts from an empty file.
            path.delete();
            if (!path.exists()) {
                path.createNewFile();
            }
            fOut = new FileOutputStream(path);
            stream = new BufferedOutputStream(fOut);
            stream.write(b);

            String filepath = path.getPath();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The buffered stream is closed before fOut so that its buffered bytes are flushed to
            // the file before the underlying stream closes.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Returns null when the file is missing or cannot be decoded; exceptions are swallowed, so
     * callers must handle a null bitmap.
     */
    private Bitmap getDiskBitmap(String pathString)
    {
        Bitmap bitmap = null;
        try
        {
            File file = new File(pathString);
            if(file.exists())
            {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e)
        {
        }


        return bitmap;
    }


    // 适配语言
    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every view inflated by setContentView uses the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views and dialogs can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateMobileEvent(UpdateMobileEvent updateMobileEvent) {
        if (updateMobileEvent != null) {
            if (msgbodyBean != null) {
                String  newMobile =  updateMobileEvent.getNewMobile();
                if (newMobile != null) {
                    // Updating msgbodyBean keeps the new number for later saves, such as the
                    // nickname fallback in updateMyinfo.
                    msgbodyBean.setMobile(newMobile);
                    text_phone.setText(newMobile);
                    AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    builder.setTitle(hint);
                    builder.setMessage(changePhoneNumberSuccessful);
                    builder.setPositiveButton(certain, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }
        }

    }
    /**
     * Shares its name with the phone handler; EventBus picks the method by its parameter type,
     * UpdateOldPasswordEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateMobileEvent(UpdateOldPasswordEvent updateOldPasswordEvent) {
        if (updateOldPasswordEvent != null) {
                String newPassword =  updateOldPasswordEvent.getNewPassword();
                if (newPassword != null) {
                    // The new password is stored through SPUtils before the confirmation dialog is
                    // shown; unlike the phone handler, this one does not require msgbodyBean.
                    SPUtils.setPASSWORD(this,newPassword);

                    AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    builder.setTitle(hint);
                    builder.setMessage(changePasswordSuccessful);
                    builder.setPositiveButton(certain, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            }
    }
}
