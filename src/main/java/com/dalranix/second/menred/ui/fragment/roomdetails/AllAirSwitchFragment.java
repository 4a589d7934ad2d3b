/*
 * Lists the air switch devices (type "acb") of one room, keeps their datapoint values current from
 * incoming messages, and sends power on and off commands for one device or for all of them. On
 * view creation the room's devices are picked out of RoomDetailsActivity.devices by the
 * "RoomInnerID" argument and given to an AllAirSwitchAdapter, the all-on/off icon is set, and
 * Tools.queryDp is called for the list. Text from the Mibee client callback and from EventBus
 * RabbitMQ events is sorted by keyword into four codes for one Handler, which parses the JSON,
 * writes values into the devices' DPBean entries, then refreshes the list and the icon. Single
 * toggles pass two confirmation dialogs and record a history row, while the all-devices toggle
 * goes through OpenDeviceHintDialog and onActivityResult.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllAirSwitchAdapter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.AirSwitchDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAirSwitchFragment extends Fragment implements IMibeeClient.OnMibeeClientListener, AllAirSwitchAdapter.Listener {
	/**
	 * Used as the log tag when writing the history row fails.
	 */
	public String TAG = "AllAirSwitchFragment";
	/**
	 * Built in setAllAirSwitch; updateDP reads its device list, so the adapter must exist before
	 * any message reaches the Handler.
	 */
	AllAirSwitchAdapter allAirSwitchAdapter;
	ListView di_nuan_list_view;
	ImageView all_open_and_close;
	/**
	 * Holds only this room's "acb" devices and is handed to the adapter's constructor;
	 * mSaveDpData, getDeviceOpenStateNumber and the all-devices commands all walk this list.
	 */
	List<Device> listDevices = new ArrayList<>();
	Gson gson = new Gson();
	/**
	 * Stays "" unless the arguments carry "RoomInnerID"; a bundle without that key sets it to
	 * null.
	 */
	String mRoomInnerID = "";
	/**
	 * These four prompts are filled by initString at the end of onViewCreated and are null before
	 * that.
	 */
	String areYouSureYouWantToOpenTheAirSwitch;
	String areYouSureYouWantToCloseTheAirSwitch;
	String areYouSureYouWantToOpenAllTheAirSwitches;
	String areYouSureYouWantToCloseAllTheAirSwitches;
	/**
	 * Dispatches on msg.what, where 0 is devdpmsg, 1 is dpmonitor, 2 is dpchange and 3 is dpsync,
	 * with msg.obj holding the raw JSON text. Any parse or field error is caught and dropped, so a
	 * bad message changes nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				try {
					// For code 0 the target device id comes from the devid field.
					DevDpMsgResponse.DevdpmsgBean devdpmsgBean = gson.fromJson(msg.obj.toString(), DevDpMsgResponse.class).getDevdpmsg();
					int dpid = devdpmsgBean.getDpid();
					Object data = devdpmsgBean.getData();
					updateDP(devdpmsgBean.getDevid(), dpid, data);
				} catch (Exception e) {
				}
			}else if (msg.what == 1) {
				try {
					// For code 1 the target device id comes from srcdev, not devid.
					DpMonitorResponse.DpmonitorBean dpmonitorBean = gson.fromJson(msg.obj.toString(), DpMonitorResponse.class).getDpmonitor();
					int dpid=dpmonitorBean.getDpid();
					Object data = dpmonitorBean.getData();
					updateDP(dpmonitorBean.getSrcdev(),dpid,data);
				} catch (Exception e) {
				}
			}else if (msg.what == 2) {
				try {
					// getDpChange is null when the JSON has no such object, so the update is
					// skipped in that case.
					DpChangeResponse.DpChangeBean dpChangeBean = gson.fromJson(msg.obj.toString(), DpChangeResponse.class).getDpChange();
					if (dpChangeBean != null) {
						int deviceid = dpChangeBean.getDevid();
						int dpid = dpChangeBean.getDpid();
						Object data = dpChangeBean.getData();
						updateDP(deviceid, dpid, data);
					}
				} catch (Exception e) {
				}
			}else if (msg.what == 3){
				try {
					// Code 3 carries values for many devices at once, so all of them are stored
					// before a single refresh of the list and the icon.
					DpSyncResponse syncResponse=gson.fromJson(msg.obj.toString(), DpSyncResponse.class);
					mSaveDpData(syncResponse);
					allAirSwitchAdapter.notifyDataSetChanged();
					setOpenDeviceNumber();
				} catch (Exception e) {
				}
			}
		}
	};
	/**
	 * One reused request object for every outgoing command. Each send sets devid, dpid and data
	 * and then serializes, so the JSON reflects only the last values set before gson.toJson.
	 */
	SetDeviceDpData setDeviceDp=new SetDeviceDpData ();
	SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
													
	/**
	 * Called to do initial creation of a fragment.  This is called after
	 * {@link #onAttach(Activity)} and before
	 * {@link #onViewCreated(View, Bundle)}.
	 * <p>
	 * <p>Note that this can be called while the fragment's activity is
	 * still in the process of being created.  As such, you can not rely
	 * on things like the activity's content view hierarchy being initialized
	 * at this point.  If you want to do work once the activity itself is
	 * created, see {@link #onActivityCreated(Bundle)}.
	 *
	 * @param savedInstanceState If the fragment is being re-created from
	 *                           a previous saved state, this is the state.
	 */
	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Paired with the unregister in onDestroy, so RabbitMQ events are delivered for the whole
		// fragment lifetime.
		EventBus.getDefault ().register (this);
													}
	
	/**
	 * Called when the fragment is no longer in use.  This is called
	 * after {@link #onStop()} and before {@link #onDetach()}.
	 */
	@Override
	public void onDestroy () {
		super.onDestroy ();
		EventBus.getDefault ().unregister (this);
													}
	
	/**
	 * Called to have the fragment instantiate its user interface view.
	 * This will be called between {@link #onCreate(Bundle)} and
	 * {@link #onActivityCreated(Bundle)}.
	 * <p>
	 * <p>It is recommended to <strong>only</strong> inflate the layout in this method and move
	 * logic that operates on the returned View to {@link #onViewCreated(View, Bundle)}.
	 * <p>
	 * <p>If you return a View from here, you will later be called in
	 * {@link #onDestroyView} when the view is being released.
	 *
	 * @param inflater           The LayoutInflater object that can be used to inflate
	 *                           any views in the fragment,
	 * @param container          If non-null, this is the parent view that the fragment's
	 *                           UI should be attached to.  The fragment should not add the view itself,
	 *                           but this can be used to generate the LayoutParams of the view.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 *                           from a previous saved state as given here.
	 * @return Return the View for the fragment's UI.
	 */
	@Nullable
	@Override
	public View onCreateView (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=View.inflate (getContext (), R.layout.all_heat_pump_fragment,null);
		// The views are bound here so that onViewCreated can set the adapter and the icon on them.
		initViews (view);
		// Without arguments the id stays "", and getDeviceList then matches only devices whose
		// newroomid is "".
		if (getArguments() != null) {
			mRoomInnerID=getArguments ().getString ("RoomInnerID");
														}
		return view;
													}
	
	/**
	 * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 * has returned, but before any saved state has been restored in to the view.
	 * This gives subclasses a chance to initialize themselves once
	 * they know their view hierarchy has been completely created.  The fragment's
	 * view hierarchy is not however attached to its parent at this point.
	 *
	 * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 *                           from a previous saved state as given here.
	 */
	@Override
	public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);
		// The order matters: the list is filled before the adapter is bound, the icon is counted
		// and values are queried. The prompts are loaded last, which is before any click can
		// arrive.
		if (mRoomInnerID != null) {
			getDeviceList ();
														}
		setAllAirSwitch ();
		setOpenDeviceNumber ();
		initAllDeviceState ();
		initString();
													}
	
	/**
	 * Reads the prompts through the application context, not the fragment's context.
	 */
	private void initString () {
		areYouSureYouWantToOpenTheAirSwitch=MyApplication.context.getString(R.string.areYouSureYouWantToOpenTheAirSwitch);
		areYouSureYouWantToCloseTheAirSwitch=MyApplication.context.getString(R.string.areYouSureYouWantToCloseTheAirSwitch);
		areYouSureYouWantToOpenAllTheAirSwitches=MyApplication.context.getString(R.string.areYouSureYouWantToOpenAllTheAirSwitches);
		areYouSureYouWantToCloseAllTheAirSwitches=MyApplication.context.getString(R.string.areYouSureYouWantToCloseAllTheAirSwitches);
													}
	
	//保存同步值
	private void mSaveDpData (DpSyncResponse response) {
		// Device ids are collected first so that sync entries for devices outside this room are
		// skipped early.
		List<Integer> deviceIds = getDeviceID (listDevices);
		if ( response != null) {
			List<DpSyncResponse.DpsyncBean> dpsyncBeans = response.getDpsync ();
			if (dpsyncBeans != null) {
				int size = dpsyncBeans.size ();
				// Each entry for a device in this room copies its values into that device's
				// DPBeans with matching dp ids, and ids the device does not list are ignored. For
				// example, entry devid 7 with dplist {1:1.0, 3:20.0} on a device 7 holding dp 1
				// and dp 2 sets dp 1 to 1.0, leaves dp 2 as it was and drops dp 3.
				for (int i = 0; i < size; i++) {
					DpSyncResponse.DpsyncBean dpsyncBean = dpsyncBeans.get (i);
					if (dpsyncBean != null) {
						int srcdev = dpsyncBean.getDevid ();
						if (deviceIds.contains (srcdev)) {
							// A missing dplist in the entry throws here, and the Handler's catch
							// ends the whole sync.
							HashMap<Integer, Double> dplist = dpsyncBean.getDplist ();
							Set<Integer> keys = dplist.keySet ();
							for (int k = 0; k < listDevices.size (); k++) {
								Object o = listDevices.get (k);
								if (o != null && o instanceof Device) {
									Device device = (Device) o;
									if (srcdev == device.getDeviceid ()) {
										List<ProjectListResponse.DPBean> list = device.getDplist ();
										for (ProjectListResponse.DPBean dpBean : list) {
											if (keys.contains (dpBean.getDpid ())) {
												dpBean.setData (dplist.get (dpBean.getDpid ()));
											}
										}
										device.setDplist (list);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Null devices are skipped, and a null list gives an empty result.
	 */
	private List<Integer> getDeviceID (List<Device> listDevices) {
		List<Integer> deviceIds = new ArrayList<> ();
		if ( listDevices != null) {
			for (Device device : listDevices) {
				if ( device != null) {
					deviceIds.add (device.getDeviceid ());
				}
			}
		}
		return deviceIds;
	}
	
	/**
	 * Every device in the adapter with this id gets the new data on each DPBean with this dpid.
	 * The value is stored as parsed, with no conversion. An exception stops the method before the
	 * refresh.
	 */
	private void updateDP (int deviceID, int dpid, Object data) {
		try {
			List<Device> devices = allAirSwitchAdapter.getDevices ();
			for (Device device : devices) {
				if (device.getDeviceid () == deviceID) {
					List<ProjectListResponse.DPBean> dplist = device.getDplist ();
					for (ProjectListResponse.DPBean dpBean : dplist) {
						if (dpBean.getDpid () == dpid) {
							dpBean.setData (data);
														}
													}
					device.setDplist (dplist);
												}
											}
	
		allAirSwitchAdapter.notifyDataSetChanged ();
		setOpenDeviceNumber ();
	
			} catch (Exception e) {
		}
		}
	
	/**
	 * Any device counted as on shows the open image with tag "open", and none shows the close
	 * image with tag "close". The count is never negative, so one branch always runs.
	 */
	private void setOpenDeviceNumber () {
		try {
			int deviceOpenStateNumber = getDeviceOpenStateNumber ();
			if (deviceOpenStateNumber > 0) {
				all_open_and_close.setImageResource (R.mipmap.ic_blue_open);
				all_open_and_close.setTag ("open");
													} else if ( deviceOpenStateNumber == 0) {
				all_open_and_close.setImageResource (R.mipmap.ic_blue_close);
				all_open_and_close.setTag ("close");
													}
											} catch (Exception e) {
		}
											}
	
	private void setAllAirSwitch () {
		// The fragment is passed as the adapter's Listener, so row clicks come back to switchClick
		// and itemViewClick.
		allAirSwitchAdapter=new AllAirSwitchAdapter (listDevices, this, getContext ());
		di_nuan_list_view.setAdapter (allAirSwitchAdapter);
											}
	
	private void initAllDeviceState () {
		// Passes the whole list with a null name, whereas switchClick passes one device with
		// "power".
		Tools.queryDp (listDevices,null);
											}
	
	/**
	 * 筛选本房间的空开设备
	 */
	private void getDeviceList () {
		// Cleared first so that a repeated call does not add devices twice. Both newroomid and
		// type must equal the given strings, and equals is called on the device's own fields.
		listDevices.clear ();
		if (RoomDetailsActivity.devices != null) {
			for (Device device : RoomDetailsActivity.devices) {
				if (device.getNewroomid ().equals (mRoomInnerID)) {
					if (device.getType ().equals ("acb")) {
						listDevices.add (device);
													}
												}
											}
										}
									}
	
	private void initViews (View view) {
		all_open_and_close=view.findViewById (R.id.all_open_and_close);
		di_nuan_list_view=view.findViewById (R.id.di_nuan_list_view);
		// The current count of devices that are on goes to OpenDeviceHintDialog as
		// "OpenDeviceNumber" with Function "acb". Its result returns through onActivityResult with
		// request code 101.
		all_open_and_close.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				int deviceOpenStateNumber = getDeviceOpenStateNumber ();
				Intent intent = new Intent (getContext (), OpenDeviceHintDialog.class);
				intent.putExtra ("Function", "acb");
				intent.putExtra ("OpenDeviceNumber", deviceOpenStateNumber);
				startActivityForResult (intent, 101);
													}
												});
									}
	
	
	/**
	 * Login, error, connection and download callbacks do nothing here. Only
	 * onMessageResponseListener acts.
	 */
	@Override
	public void onTransLoginSuccessListener (MibeeMessagePacket message) {
		
										}
	
	/**
	 * Only the message text is forwarded. sendMessage queues it for the Handler, which does all
	 * the parsing.
	 */
	@Override
	public void onMessageResponseListener (MibeeMessagePacket message) {
		// Branches test substrings in order and the first hit wins. A message text containing both
		// "devdpmsg" and "dpchange" is handled as code 0. A "dpmonitor" message is code 1.
		if(message.getMessage().contains("devdpmsg")){
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = message.getMessage();
			handler.sendMessage(msg);
		}else if(message.getMessage().contains("dpmonitor")){
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = message.getMessage();
			handler.sendMessage(msg);
		}else if(message.getMessage().contains("dpchange")){
			Message msg=handler.obtainMessage();
			msg.what=2;
			msg.obj=message.getMessage();
			handler.sendMessage(msg);
		}else if(message.getMessage().contains("dpsync")){
			Message msg=handler.obtainMessage();
			msg.what=3;
			msg.obj=message.getMessage();
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onErrorResponseListener (MibeeErrorPacket errorPacket) {
		
										}
	
	@Override
	public void onConnSuccessListener () {
		
										}
	
	@Override
	public void onConnFailListener () {
		
										}
	
	@Override
	public void onHostLoginListener (boolean primary, MibeeMessagePacket message) {
		
										}
	
	@Override
	public void onDownloadMessageListener (MibeeMessagePacket message) {
		
										}
	
	/**
	 * Called when the switch of a device in AllAirSwitchAdapter is clicked.
	 */
	@Override
	public void switchClick (Device device) {
		// Reads the value of the "power" dp. An empty string triggers a query, 0 starts the open
		// prompt and 1 starts the close prompt. A null or any other value shows no dialog. A
		// stored "1.0" parses to 1.0, truncates to 1 and gives the close prompt.
		int powerDpID = device.getDpIDByDpName ("power");
		Object powerDpData = device.getDpDataByDpID (powerDpID);
		if (powerDpData != null) {
			if (powerDpData.toString ().equals ("")) {
				    Tools.queryDp (device, "power");
													} else if ((int) Double.parseDouble (powerDpData.toString ())==0) {
				// This is the first confirmation. Confirming it opens mErCiQueRenDaKai, a second
				// dialog with the same text, so two confirmations come before the command is sent.
				final Dialog dialog=new Dialog (getContext ());
				View view=View.inflate (getContext (), R.layout.er_ci_que_ren_kong_kai,null);
				TextView textView=view.findViewById (R.id.second_hin_text);
				textView.setText (areYouSureYouWantToOpenTheAirSwitch);
				dialog.setContentView (view);
				// The window background is set to fully transparent (alpha 0).
				dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0x00000000));
				dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						dialog.dismiss ();
																															}
																														});
				dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						mErCiQueRenDaKai (device);
						dialog.dismiss ();
																															}
																														});
				dialog.show ();
													}else if((int) Double.parseDouble (powerDpData.toString ())==1){
				// Mirrors the open branch, but confirming leads to mErCiQueRenGuanBi, which sends
				// 0.
				final Dialog dialog=new Dialog (getContext ());
				View view=View.inflate (getContext (), R.layout.er_ci_que_ren_kong_kai,null);
				TextView textView=view.findViewById (R.id.second_hin_text);
				textView.setText (areYouSureYouWantToCloseTheAirSwitch);
				dialog.setContentView (view);
				dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0x00000000));
				dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						dialog.dismiss ();
																															}
																														});
				dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						mErCiQueRenGuanBi (device);
						dialog.dismiss ();
																															}
																														});
				dialog.show ();
											}
										}
										//设置全局设备运行历史
		setHistoryEquipmentDatabase (device.getDeviceid (), device.getProtocolid (), device.getFloorname () + device.getRoomname () + device.getName (),device.getType ());
									}
	
	/**
	 * Called after a device item is pressed
	 */
	@Override
	public void itemViewClick (Device device) {
		// The tapped device goes to the details screen as the "Device" extra.
		Intent intent = new Intent (getContext (), AirSwitchDetailsActivity.class);
		intent.putExtra ("Device", device);
		startActivity (intent);
		
									}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		// Only request 101 with RESULT_OK acts. The count is taken again here, so the prompt
		// follows the state at return time rather than the number sent to the hint screen.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			int deviceOpenStateNumber = getDeviceOpenStateNumber ();
			final Dialog dialog = new Dialog (getContext ());
			View view = LayoutInflater.from (getContext ()).inflate (R.layout.er_ci_que_ren_kong_kai, null);
			TextView textView = view.findViewById (R.id.second_hin_text);
			dialog.setContentView (view);
			dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0x00000000));
			// With any device on, the dialog offers to close all and sends data 0; with none on,
			// it offers to open all and sends data 1. For three devices with one on, the count is
			// 1, so confirming sends three commands with data 0.
			if (deviceOpenStateNumber > 0) {
				textView.setText (areYouSureYouWantToCloseAllTheAirSwitches);
				dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						// Sends one command per device through the shared request object,
						// serializing after each set. Unlike single toggles, no MQUtils notice or
						// history row is written here.
						for (Device device:listDevices) {
							int powerDpID = device.getDpIDByDpName ("power");
							devdpmsgBean.setData (0);
							devdpmsgBean.setDpid (powerDpID);
							devdpmsgBean.setDevid (device.getDeviceid ());
							setDeviceDp.setDevdpmsg (devdpmsgBean);
							MQClient.getInstance ().sendMessage (gson.toJson (setDeviceDp));
															}
						dialog.dismiss ();
															}
														});
				dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						dialog.dismiss ();
															}
														});
									}else {
				textView.setText (areYouSureYouWantToOpenAllTheAirSwitches);
				dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						for (Device device:listDevices) {
							int powerDpID = device.getDpIDByDpName ("power");
							devdpmsgBean.setData (1);
							devdpmsgBean.setDpid (powerDpID);
							devdpmsgBean.setDevid (device.getDeviceid ());
							setDeviceDp.setDevdpmsg (devdpmsgBean);
							MQClient.getInstance ().sendMessage (gson.toJson (setDeviceDp));
															}
						dialog.dismiss ();
															}
														});
				dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
					@Override
					public void onClick (View v) {
						dialog.dismiss ();
															}
														});
									}
			dialog.show ();
											}
									}
	//获取开机的设备数量
	private int getDeviceOpenStateNumber () {
		// Finds each device's power dp id from Tools.getAirSwitchPowerDataPointBean by protocol
		// id, not by the name "power". Values truncate to int, so "1.0" and "1.9" count while
		// "0.5" does not. Empty strings and values that cannot be parsed are skipped.
		int deviceOpenStateNumber = 0;
		for (int i = 0; i < listDevices.size (); i++) {
			Device device =listDevices.get (i);
			if (device != null) {
				DatapointBean datapointBean = Tools.getAirSwitchPowerDataPointBean (device.getProtocolid ());
				if (datapointBean != null) {
					Object obj = device.getDpDataByDpID (Integer.parseInt (datapointBean.getId ()));
					if (obj!=null) {
						try {
							// This is true only when the stored object is the String "", not a
							// number.
							if (!obj.equals ("")) {
								if ((int) Double.parseDouble (obj.toString ())==1){
									deviceOpenStateNumber++;
																					}
																				}
															}catch (Exception e){}
										}
									}
								}
							}
		return deviceOpenStateNumber;
									}
	
	/**
	 * Called when the Fragment's view has been detached.
	 */
	@Override
	public void onDestroyView () {
		super.onDestroyView ();
		
									}
	
	/**
	 * Saves no state for this fragment.
	 *
	 * @param outState Bundle in which to place your saved state.
	 */
	@Override
	public void onSaveInstanceState (Bundle outState) {
									}
	
	//设置全局设备运行历史
	private void setHistoryEquipmentDatabase(int Device_id,int Protocol_id,String Device_name,String device_type) {
		try {
			// Looks up the row for this device whose Device_state is 0. greenDAO's unique() throws
			// if more than one row matches, and that case is caught and logged.
			HistoryEquipmentDatabase historyEquipmentDatabase= MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder().where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(Device_id)).where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0)).build().unique();
			// Without a match a new row is created, and otherwise the found row is updated in
			// place.
			if (historyEquipmentDatabase ==null){
				 historyEquipmentDatabase= new HistoryEquipmentDatabase();
			}
			historyEquipmentDatabase.setDevice_id(Device_id);
			historyEquipmentDatabase.setProtocol_id(Protocol_id);
			historyEquipmentDatabase.setDevice_name(Device_name);
			historyEquipmentDatabase.setDevice_type(device_type);
			// The operation time is the current wall clock in milliseconds.
			historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
			historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
			// insertOrReplace overwrites a found row by its key and inserts a new one.
			MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
		}catch (Exception e){
			Log.e(TAG,"setHistoryEquipmentDatabaseException");
		}
	}
	
	/**
	 * 打开设备二次确认
	 * @param mDevice
	 */
	private void mErCiQueRenDaKai (final Device mDevice) {
		// This is the second confirmation before opening. Only TextMakeSure sends anything, and
		// Cancel closes without a command.
		final Dialog dialog=new Dialog (getContext ());
		dialog.setContentView (View.inflate (getContext (), R.layout.er_ci_que_ren_kong_kai,null));
		dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0x00000000));
		TextView textView = (TextView) dialog.findViewById (R.id.second_hin_text);
		textView.setText (areYouSureYouWantToOpenTheAirSwitch);
		dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				dialog.dismiss ();
											}
										});
		dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				dialog.show ();
				// Fills the shared request with this device's id, its "power" dp id and data 1,
				// then serializes it below.
				devdpmsgBean.setDevid(mDevice.getDeviceid ());
				int powerDpID = mDevice.getDpIDByDpName ("power");
				devdpmsgBean.setDpid (powerDpID);
				devdpmsgBean.setData (1);
				setDeviceDp.setDevdpmsg (devdpmsgBean);
				// Builds a separate notice from the action text, floor, room and device name, the
				// localized air switch label and the device id. It is sent through MQUtils in
				// addition to the JSON command.
				String content = MQUtils.getInstance ().getMQMessageContent ("打开",
						mDevice.getFloorname (),
						mDevice.getRoomname (),
						mDevice.getName (),
						MyApplication.context.getString(R.string.smartAirSwitch),
						mDevice.getDeviceid ());
				MQUtils.getInstance ().sendMessage (content);
				MQClient.getInstance ().sendMessage (gson.toJson (setDeviceDp));
				//设置全局设备运行历史
				setHistoryEquipmentDatabase (mDevice.getDeviceid (), mDevice.getProtocolid (), mDevice.getFloorname () + mDevice.getRoomname () + mDevice.getName (),mDevice.getType ());
				dialog.dismiss ();
											}
										});
		dialog.show ();
									}
	
	/**
	 * 关闭设备二次确认
	 * @param mDevice
	 */
	private void mErCiQueRenGuanBi (final Device mDevice) {
		// Same flow as mErCiQueRenDaKai, but it sends data 0 and the close action text.
		final Dialog dialog=new Dialog (getContext ());
		dialog.setContentView (View.inflate (getContext (), R.layout.er_ci_que_ren_kong_kai,null));
		dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0x00000000));
		TextView textView= (TextView) dialog.findViewById (R.id.second_hin_text);
		textView.setText (areYouSureYouWantToCloseTheAirSwitch);
		dialog.findViewById (R.id.TextCancel).setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				dialog.dismiss ();
											}
										});
		dialog.findViewById (R.id.TextMakeSure).setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				devdpmsgBean.setDevid(mDevice.getDeviceid ());
				int powerDpID = mDevice.getDpIDByDpName ("power");
				devdpmsgBean.setDpid (powerDpID);
				devdpmsgBean.setData (0);
				setDeviceDp.setDevdpmsg (devdpmsgBean);
				String content = MQUtils.getInstance ().getMQMessageContent ("关闭",
						mDevice.getFloorname (),
						mDevice.getRoomname (),
						mDevice.getName (),
						MyApplication.context.getString (R.string.smartAirSwitch),
						mDevice.getDeviceid ());
				MQUtils.getInstance ().sendMessage (content);
				MQClient.getInstance ().sendMessage (gson.toJson (setDeviceDp));
				//设置全局设备运行历史
				setHistoryEquipmentDatabase (mDevice.getDeviceid (), mDevice.getProtocolid (), mDevice.getFloorname () + mDevice.getRoomname () + mDevice.getName (),mDevice.getType ());
				dialog.dismiss ();
											}
										});
		dialog.show ();
									}
	//数据监听回馈
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveRabbitMQMessageEvent (RabbitMQReceiveMessageEvent event) {
		if(event.getMessage ().contains ("devdpmsg")){
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = event.getMessage();
			handler.sendMessage(msg);
		}else if(event.getMessage ().contains ("dpmonitor")){
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = event.getMessage();
			handler.sendMessage(msg);
		}else if(event.getMessage ().contains ("dpchange")){
			Message msg=handler.obtainMessage();
			msg.what=2;
			msg.obj=event.getMessage ();
			handler.sendMessage(msg);
		}else if(event.getMessage ().contains ("dpsync")){
			Message msg=handler.obtainMessage();
			msg.what=3;
			msg.obj=event.getMessage ();
			handler.sendMessage(msg);
		}
									}
}
