/*
 * Resolves one device's id, inner id and name from the intent, shows the name, and renames the
 * device through a reusable edit dialog. Rename flow: dialog confirm → editDeviceName → server
 * call with the project id and token → on errcode 0 the local name and label change, a
 * DeviceNameChangEvent is posted, and ProjectUtils re-fetches the project with the same loading
 * dialog. Subclasses reuse the protected fields and override onHighSetting for the advanced row.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.UpdateDeviceNameRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.DeviceNameChangEvent;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings of one device, opened from a detail screen's "more" button with the extra "Device", or
 * with "DeviceID", "DeviceInnerID" and "DeviceName". Shows the device's name; tapping it opens the
 * rename dialog, and a rename accepted by the server is posted as DeviceNameChangEvent and the
 * project is fetched again.
 */
public class DeviceSettingActivity extends BaseActiivty implements View.OnClickListener {

    /**
     * Stays null when the screen was opened with the three separate extras instead of "Device".
     */
    protected ProjectListResponse.Device mDevice = null;
    /**
     * Numeric id carried in DeviceNameChangEvent; the rename request itself uses mDeviceInnerID.
     */
    protected int mDeviceID;
    protected String mDeviceInnerID;
    protected String mDeviceName;
    protected TextView text_edit;
    protected View gao_ji_she_zhi_parent;
    private Dialog editDeviceNameDialog;
    private Dialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        // getData has to run before text_edit.setText below, which reads mDeviceName.
        getData();
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        text_edit = findViewById(R.id.text_edit);
        text_edit.setOnClickListener(this);
        gao_ji_she_zhi_parent = findViewById(R.id.gao_ji_she_zhi_parent);
        gao_ji_she_zhi_parent.setOnClickListener(this);
        text_edit.setText(mDeviceName);
        // Created before any click can reach editDeviceName, which shows and dismisses this
        // dialog.
        loadingDialog = LoadingDialogUtils.getDialog(this);
        initDialog();
    }

    /**
     * A serialized "Device" extra wins; only when it is missing are the separate extras read, with
     * DeviceID defaulting to 0 and the other two null if absent.
     */
    private void getData() {
        Intent intent = getIntent();
        mDevice = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        if (mDevice != null) {
            mDeviceID = mDevice.getDeviceid();
            mDeviceInnerID = mDevice.getInnerid();
            mDeviceName = mDevice.getName();
        } else {
            mDeviceID = intent.getIntExtra("DeviceID", 0);
            mDeviceInnerID = intent.getStringExtra("DeviceInnerID");
            mDeviceName = intent.getStringExtra("DeviceName");
        }
    }

    /**
     * One dialog is built and reused, so its EditText keeps whatever was last typed between
     * openings; it starts empty, not prefilled with the current name.
     */
    private void initDialog() {
        editDeviceNameDialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.edit_device_name_layout, null);
        EditText deviceName = inflate.findViewById(R.id.deviceName);
        inflate.findViewById(R.id.TextCancel).setOnClickListener(v -> editDeviceNameDialog.dismiss());
        inflate.findViewById(R.id.TextMakeSure).setOnClickListener(v -> {
            editDeviceNameDialog.dismiss();
            // The text is sent as typed, including an empty string, with no check here.
            editDeviceName(deviceName.getText().toString());
        });
        editDeviceNameDialog.setContentView(inflate);
    }

    /**
     * Only a successful reply changes mDeviceName and the label, so a failed rename leaves the old
     * name shown.
     */
    private void editDeviceName(final String name) {
        UpdateDeviceNameRequest request = new UpdateDeviceNameRequest();
        request.setDeviceid(mDeviceInnerID);
        request.setProjectid(SPUtils.getProjectId(MyApplication.context));
        request.setName(name);
        loadingDialog.show();
        MyApplication.mibeeAPI.mUpdateDeviceName(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if (response.body() != null && response.body().getErrcode() == 0) {
                    mDeviceName = name;
                    text_edit.setText(name);
                    EventBus.getDefault().post(new DeviceNameChangEvent(mDeviceID, name));
                    // The still-showing loading dialog is handed to ProjectUtils, so this path
                    // does not dismiss it itself.
                    ProjectUtils.getSingleProjectDetails(loadingDialog, null);
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.changeNameSuccessful), Toast.LENGTH_LONG).show();
                } else {
                    loadingDialog.dismiss();
                    // Without a body the message is the HTTP status, so a 500 reply reads
                    // "<changeNameFailed>:500".
                    String errmsg = response.body() != null ? response.body().getErrmsg() : "" + response.code();
                    Toast.makeText(DeviceSettingActivity.this, getString(R.string.changeNameFailed) + ":" + errmsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                loadingDialog.dismiss();
                // Both this toast and the shared network-error toast from NetUtils are shown.
                Toast.makeText(DeviceSettingActivity.this, getString(R.string.changeNameFailed), Toast.LENGTH_LONG).show();
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relativeLayout_back) {
            finish();
        } else if (id == R.id.text_edit) {
            editDeviceNameDialog.show();
        } else if (id == R.id.gao_ji_she_zhi_parent) {
            // The base implementation is empty, so tapping the advanced row does nothing unless a
            // subclass overrides onHighSetting.
            onHighSetting();
        }
    }

    /** The advanced-settings row, shown by the device types that have one. */
    protected void onHighSetting() {
    }
}
