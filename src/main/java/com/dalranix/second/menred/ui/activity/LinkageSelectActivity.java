/*
 * Keeps two parallel lists, linkages and names; names backs the ArrayAdapter, and the same
 * position indexes both, so a tapped row maps to its linkage. onResume fetches the project's
 * linkages again each time the screen shows, including on return from the edit screen, so saved
 * changes appear. Both lists are replaced only on a successful answer.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.BaseRequest;
import com.dalranix.second.menred.entity.response.AllLinkageResponse;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The linkages of the current project, fetched again each time the screen shows. A tap opens a
 * linkage (extra "linkage") in ActivityLinkageAddAndEdit; "add" opens it without one, to create.
 */
public class LinkageSelectActivity extends BaseActiivty {
    /**
     * Same order and size as names, and the two are only changed together.
     */
    final List<AllLinkageResponse.MsgbodyBean> linkages = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_select);
        findViewById(R.id.goback).setOnClickListener(v -> finish());
        // No extra is put, so the edit screen starts empty.
        findViewById(R.id.text_add).setOnClickListener(v -> startActivity(new Intent(this, ActivityLinkageAddAndEdit.class)));
        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ActivityLinkageAddAndEdit.class).putExtra("linkage", linkages.get(position))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.mibeeAPI.AllLinkage(new BaseRequest(SPUtils.getProjectId(MyApplication.context)), SPUtils.getToken(MyApplication.context))
                .enqueue(new Callback<AllLinkageResponse>() {
                    @Override
                    public void onResponse(Call<AllLinkageResponse> call, Response<AllLinkageResponse> response) {
                        // A missing body or a non-zero errcode keeps the current list as it was.
                        if (response.body() != null && response.body().getErrcode() == 0) {
                            // Cleared before refilling so that repeated resumes do not duplicate
                            // rows.
                            linkages.clear();
                            names.clear();
                            for (AllLinkageResponse.MsgbodyBean linkage : response.body().getMsgbody()) {
                                linkages.add(linkage);
                                names.add(linkage.getName());
                            }
                            // The adapter reads names directly, so it must be notified after the
                            // list is changed in place.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<AllLinkageResponse> call, Throwable t) {
                        // A failed call only shows a message; the list stays as it was.
                        NetUtils.netReqEerrotToast(t);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
