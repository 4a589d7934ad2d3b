package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
import com.dalranix.second.menred.entity.request.BaseRequest;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionRoomResponse;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the screens that add a condition, limit or action to a linkage share: a list of
 * choices (devices and rooms of the project, from the service); a tap hands the chosen row on
 * and closes.
 */
public abstract class LinkagePickActivity<T> extends BaseActiivty {
    final List<T> choices = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_pick);
        findViewById(R.id.goback).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            picked(choices.get(position));
            finish();
        });
    }

    /** Posts the chosen row. */
    abstract void picked(T choice);

    void add(T choice, String name) {
        choices.add(choice);
        names.add(name);
        adapter.notifyDataSetChanged();
    }

    /** Lists the devices of ActionDevice for type ("if", "where" or null for actions). */
    void queryDevices(String type, Callback<LinkageActionDeviceResponse> devices) {
        ActionDeviceRequest request = type == null ? new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context))
                : new ActionDeviceRequest(SPUtils.getProjectId(MyApplication.context), type);
        MyApplication.mibeeAPI.ActionDevice(request, SPUtils.getToken(MyApplication.context)).enqueue(devices);
    }

    void queryRooms(Callback<LinkageActionRoomResponse> rooms) {
        MyApplication.mibeeAPI.ActionRoom(new BaseRequest(SPUtils.getProjectId(MyApplication.context)),
                SPUtils.getToken(MyApplication.context)).enqueue(rooms);
    }

    /** Answers that are errors leave the list as it is; a failed call says so. */
    abstract static class Answer<R> implements Callback<R> {
        abstract void ok(R body);

        @Override
        public void onResponse(Call<R> call, Response<R> response) {
            if (response.body() != null) {
                ok(response.body());
            }
        }

        @Override
        public void onFailure(Call<R> call, Throwable t) {
            NetUtils.netReqEerrotToast(t);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
