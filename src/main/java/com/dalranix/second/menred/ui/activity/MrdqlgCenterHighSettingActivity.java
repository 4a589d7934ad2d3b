/*
 * Shows and edits the advanced settings of one device whose details arrive in the starting Intent,
 * keeping a local copy of its datapoint values in mDevice and drawing ten labelled rows from that
 * copy. Each row opens its own selection screen for a result, and when that screen reports OK the
 * activity asks for all datapoint values again. Value updates arrive as JSON text from the socket
 * client listener or from an EventBus event; both feed one Handler that patches mDevice and
 * redraws through setData. The same Handler drives deletion: a delete request goes out over
 * MQClient, an ok reply triggers a delayed project re-fetch over Retrofit, and its outcome is
 * shown in a dialog.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterLinkdelayDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterLockDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbusaddrDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbusbaudDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbuscheckDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPowerupoffDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPreventicenDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPumpprotectDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterTemprangeDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterValveprotectDialog;
import com.dalranix.second.menred.entity.DeleteMrdqlgCenter;
import com.dalranix.second.menred.entity.DeleteMrdqlgCenterFail;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.event.DeleteMrdqlgCenterEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives two kinds of callback: view clicks, dispatched in onClick by view id, and socket client
 * events, of which only onMessageResponseListener does any work.
 */
public class MrdqlgCenterHighSettingActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {

    String TAG = "MrdqlgCenterHighSettingActivity";
    Dialog loadingDialog = null;
    /**
     * Device id from the Intent extra "DeviceID", default 0. It filters dpmonitor and devdpmsg
     * messages, while dpchange and dpsync messages are matched against mDevice's own id instead.
     */
    int mDeviceID = 0;
    View relativeLayout_back;
    TextView lock_text,linkdelay_text,temprange_text,powerupoff_text,preventicen_text,
            pumpprotect_text,valveprotect_text,modbusaddr_text,modbusbaud_text,modbuscheck_text;
    /**
     * Local copy of the device taken from the Intent. Its datapoint list is the cache that every
     * update method writes into and every row setter reads. If the extra is absent it stays null,
     * so rows show nothing and the row, reset and delete clicks do nothing.
     */
    ProjectListResponse.Device mDevice=null;
    View  lockParent,linkdelayParent,temprangeParent,powerupoffParent,preventicenParent,
            pumpprotectParent,valveprotectParent,modbusaddrParent,modbusbaudParent,modbuscheckParent,
            resetParent,deleteDeviceParent;
    /**
     * Dialog texts, resolved once in getData from string resources through the application
     * context.
     */
    private String deleteAllSupplyErrors,certain,deleteDeviceSuccessful,synchronizedProjectSuccessful,synchronizedProjectFailed;
    /**
     * One request code shared by all ten selection screens, so onActivityResult cannot tell which
     * setting changed and re-queries everything.
     */
    int requestCode = 101;

