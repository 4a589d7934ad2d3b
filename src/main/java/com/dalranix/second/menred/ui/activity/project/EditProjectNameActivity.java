/*
 * Edits one text field and saves it to the server as either the project's new name or its new
 * address, chosen by editsAddress, which answers false here and true in EditHomeAddressActivity.
 * onCreate prefills the field and wires back and save. Save sends an EditProjectRequest, and only
 * a reply with a zero errcode lets the screen close. A rename then updates the app's cached
 * current project and posts a refresh event; an address change is handed back to the caller as the
 * activity result instead.
 */
package com.dalranix.second.menred.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.EditProjectRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.ProjectDetailsActivityRefreshEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renames the project "ProjectInnerID" (starting from "ProjectName"), or, as the address editor
 * (EditHomeAddressActivity), changes its address and hands it back as "NewProjectAddress".
 */
public class EditProjectNameActivity extends BaseActiivty implements View.OnClickListener {
    EditText edit_text;
    /**
     * Read once in onCreate; used both in the request and to match the cached project after a
     * successful reply.
     */
    String projectInnerID;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        projectInnerID = getIntent().getStringExtra("ProjectInnerID");
        edit_text = findViewById(R.id.edit_text);
        // The address editor inherits this onCreate, so it too starts from the "ProjectName"
        // extra.
        edit_text.setText(getIntent().getStringExtra("ProjectName"));
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    boolean editsAddress() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only back and save have this listener, so this branch is back: it closes without sending
        // anything or setting a result.
        if (v.getId() != R.id.save) {
            finish();
            return;
        }
        final String text = edit_text.getText().toString().trim();
        // Blank input after trimming is ignored silently and the screen stays open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only one of the two values is filled; the other goes as null.
        EditProjectRequest request = editsAddress() ? new EditProjectRequest(projectInnerID, null, text)
                : new EditProjectRequest(projectInnerID, text, null);
        MyApplication.mibeeAPI.EditProject(request, SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                // A missing body or a non-zero errcode counts as failure: a toast shows and the
                // screen stays open so the user can try again.
                if (response.body() == null || response.body().getErrcode() != 0) {
                    Toast.makeText(MyApplication.context, R.string.updateFailed, Toast.LENGTH_LONG).show();
                    return;
                }
                ProjectListResponse.Project current = MyApplication.getInstances().getProject();
                if (editsAddress()) {
                    setResult(RESULT_OK, new Intent().putExtra("NewProjectAddress", text));
                } else {
                    // Only the cached project with the same inner id is renamed in place, so later
                    // reads of the current project give the new name.
                    if (current != null && projectInnerID.equals(current.getInnerid())) {
                        current.setName(text);
                    }
                    EventBus.getDefault().post(new ProjectDetailsActivityRefreshEvent(projectInnerID, text));
                }
                finish();
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                // On a network failure the error toast shows and the screen stays open with the
                // text kept.
                NetUtils.netReqEerrotToast(t);
            }
        });
    }
}
