/*
 * Screen where the user types a floor name and saves it. The save button checks the text locally,
 * then sends the name with the stored project id and token through a Retrofit call, and reports
 * the outcome in toasts. The loading dialog and the three message strings are prepared in
 * onCreate, so onClick relies on it having run. The dialog is shown before the request and
 * dismissed on every error path; on success it is handed to ProjectUtils.getSingleProjectDetails
 * together with this activity.
 */
package com.dalranix.second.menred.floor_list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.XinZengFloorRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.FileUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the back view and the save button register this activity as their listener, so onClick
 * branches on the clicked view's id.
 */
public class XinZengFloorActivity extends BaseActiivty implements View.OnClickListener {

    View relativeLayout_back;
    EditText edit_floor_name;
    View save;
    /**
     * Created once in onCreate; the show and dismiss helpers null-check it, and on success it is
     * passed on to ProjectUtils.
     */
    Dialog loadingDialog = null;

    //取得的提示语
    String newFloorSuccessful;
    /**
     * Filled in onCreate, so the network callbacks below read these fields instead of looking up
     * resources again.
     */
    String newFloorError;
    String failedToRetrieveProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_zeng_floor);

        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        edit_floor_name = findViewById(R.id.edit_floor_name);
        loadingDialog = LoadingDialogUtils.getDialog(this);

        // These look up strings through the application context, not through the activity's own
        // context that attachBaseContext wraps.
        newFloorSuccessful = MyApplication.context.getString(R.string.newFloorSuccessful);
        newFloorError = MyApplication.context.getString(R.string.newFloorError);
        failedToRetrieveProject = MyApplication.context.getString(R.string.failedToRetrieveProject);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.save:


                // Checks run in order and the first failing one ends the click: empty text, then
                // the default-floor text, then the length rule; only a name passing all three is
                // sent.
                String floorName = edit_floor_name.getText().toString();
                if (TextUtils.isEmpty(floorName)) {
                    ToastUtils.showCenterShort(getResources().getString(R.string.floor_name_not_empty));
                } else {
                    String defaultFloorName = MyApplication.context.getString(R.string.defaultFloor);
                    // contains is a substring match, so any name that merely includes the
                    // default-floor text is rejected, not only an exact match.
                    if (floorName.contains(defaultFloorName)) {
                        ToastUtils.showCenterLong(MyApplication.context.getString(R.string.nameCannotBeDefaultFloor));
                    } else {
                        // length counts UTF-16 chars: a name that FileUtils.isChinese accepts may
                        // have at most 2, so 3 is rejected; other names get no length limit here.
                        if (FileUtils.isChinese(floorName) && floorName.length() > 2) {
                            ToastUtils.showCenterLong(MyApplication.context.getString(R.string.floorNameSizeNotice));
                        } else {
                            // Shown before enqueue, so each callback branch below must either
                            // dismiss it or hand it on.
                            showLoadingDialog();
                            String floorNames = edit_floor_name.getText().toString();
                            // The project id and token are read from SPUtils at click time, not
                            // cached on the activity.
                            String floorProjectId = SPUtils.getProjectId(MyApplication.context);
                            XinZengFloorRequest x = new XinZengFloorRequest(floorNames, floorProjectId);
                            // enqueue returns at once; the result arrives later in onResponse or
                            // onFailure.
                            MyApplication.mibeeAPI.XinZengFloor(x, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {

                                @Override
                                public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                                    // non-2xx responses carry no body
                                    if (response.body() == null) {
                                        dismissLoadingDialog();
                                        ToastUtils.showCenterShort(newFloorError);
                                        return;
                                    }
                                    // errcode 0 means the floor was created; any other value shows
                                    // the server's errmsg instead.
                                    int errcode = response.body().getErrcode();
                                    if (errcode == 0) {
                                        ToastUtils.showCenterShort(newFloorSuccessful);
                                        // The dialog is not dismissed here; it goes to
                                        // ProjectUtils together with this activity.
                                        ProjectUtils.getSingleProjectDetails(loadingDialog, XinZengFloorActivity.this);
                                    } else {
                                        dismissLoadingDialog();
                                        ToastUtils.showCenterShort(response.body().getErrmsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<SendCode> call, Throwable t) {
                                    // Reached when the request could not complete or its body
                                    // could not be read, so only the generic error text is shown.
                                    dismissLoadingDialog();
                                    ToastUtils.showCenterShort(newFloorError);
                                }
                            });

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before super, so resources fetched through this activity, such as
        // getResources in the empty-name check, go through the wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Both helpers check for null and for the current showing state, so a repeated show or dismiss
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
}