    /**
     * Created with the activity on the main thread, so handleMessage runs on the main looper and
     * may touch views. Transport callbacks post here instead of updating the UI themselves.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 carries raw text from either transport, 3 starts the project
            // re-fetch after a delete, and 1 and 2 report whether that re-fetch succeeded or
            // failed; their dialogs are not shown once the screen is left.
            if(msg.what==0) {
                // Routing works by substring on the raw text, checked in this order. A message
                // containing several keywords goes to the first branch that matches, and the two
                // delete branches need all three markers present.
                String msgstr = (String) msg.obj;
                if (msgstr.contains("dpmonitor")) {
                    DpMonitorResponse dpMonitorResponse = gson.fromJson(msgstr, DpMonitorResponse.class);
                    DpMonitorResponse.DpmonitorBean dpmonitorBean = dpMonitorResponse.getDpmonitor();
                    // Only updates for this device are applied; updates for other devices are
                    // parsed and dropped.
                    if (dpmonitorBean.getSrcdev() == mDeviceID) {
                        UpdateDeviceDp(dpmonitorBean);
                        setData();
                    }
                } else if (msgstr.contains("devdpmsg")) {
                    DevDpMsgResponse DpMsgResponse = gson.fromJson(msgstr, DevDpMsgResponse.class);
                    DevDpMsgResponse.DevdpmsgBean devdpmsgBean = DpMsgResponse.getDevdpmsg();
                    // A message containing the keyword that parses without a devdpmsg object is
                    // ignored.
                    if (devdpmsgBean != null) {
                        if (devdpmsgBean.getDevid() == mDeviceID) {
                            UpdateDeviceDp(devdpmsgBean);
                            setData();
                        }
                    }
                } else if (msgstr.contains("dpchange")) {
                    DpChangeResponse dpChangeResponse = gson.fromJson(msgstr, DpChangeResponse.class);
                    DpChangeResponse.DpChangeBean dpChangeBean = dpChangeResponse.getDpChange();
                    if (dpChangeBean != null) {
                        // Matched against mDevice's id rather than mDeviceID.
                        if (mDevice.getDeviceid() == dpChangeBean.getDevid()) {
                            UpdateDeviceDp(dpChangeBean);
                            setData();
                        }
                    }
                } else if (msgstr.contains("dpsync")) {
                    // No device filter here, because UpdateDeviceDpByDpSyncResponse checks each
                    // entry's device id itself; setData redraws even when nothing matched.
                    DpSyncResponse dpSyncResponse = gson.fromJson(msgstr, DpSyncResponse.class);
                    UpdateDeviceDpByDpSyncResponse(dpSyncResponse);
                    setData();
                }else if(msgstr.contains("delqlg")&&msgstr.contains("status")&&msgstr.contains("\"ok\"")){
                    // The re-fetch does not run at once after a successful delete. Message 3
                    // arrives 3000 ms later and calls getSingProject, while the loading dialog
                    // from the delete request is still showing.
                    handler.sendEmptyMessageDelayed(3,3000);
                } else if(msgstr.contains("delqlg")&&msgstr.contains("status")&&msgstr.contains("fail")){
                    // On a failed delete the loading dialog is closed first, and the msg text
                    // inside the reply's delqlg object becomes the alert's message.
                    dismissLoadingDialog();
                    DeleteMrdqlgCenterFail deleteMrdqlgCenterFail = gson.fromJson(msgstr, DeleteMrdqlgCenterFail.class);
                    AlertDialog.Builder builder=new AlertDialog.Builder(MrdqlgCenterHighSettingActivity.this);
                    builder.setTitle(deleteAllSupplyErrors);
                    builder.setMessage(deleteMrdqlgCenterFail.getDelqlg().getMsg());
                    builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }else if(msg.what==1&&!isFinishing()){
                AlertDialog.Builder builder=new AlertDialog.Builder(MrdqlgCenterHighSettingActivity.this);
                builder.setTitle(deleteDeviceSuccessful);
                builder.setMessage(synchronizedProjectSuccessful);
                builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeMainActivity();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }else if(msg.what==2&&!isFinishing()){
                AlertDialog.Builder builder=new AlertDialog.Builder(MrdqlgCenterHighSettingActivity.this);
                builder.setTitle(deleteDeviceSuccessful);
                builder.setMessage(synchronizedProjectFailed);
                builder.setPositiveButton(certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }else if(msg.what==3){
                // Re-fetches the project whose id is stored in shared preferences.
                getSingProject(SPUtils.getProjectId(MyApplication.context));
            }
        }
    };

    /**
     * Finishes every tracked activity of the application except three, which are recognised by
     * simple class name. Renaming any of those three classes without changing these strings would
     * cause that screen to be finished as well.
     */
    private void closeMainActivity()  {
        List<Activity> activityList = ActivityListUtil.getActivitiesByApplication(getApplication());
        if(activityList!=null){
            int size=activityList.size();
            for(int i=0;i<size;i++){
                Activity activity = activityList.get(i);
                if(activity!=null){
                    String className = activity.getClass().getSimpleName();
                    // The exclusion check is an exact string match on getSimpleName, so a subclass
                    // of one of the kept activities would not be spared.
                    if(className !=null&&!className .equals("MrdqlgCenterHighSettingActivity")&&!className .equals("MrdqlgCenterSettingActivity")&&!className .equals("MrdqlgCenterDetailsActivity")){
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_center_high_setting_activity);
        // Registration must happen before any broker event can reach receiveRabbitMQMessageEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Views must be looked up before initListener attaches click handlers to them.
        initView();
        initListener();
        initLoadingDialog();
        initDialog();
        // getData fills mDevice and the dialog strings, so it must run before setData draws the
        // rows and before the initial query.
        getData();
        setData();
        // Requests all datapoint values of the loaded device once the rows have been drawn from
        // the Intent copy.
        mQueryDeviceAllDpState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Redraws all ten rows from mDevice's datapoint cache. Each setter returns early on its own,
     * so a row with no definition or no value keeps its previous text while the other rows still
     * update.
     */
    private void setData() {
       setLockText();
       setLinkdelayText();
       setTemprangeText();
       setPowerupoffText();
       setPreventicenText();
       setPumpprotectText();
       setValveprotectText();
       setModbusaddrText();
       setModbusbaudText();
       setModbuscheckText();
    }

    /**
     * Finds the datapoint definition for this device's protocol, reads the cached value, truncates
     * it to int and shows the name whose value matches. Example: a cached 2.0 becomes 2; with
     * names ["A","B","C"] and values [0,1,2] the row shows "C". If no entry matches, the text is
     * left unchanged; if several entries match, the last one wins.
     */
    private void setModbusbaudText() {
        if(mDevice!=null){
            DatapointBean modbusbaudDp = Tools.getMrdqlgCenterModbusbaudDataPointBean(mDevice.getProtocolid());
            if(modbusbaudDp!=null){
                String  dpidStr = modbusbaudDp.getId();
                // Definition ids are strings and must parse as integers; a non-numeric id throws
                // NumberFormatException out of setData.
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                // A null or empty value means no value has been cached for this datapoint yet, and
                // the row keeps its old text. Casting the parsed double to int drops any fraction,
                // so 1.9 becomes 1.
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = modbusbaudDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, modbusbaudDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                modbusbaud_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Uses the same enum lookup as setModbusbaudText, against the protocol's check datapoint, and
     * writes to modbuscheck_text.
     */
    private void setModbuscheckText() {
        if(mDevice!=null){
            DatapointBean modbuscheckDp = Tools.getMrdqlgCenterModbuscheckDataPointBean(mDevice.getProtocolid());
            if(modbuscheckDp!=null){
                String  dpidStr = modbuscheckDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = modbuscheckDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, modbuscheckDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                modbuscheck_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Shows the address as a plain integer, with the definition's unit appended only when the unit
     * is not blank. Example: a cached "5.0" with an empty unit gives "5"; a unit "x" would give
     * "5x".
     */
    private void setModbusaddrText() {
        if(mDevice!=null){
            DatapointBean modbusaddrDp = Tools.getMrdqlgCenterModbusaddrDataPointBean(mDevice.getProtocolid());
            if(modbusaddrDp!=null){
                String  dpidStr = modbusaddrDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String unit = modbusaddrDp.getUnit();
                if(unit!=null&&unit.trim().length()>0){
                    // The int is converted to text before the unit is concatenated, so the
                    // fraction is already gone.
                    String valueStr = dpValue+modbusaddrDp.getUnit();
                    modbusaddr_text.setText(valueStr);
                }else{
                    String valueStr = dpValue+"";
                    modbusaddr_text.setText(valueStr);
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Enum lookup as in setModbusbaudText, for the valve-protect datapoint.
     */
    private void setValveprotectText() {
        if(mDevice!=null){
            DatapointBean valveprotectDp = Tools.getMrdqlgCenterValveprotectDataPointBean(mDevice.getProtocolid());
            if(valveprotectDp!=null){
                String  dpidStr = valveprotectDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = valveprotectDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, valveprotectDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                valveprotect_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Enum lookup as in setModbusbaudText, for the pump-protect datapoint.
     */
    private void setPumpprotectText() {
        if(mDevice!=null){
            DatapointBean pumpprotectDp = Tools.getMrdqlgCenterPumpprotectDataPointBean(mDevice.getProtocolid());
            if(pumpprotectDp!=null){
                String  dpidStr = pumpprotectDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = pumpprotectDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, pumpprotectDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                pumpprotect_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Enum lookup as in setModbusbaudText, for the preventicen datapoint.
     */
    private void setPreventicenText() {
        if(mDevice!=null){
            DatapointBean preventicenDp = Tools.getMrdqlgCenterPreventicenDataPointBean(mDevice.getProtocolid());
            if(preventicenDp!=null){
                String  dpidStr = preventicenDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = preventicenDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, preventicenDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                preventicen_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Enum lookup as in setModbusbaudText, for the power-up/off datapoint.
     */
    private void setPowerupoffText() {
        if(mDevice!=null){
            DatapointBean powerupoffDp = Tools.getMrdqlgCenterPowerupoffDataPointBean(mDevice.getProtocolid());
            if(powerupoffDp!=null){
                String  dpidStr = powerupoffDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = powerupoffDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, powerupoffDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                powerupoff_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Chooses integer or decimal display by the last character of the cached value's text, not by
     * its numeric value. Example: "25.0" ends in 0 and shows as 25 plus the unit, and "25.5" shows
     * as 25.5. An integer string "25" does not end in 0, so it is parsed as a double and shown as
     * 25.0, while "20" shows as 20.
     */
    private void setTemprangeText() {
        if(mDevice!=null){
            DatapointBean temprangeDp = Tools.getMrdqlgCenterTemprangeDataPointBean(mDevice.getProtocolid());
            if(temprangeDp!=null){
                String  dpidStr = temprangeDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                if(obj!=null&&obj.toString().length()>0){
                    // Only text ending in 0 takes the truncating branch; every other value keeps
                    // its double form, including any fraction.
                    if(obj.toString().endsWith("0")){
                        int dpValue = (int)Double.parseDouble(obj.toString());
                        String tempStr = dpValue+temprangeDp.getUnit();
                        temprange_text.setText(tempStr);
                    }else{
                        double dpValue = Double.parseDouble(obj.toString());
                        String tempStr = dpValue+temprangeDp.getUnit();
                        temprange_text.setText(tempStr);
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Follows the same last-character rule as setTemprangeText: "30.0" shows as 30 with the unit,
     * and "2.5" shows as 2.5.
     */
    private void setLinkdelayText() {
        if(mDevice!=null){
            DatapointBean linkdelayDp = Tools.getMrdqlgCenterLinkdelayDataPointBean(mDevice.getProtocolid());
            if(linkdelayDp!=null){
                String  dpidStr = linkdelayDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                if(obj!=null&&obj.toString().length()>0){
                    if(obj.toString().endsWith("0")){
                        int dpValue = (int)Double.parseDouble(obj.toString());
                        String tempStr = dpValue+linkdelayDp.getUnit();
                        linkdelay_text.setText(tempStr);
                    }else{
                        double dpValue = Double.parseDouble(obj.toString());
                        String tempStr = dpValue+linkdelayDp.getUnit();
                        linkdelay_text.setText(tempStr);
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * Enum lookup as in setModbusbaudText, for the lock datapoint.
     */
    private void setLockText() {
        if(mDevice!=null){
            DatapointBean lockDp = Tools.getMrdqlgCenterLockDataPointBean(mDevice.getProtocolid());
            if(lockDp!=null){
                String  dpidStr = lockDp.getId();
                int dpid= Integer.parseInt(dpidStr);
                Object obj = mDevice.getDpDataByDpID(dpid);
                int dpValue=-1;
                if(obj!=null&&obj.toString().length()>0){
                    dpValue = (int)Double.parseDouble(obj.toString());
                }else{
                    return;
                }
                String values = lockDp.getValues();
                List<Parameter> parameterList = getParameterList(dpidStr, lockDp.getNames(), values);
                if(parameterList!=null){
                    int size=parameterList.size();
                    for(int i=0;i<size;i++){
                        Parameter parameter = parameterList.get(i);
                        if(parameter!=null){
                            int value = parameter.getDpValue();
                            if(value==dpValue){
                                String text = parameter.getDpText();
                                lock_text.setText(text);
                            }
                        }
                    }
                }else{
                    return;
                }
            }else{
                return;
            }
        }else {
            return;
        }
    }

    /**
     * The Intent is expected to carry "DeviceID" and a serializable "Device"; without the second,
     * mDevice stays null and every row and action is skipped.
     */
    private void getData() {
        deleteAllSupplyErrors = MyApplication.context.getString(R.string.deleteAllSupplyErrors);
        certain = MyApplication.context.getString(R.string.confirm);
        deleteDeviceSuccessful = MyApplication.context.getString(R.string.deleteDeviceSuccessful);
        synchronizedProjectSuccessful = MyApplication.context.getString(R.string.synchronizedProjectSuccessful);
        synchronizedProjectFailed = MyApplication.context.getString(R.string.synchronizedProjectFailed);
        Intent intent = getIntent();
        int deviceId = intent.getIntExtra("DeviceID", 0);
        mDeviceID = deviceId;
        ProjectListResponse.Device  Device = (ProjectListResponse.Device) intent.getSerializableExtra("Device");
        mDevice = Device;

    }

    /**
     * Created once in onCreate. The show and dismiss helpers below check for null and for current
     * visibility, so repeated calls do no harm.
     */
    private void initLoadingDialog() {
        loadingDialog = LoadingDialogUtils.getDialog(this);
    }

    /**
     * Used only by the delete flow. It is closed on a failed delqlg reply and on each
     * getSingProject outcome that sends message 1 or 2.
     */
    public void showLoadingDialog(){
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * The back view, every row parent, reset and delete all use this activity as their listener.
     */
    private void initListener() {
        relativeLayout_back.setOnClickListener(this);
        lockParent.setOnClickListener(this);
        linkdelayParent.setOnClickListener(this);
        temprangeParent.setOnClickListener(this);
        powerupoffParent.setOnClickListener(this);
        preventicenParent.setOnClickListener(this);
        pumpprotectParent.setOnClickListener(this);
        valveprotectParent.setOnClickListener(this);
        modbusaddrParent.setOnClickListener(this);
        modbusbaudParent.setOnClickListener(this);
        modbuscheckParent.setOnClickListener(this);
        resetParent.setOnClickListener(this);
        deleteDeviceParent.setOnClickListener(this);
    }

    /**
     * Ids come from the layout set in onCreate, which must already be inflated when this runs.
     */
    private void initView() {
        relativeLayout_back=findViewById(R.id.relativeLayout_back);
        lockParent=findViewById(R.id.lockParent);
        linkdelayParent=findViewById(R.id.linkdelayParent);
        temprangeParent=findViewById(R.id.temprangeParent);
        powerupoffParent=findViewById(R.id.powerupoffParent);
        preventicenParent=findViewById(R.id.preventicenParent);
        pumpprotectParent=findViewById(R.id.pumpprotectParent);
        valveprotectParent=findViewById(R.id.valveprotectParent);
        modbusaddrParent=findViewById(R.id.modbusaddrParent);
        modbusbaudParent=findViewById(R.id.modbusbaudParent);
        modbuscheckParent=findViewById(R.id.modbuscheckParent);
        resetParent=findViewById(R.id.resetParent);
        deleteDeviceParent=findViewById(R.id.deleteDeviceParent);
        lock_text=findViewById(R.id.lock_text);
        linkdelay_text=findViewById(R.id.linkdelay_text);
        temprange_text=findViewById(R.id.temprange_text);
        powerupoff_text=findViewById(R.id.powerupoff_text);
        preventicen_text=findViewById(R.id.preventicen_text);
        pumpprotect_text=findViewById(R.id.pumpprotect_text);
        valveprotect_text=findViewById(R.id.valveprotect_text);
        modbusaddr_text=findViewById(R.id.modbusaddr_text);
        modbusbaud_text=findViewById(R.id.modbusbaud_text);
        modbuscheck_text=findViewById(R.id.modbuscheck_text);
    }

    @Override
    public void onClick(View v) {
        // Each setting row opens its selection screen with the device id taken from mDevice (not
        // mDeviceID) and waits for a result under the shared request code.
        switch (v.getId()){
            case R.id.relativeLayout_back:
                // Back only finishes this screen; no result is returned.
                finish();
                break;
            case R.id.lockParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterLockDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.linkdelayParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterLinkdelayDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.temprangeParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterTemprangeDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.powerupoffParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterPowerupoffDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }

                break;
            case R.id.preventicenParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterPreventicenDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.pumpprotectParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterPumpprotectDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.valveprotectParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterValveprotectDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.modbusaddrParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterModbusaddrDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.modbusbaudParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterModbusbaudDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.modbuscheckParent:
                if(mDevice!=null){
                    Intent intent = new Intent(this,SelectMrdqlgCenterModbuscheckDialog.class);
                    intent.putExtra("DeviceID",mDevice.getDeviceid());
                    startActivityForResult(intent,requestCode);
                }
                break;
            case R.id.resetParent:
                showResetDialog();
                break;
            case R.id.deleteDeviceParent:
                showDeleteDeviceDialog();
                break;
        }
    }

    /**
     * Asks for confirmation in the shared reset dialog layout, then sends the delete request. The
     * outcome arrives later as a delqlg message and is handled in the Handler.
     */
    private void showDeleteDeviceDialog() {
        if(mDevice!=null){
            int deviceid = mDevice.getDeviceid();
            Dialog dialog = new Dialog(this);
            View view = View.inflate(this, R.layout.mrdqlg_center_reset_diaog, null);
            dialog.setContentView(view);

            TextView hintText = (TextView) view.findViewById(R.id.hintText);
            TextView  secondHintText= (TextView) view.findViewById(R.id.secondHintText);
            // Both hint lines of the shared layout are replaced with text specific to deletion.
            hintText.setText("您确定要删除此设备吗?");
            secondHintText.setText("删除此设备会导致楼层变化");
            TextView makeSureText = (TextView) view.findViewById(R.id.makeSureText);
            TextView cancelText = (TextView) view.findViewById(R.id.cancelText);
            makeSureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the delete request for the device id captured when the dialog opened,
                    // serialises it with gson and publishes it through the MQClient singleton.
                    DeleteMrdqlgCenter deleteMrdqlgCenter = new DeleteMrdqlgCenter(deviceid);
                    MQClient.getInstance().sendMessage(gson.toJson(deleteMrdqlgCenter));
                    dialog.dismiss();
                    // Stays visible until the delqlg failure reply arrives or the later project
                    // re-fetch completes.
                    showLoadingDialog();
                }
            });
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Offered only when the protocol defines a reset datapoint. Confirming writes the value 1 to
     * that datapoint through the same devdpmsg payload used for settings; no loading dialog is
     * shown and no reply is awaited.
     */
    private void showResetDialog() {
        if(mDevice!=null){
            int deviceid = mDevice.getDeviceid();
            DatapointBean resetDp = Tools.getMrdqlgCenterResetDataPointBean(mDevice.getProtocolid());
            if(resetDp!=null){
                // Parsed before the dialog opens, so the click handler captures a ready int.
                int dpid = Integer.parseInt(resetDp.getId());
                Dialog dialog = new Dialog(this);
                View view = View.inflate(this, R.layout.mrdqlg_center_reset_diaog, null);
                dialog.setContentView(view);
                TextView hintText = (TextView) view.findViewById(R.id.hintText);
                TextView makeSureText = (TextView) view.findViewById(R.id.makeSureText);
                TextView cancelText = (TextView) view.findViewById(R.id.cancelText);
                makeSureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message goes over MQClient, the same broker path as the delete
                        // request, rather than the socket client.
                        MQClient.getInstance().sendMessage(gson.toJson(getQueryDevieData(deviceid,dpid,1)));
                        dialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Pairs two JSON array strings by index into Parameter objects and never returns null.
     * Example: names ["off","on"] and values [0,1] give (dpid,0,"off") and (dpid,1,"on"). Null
     * inputs, or arrays of different length, give an empty list.
     */
    private List<Parameter> getParameterList(String dpid,String nameStr,String valueStr){
        List<Parameter> parameterList=new ArrayList<>();
        if(dpid==null||nameStr==null||valueStr==null){
            return parameterList;
        }
        // Parsed outside the try, so a non-numeric id throws NumberFormatException instead of
        // being caught with the JSON errors.
        int dpIdNu = Integer.parseInt(dpid);
        try {
            JSONArray nameJsonArray = new JSONArray(nameStr);
            JSONArray valueJsonArray = new JSONArray(valueStr);
            int nameJsonArrayLength = nameJsonArray.length();
            int valueJsonArrayLength = valueJsonArray.length();
            // Arrays of different length skip the loop entirely; they are not paired up to the
            // shorter length.
            if(nameJsonArrayLength==valueJsonArrayLength)
            for (int i = 0; i < nameJsonArrayLength; i++) {
                String dpText = nameJsonArray.getString(i);
                int dpValue = valueJsonArray.getInt(i);
                Parameter parameter=new Parameter(dpIdNu,dpValue,dpText);
                parameterList.add(parameter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameterList;
    }


    /**
     * The login, download, connection and error callbacks are required by the interface, but this
     * screen acts only on message responses.
     */
    @Override
    public void onHostLoginListener(boolean Success, MibeeMessagePacket msgpacket) {

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket msgpacket) {

    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket msgpacket) {
        // Forwards the raw text as message 0, so parsing and view updates happen on the Handler's
        // main-thread looper, the same as on the EventBus path.
        Log.e(TAG,"接收到数据："+msgpacket.getMessage());
        Message message=new Message();
        message.what=0;
        message.obj=msgpacket.getMessage();
        handler.sendMessage(message);
    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket msgpacket) {

    }

    /**
     * Writes the monitored value into every cached datapoint with the same id. An id the device
     * does not list is ignored, and no new entry is added.
     */
    private void UpdateDeviceDp(DpMonitorResponse.DpmonitorBean dpmonitorBean) {
        int dpid = dpmonitorBean.getDpid();
        Object data = dpmonitorBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if(dplist!=null){
            for(int i=0;i<dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if(dpBean!=null){
                    int dpID = dpBean.getDpid();
                    if(dpID==dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Applies a batch sync. For each entry whose device id matches mDevice, every dp id in its map
     * overwrites the data of the matching cached datapoint with the map's Double value.
     */
    private void UpdateDeviceDpByDpSyncResponse(DpSyncResponse dpSyncResponse) {
        if(dpSyncResponse!=null){
            List<DpSyncResponse.DpsyncBean> dpsync = dpSyncResponse.getDpsync();
            if(dpsync!=null){
                int dpsyncSize = dpsync.size();
                for(int i=0;i<dpsyncSize;i++){
                    DpSyncResponse.DpsyncBean dpsyncBean = dpsync.get(i);
                    if(dpsyncBean!=null){
                        int devid = dpsyncBean.getDevid();
                        if(devid==mDevice.getDeviceid()){
                            HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                            // Keys are boxed Integers; intValue gives the id that is compared with
                            // each cached datapoint.
                            for (Integer dpIdi : dplist.keySet()) {
                                 Object o = dplist.get(dpIdi);
                                 int dpid = dpIdi.intValue();
                                 Object data = o;
                                 List<ProjectListResponse.DPBean> deviceDplist = mDevice.getDplist();
                                 if(deviceDplist!=null){
                                     for(ProjectListResponse.DPBean dpBeani:deviceDplist){
                                         if(dpBeani!=null){
                                             if(dpBeani.getDpid()==dpid){
                                                 dpBeani.setData(data);
                                             }
                                         }
                                     }
                                     // Sets the same list object back on the device; the in-place
                                     // edits above are what change its contents.
                                     mDevice.setDplist(deviceDplist);
                                 }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Performs the same in-place overwrite as the dpmonitor variant, fed from a devdpmsg report
     * already matched to mDeviceID.
     */
    private void UpdateDeviceDp(DevDpMsgResponse.DevdpmsgBean devdpmsgBean) {
        int dpid = devdpmsgBean.getDpid();
        Object data = devdpmsgBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if(dplist!=null){
            for(int i=0;i<dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if(dpBean!=null){
                    int dpID = dpBean.getDpid();
                    if(dpID==dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    /**
     * Performs the same overwrite again, for a dpchange notice that the Handler has already
     * matched to mDevice's id.
     */
    private void UpdateDeviceDp(DpChangeResponse.DpChangeBean dpChangeBean) {
        int dpid = dpChangeBean.getDpid();
        Object data = dpChangeBean.getData();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        if(dplist!=null){
            for(int i=0;i<dplist.size();i++){
                ProjectListResponse.DPBean dpBean = dplist.get(i);
                if(dpBean!=null){
                    int dpID = dpBean.getDpid();
                    if(dpID==dpid){
                        dpBean.setData(data);
                    }
                }
            }
        }
    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket msgpacket) {

    }

    /**
     * Public and shared by onCreate and the result path; it does nothing without a device. The
     * second argument to Tools.queryDp is passed as null.
     */
    public void mQueryDeviceAllDpState() {
        if(mDevice!=null){
            Tools.queryDp(mDevice,null);
        }
    }

    /**
     * Wraps one datapoint write in the devdpmsg envelope (device id, datapoint id and the value to
     * set). The reset dialog uses it with the value 1.
     */
    private SetDeviceDpData getQueryDevieData(int deviceid, int dpid, Object data){
        SetDeviceDpData setSurchargeData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(deviceid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setSurchargeData.setDevdpmsg(devdpmsgBean);
        return setSurchargeData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under this screen's own request code triggers the re-query; a
        // cancelled selection leaves the rows as they are.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Log.e(TAG,"查询数据：");
            mQueryDeviceAllDpState();
        }
    }

    /**
     * Fetches the single project from the web API using the stored guid and token. On success it
     * stores the project's ids, MQTT flag, host guid and the project itself, then signals the
     * result through the Handler.
     */
    private void getSingProject(String projectId) {
        SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(projectId, SPUtils.getMyGuid(MyApplication.context));
        Log.e(TAG,"获取单个项目详情"+gson.toJson(request));
        Call<SmartProjectListResponse> call = MyApplication.smartMibeeAPI.getSmartSingleProject(request,SPUtils.getToken(MyApplication.context));
        call.enqueue(new retrofit2.Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                // Retrofit delivers these callbacks on the Android main thread. A null response
                // returns here without sending message 1 or 2.
                if(response==null){
                    return;
                }else{
                    SmartProjectListResponse smartProjectListResponse = response.body();
                    if(smartProjectListResponse==null){
                        dismissLoadingDialog();
                        handler.sendEmptyMessage(2);
                    }else{
                        // An errcode of 0 means success. Any other code, an empty msgbody or a
                        // null converted project each ends with message 2.
                        int result=smartProjectListResponse.getErrcode();
                        if(result==0){
                            List<SmartProjectListResponse.Project> msgbody = smartProjectListResponse.getMsgbody();
                            if(msgbody==null||msgbody.size()<=0){
                                dismissLoadingDialog();
                                handler.sendEmptyMessage(2);
                                return;
                            }else {
                                // Only the first project in msgbody is used.
                                ProjectListResponse.Project project= Tools.intProjectResponse(msgbody.get(0));
                                if(project!=null){
                                    // The project is stored before DeleteMrdqlgCenterEvent is
                                    // posted and before message 1 shows the success dialog.
                                    setProjectid(project.getInnerid(),project.getDealerid());
                                    setMqtt(project.getMqtt());
                                    setHostGuid(project);
                                    ProjectUtils.mSetProject(project);
                                    EventBus.getDefault().post(new DeleteMrdqlgCenterEvent());
                                    handler.sendEmptyMessage(1);
                                    dismissLoadingDialog();
                                }else{
                                    dismissLoadingDialog();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }else{
                            dismissLoadingDialog();
                            handler.sendEmptyMessage(2);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                // On a network failure the loading dialog is closed, message 2 reports the
                // failure, and NetUtils shows a toast built from the throwable.
                dismissLoadingDialog();
                handler.sendEmptyMessage(2);
                NetUtils.netReqEerrotToast(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it, the default bus would keep a
        // reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the project's source address as the host guid in preferences and on the application
     * object, both as text and as bytes converted by Tools.UUID32Tobyte.
     */
    private void setHostGuid(ProjectListResponse.Project project){
        SPUtils.setHostGuid(MyApplication.context,project.getSrcaddress());
        MyApplication.getInstances().setHostguidstr(project.getSrcaddress());
        MyApplication.getInstances().setHostguidary(Tools.UUID32Tobyte(project.getSrcaddress()));
    }

    /**
     * The project id is written through this activity's context and the dealer id through the
     * application context.
     */
    private void setProjectid(String projectid,String dealerId){
        SPUtils.setProjectId(this,projectid);
        SPUtils.setDealerId(MyApplication.context,dealerId);
    }

    /**
     * Saves the project's integer mqtt field into preferences.
     */
    private void setMqtt(int mqtt){
        SPUtils.setMqtt(this,mqtt);
    }

    /**
     * Main-thread subscriber for broker messages. After the base class handles the event, its text
     * enters the same message-0 path as socket responses.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        super.receiveRabbitMQMessageEvent(event);
        Log.e(TAG,"接收到数据："+event.getMessage());
        Message message=new Message();
        message.what=0;
        message.obj=event.getMessage();
        handler.sendMessage(message);
    }

    private void initDialog() {

    }
}
