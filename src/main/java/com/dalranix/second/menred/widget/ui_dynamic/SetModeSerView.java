/*
 * Shows and edits a mode that is stored in the device's extend JSON on the server rather than in a
 * device data point. The selectable modes come from the element's own text, value and image lists.
 * Each time the view becomes visible, it shows the mode from the cached extend, then fetches the
 * extend from the server, caches it on the device and redraws. A tap opens a list dialog. Picking
 * a mode redraws at once and writes the value to the server, and the cached extend is updated only
 * when the server reports success.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.dialog.NoticeDialog;
import com.dalranix.second.menred.entity.BaseStringResponse;
import com.dalranix.second.menred.entity.UpdateDeviceExtendRequest;
import com.dalranix.second.menred.entity.request.ByInnerIdRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.listener.SelectParameterListener;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetModeSerView extends DynamicView implements OnClickListener {

    private ImageView image_mode;
    private TextView text_mode;

    List<Parameter> modeParameList;
    private Context mcontext;

    public SetModeSerView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_set_mode, this);

        // The options are built from the element's configuration, not from the device, so this
        // list stays fixed for the life of the view.
        modeParameList = Tools.getParameterList("1",element.getDpText(),element.getDpValue(),mElement.getImage_desc());
        image_mode = findViewById(R.id.image_mode);
        text_mode = findViewById(R.id.text_mode);

        mcontext = context;
        setOnClickListener(this);
    }


    private void setData() {

        // The cached extend gives an immediate display before the server answer arrives.
        String extend = mDevice.getExtend();
        String s = getValue(extend);
        setModeImage(s);

        //get data from server
        ByInnerIdRequest request = new ByInnerIdRequest(mDevice.getInnerid());
        MyApplication.mibeeAPI.getDeviceExtend(request, SPUtils.getToken(mContext)).enqueue(new Callback<BaseStringResponse>() {
            @Override
            public void onResponse(Call<BaseStringResponse> call, Response<BaseStringResponse> response) {
                if(response != null && response.body() != null) {

                    // Errcode 0 means success, and the body string then replaces the device's
                    // cached extend. A body that fails to parse leaves both the cache and the
                    // display unchanged, because getValue runs before setExtend.
                    if(response.body().getErrcode() == 0) {
                        try {
                            String msgbody = response.body().getMsgbody();
                            String s = getValue(msgbody);

                            setExtend(msgbody);

                            setModeImage(s);

                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseStringResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads the first tag as a key in a JSON object string and returns its value as text. An empty
     * input or a missing key gives an empty string. A non-empty input must be a JSON object, or
     * parsing throws.
     */
    private String getValue(String data) {
        if(!TextUtils.isEmpty(data)) {
            JsonObject object = new JsonParser().parse(data).getAsJsonObject();
            JsonElement element = object.get(mElement.getDptag().get(0));
            if(element != null) {
                return element.getAsString();
            }
        }
        return "";
    }


    /**
     * An empty value counts as mode 0. The value is parsed as a double and truncated, so "2.0" and
     * "2" both select mode 2. Every option with that value updates the text, so the last match
     * wins. With image_desc set, that one image is used for any mode; otherwise the image is
     * chosen from the mode text.
     */
    private void setModeImage(String s) {
        if(TextUtils.isEmpty(s)) {
            s="0";
        }
        if (modeParameList != null && modeParameList.size() > 0 && s!=null && s.length() > 0) {
            int modeid = (int) Double.parseDouble(s);
            for (int i = 0; i < modeParameList.size(); i++) {
                Parameter parameter = modeParameList.get(i);
                if(parameter!=null && parameter.getDpValue() == modeid){//模式
                    String mode = parameter.getDpText();
                    if(mode!=null && mode.length()>0){
                        text_mode.setText(mode);

                        String imageName = mElement.getImage_desc();
                        if(!TextUtils.isEmpty(imageName)) {
                            int mipmap = mcontext.getResources().getIdentifier(imageName,"mipmap", mcontext.getPackageName());
                            image_mode.setImageResource(mipmap);
                        } else {
                            image_mode.setImageResource(DeviceType.getModeImage(mode));
                        }

                    }
                }
            }

        }

    }

    private void showParameterDialog() {

        final Dialog dialog = new Dialog(mContext);

        View contentView = View.inflate(mContext, R.layout.activity_select_kong_tiao_feng_su_dialog, null);

        RecyclerView ContentRecyclerView = (RecyclerView) contentView.findViewById(R.id.ContentRecyclerView);
        ContentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        SelectParameterListener listener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device currentAirConditionDevice, final Parameter mode) {

                dialog.dismiss();

                // The configured notice opens in NoticeDialog only when the picked value equals
                // the element's notice value.
                if(mode.getDpValue() == mElement.getNoticeValue()
                        && !TextUtils.isEmpty(mElement.getNotice())){
                    Intent intent = new Intent(mContext, NoticeDialog.class);
                    intent.putExtra("Message", mElement.getNotice());
                    mContext.startActivity(intent);
                }

                // The display changes before the server confirms. A failed write shows a network
                // toast but does not restore the previous mode.
                setModeImage(mode.getDpValue()+"");
                setValue(mElement.getDptag().get(0), mode.getDpValue()+"");
            }
        };

        ContentRecyclerView.setAdapter(new SelectAirConditionModelParameterAdapter(mContext, mDevice, modeParameList, listener));


        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();

    }

    @Override
    public void onClick(View view) {

        showParameterDialog();
    }

    /**
     * 设置已显示模式
     */
    private void setValue(String s, String data) {

        // Sends the key s, which is the first tag, with the new value as a string, under this
        // device's inner id.
        UpdateDeviceExtendRequest request = new UpdateDeviceExtendRequest(mDevice.getInnerid(), s, data);
        MyApplication.mibeeAPI.UpdateDeviceExtend(
                request,
                SPUtils.getToken(mContext)
        ).enqueue(new Callback<SendCode>() {
            @Override
            public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                if(response != null  && response.body() != null) {
                    if(response.body().getErrcode() == 0) {
                        //set value
                        try {

                            // On success, this mode is stored in the cached extend under its key.
                            // For example, key k and data "2" set "k" to "2", and other keys are
                            // kept.
                            String extend = mDevice.getExtend();
                            JSONObject object = TextUtils.isEmpty(extend) ? new JSONObject() : new JSONObject(extend);
                            object.put(s, data);
                            setExtend(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SendCode> call, Throwable t) {
                NetUtils.netReqEerrotToast(t);
            }
        });
    }



    private void setExtend(String json) {
        mDevice.setExtend(json);
    }


    /**
     * This runs on every visibility change of this view or an ancestor, so each return to VISIBLE
     * reloads the mode and makes a new server request.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE) {
            setData();
        }
    }

}
