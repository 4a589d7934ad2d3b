/*
 * Shows one row per device in a RecyclerView, filling each row from the device's datapoint values
 * and forwarding button taps to a caller-supplied Listener. On bind, setData fills the text and
 * icons, setListerner attaches the click handlers, and setStateByParent toggles the row's rl view
 * from the parent device state. Tools supplies, per protocol id, the datapoint definition holding
 * the dp id, unit, and JSON arrays of option names and values. getParameterList pairs those arrays
 * so a raw value can be matched to its label. Labels are then compared with strings resolved once
 * in the constructor to pick icons.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MrdqlgRoomSettempTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.AllMrdqlgRoomAdapterHolder;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AllMrdqlgRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Gson gson = new Gson();
	SetDeviceDpData queryDeviceData = new SetDeviceDpData();
	SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
	String TAG = "AllMrdqlgRoomAdapter";
	/**
	 * Pattern "#0.0" always gives one decimal and at least one integer digit, so 21.456 becomes
	 * "21.5" and 0.5 becomes "0.5".
	 */
	DecimalFormat df = new DecimalFormat("#0.0");
	/**
	 * The caller's list is stored by reference; getDeviceList returns this same list, and
	 * getItemCount reads its size.
	 */
	List<ProjectListResponse.Device> deviceList;
	Listener listener;
	Context mContext;


	/**
	 * These labels are read once from MyApplication.context, not mContext. setFansetImage and
	 * setModeImage compare option names against them with equals, so the datapoint names must
	 * match these resource strings exactly for an icon to change.
	 */
	String humidity2;
	String roomTemperature;
	String temp2str;
	String naturalWind;
	String lowSpeed;
	String mediumSpeed;
	String highSpeed;
	String windDiskMode;
	String radiationMode;
	String AIMode;
	String smartMode;
	String unknownDevice;

	public AllMrdqlgRoomAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context mContext){
		this.deviceList = deviceList;
		this.listener = listener;
		this.mContext = mContext;
		humidity2 = MyApplication.context.getString(R.string.humidity2);
		roomTemperature = MyApplication.context.getString(R.string.roomTemperature);
		temp2str =MyApplication.context.getString(R.string.in_water_temp);
		naturalWind = MyApplication.context.getString(R.string.naturalWind);
		lowSpeed = MyApplication.context.getString(R.string.lowSpeed);
		mediumSpeed = MyApplication.context.getString(R.string.mediumSpeed);
		highSpeed = MyApplication.context.getString(R.string.highSpeed);
		windDiskMode = MyApplication.context.getString(R.string.windDiskMode);
		radiationMode = MyApplication.context.getString(R.string.radiationMode);
		AIMode = MyApplication.context.getString(R.string.AIMode);
		smartMode =MyApplication.context. getString(R.string.smartMode);
		unknownDevice =MyApplication.context. getString(R.string.unknownDevice);

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_device_mrdqlg_room_of_room_details, null);
		AllMrdqlgRoomAdapterHolder allMrdqlgRoomAdapterHolder = new AllMrdqlgRoomAdapterHolder(inflate);
		return allMrdqlgRoomAdapterHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// position indexes deviceList directly, so the list must not shrink without the adapter
		// being notified.
		final ProjectListResponse.Device device = deviceList.get(position);
		//在这里绑定数据，这样在滚动的时候是有显示数据的
		AllMrdqlgRoomAdapterHolder h = (AllMrdqlgRoomAdapterHolder) holder;
		// The order matters: setData sets visibilities first, and setStateByParent then decides
		// rl's visibility last, so a rebind always reflects the current parent state.
		setData(device, h);
		setListerner(device, h);
		setStateByParent(device, h);
	}

	private void setStateByParent(ProjectListResponse.Device device, AllMrdqlgRoomAdapterHolder h) {
		// Checked again on every bind, so a recycled row never keeps the rl visibility from its
		// previous device.
		if(Tools.isParentOpened(device.getDeviceid())){
			LogTools.Logs("parent_state",device.getName()+"：父设备打开");
			h.rl.setVisibility(View.GONE);
		}else{
			LogTools.Logs("parent_state",device.getName()+"：父设备关闭");
			h.rl.setVisibility(View.VISIBLE);
		}
	}

	//------------------------------------------------------------------
	private void setListerner(ProjectListResponse.Device device,AllMrdqlgRoomAdapterHolder holder) {
		holder.modeParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parent state is read at tap time, not bind time, so a parent that changed after
				// binding is still honoured; while it is closed only a toast appears and the
				// listener is not called.
				boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
				if(!parentOpened){
					Toast.makeText(mContext, mContext.getResources().getString(R.string.mrdqlg_parent_close_not_operater),Toast.LENGTH_SHORT).show();
				}else {
					listener.onSelectMode(device);
				}

			}
		});
		holder.fansetParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
				if(!parentOpened){
					Toast.makeText(mContext,mContext.getResources().getString( R.string.mrdqlg_parent_close_not_operater),Toast.LENGTH_SHORT).show();
				}else {
					listener.onSelectFengSu(device);
				}

			}
		});

		holder.wen_du_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
				if(!parentOpened){
					Toast.makeText(mContext,mContext.getResources().getString( R.string.mrdqlg_parent_close_not_operater),Toast.LENGTH_SHORT).show();
				}else {
					listener.onWenduJia(device);
				}

			}
		});

		holder.wen_du_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
				if(!parentOpened){
					Toast.makeText(mContext, mContext.getResources().getString( R.string.mrdqlg_parent_close_not_operater),Toast.LENGTH_SHORT).show();
				}else {
					listener.onWenduJian(device);
				}

			}
		});
		holder.open_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean parentOpened = Tools.isParentOpened(device.getDeviceid());
				if(!parentOpened){
					Toast.makeText(mContext,mContext.getResources().getString(R.string.mrdqlg_parent_close_not_operater) ,Toast.LENGTH_SHORT).show();
				}else {
					listener.onSetOpenState(device);
				}

			}
		});

		// The whole-row tap is the only handler that forwards without checking the parent state.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(device);
			}
		});
	}
	//------------------------------------------------------------------

	private void setData(ProjectListResponse.Device device, AllMrdqlgRoomAdapterHolder holder) {
		// Each setter below handles its own missing datapoint or empty value by leaving the view
		// as is or hiding its container. setFansetVisibility runs last, so its decision overrides
		// the fan container visibility set by setFansetImage.
		setDeviceName(device, holder.device_name);
		setOpenStateImage(device, holder.image_kai_guan);
		setSettemp(device, holder.wendu, holder.settemp_ll);
		setModeImage(device,holder.image_mode,holder.modeParent);
		setModeText(device,holder.text_mode);
		setFansetImage(device,holder.image_fanset,holder.fansetParent);
		setFansetText(device,holder.text_fanset);
		setTemp(device,holder.temp);
		setTemp2(device,holder.temp2);
		setSnrhumi(device,holder.snrhumi);
		setFansetVisibility(device,holder.fansetParent);
	}

	/**
	 * For protocol 228 the fan container starts hidden. A run-mode value, when present, then
	 * decides: mode 0 shows it and any other mode hides it, whatever setFansetImage chose before.
	 */
	private void setFansetVisibility(ProjectListResponse.Device device, View fansetParent) {
		int protocolid = device.getProtocolid();
		if(protocolid == 228){
			fansetParent.setVisibility(View.GONE);
		}

		DatapointBean mrdqlgRoomRunmodeDataPointBean = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolid);
		if(mrdqlgRoomRunmodeDataPointBean!=null){
			Object dpData = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomRunmodeDataPointBean.getId()));
			if(dpData!=null&& dpData.toString().length()>0){
				// Values arrive as text and may carry decimals, so they are parsed as double and
				// truncated; "0.0" gives mode 0 and "1.7" gives 1.
				int mode = (int) Double.parseDouble(dpData.toString());
				if(mode==0){
					fansetParent.setVisibility(View.VISIBLE);
				}else{
					fansetParent.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The number is formatted differently by protocol. For 415 it uses the pressure label and the
	 * full double, so 1.25 shows as "pressure:1.25" plus the unit. Otherwise it uses the humidity
	 * label and truncates, so 55.8 shows as "55" plus the unit. A zero value is printed as the
	 * literal 0.0 or 0.
	 */
	private void setSnrhumi(ProjectListResponse.Device device, TextView snrhumi) {
		int protocolid = device.getProtocolid();
		DatapointBean mrdqlgCenterSnrhumiDataPointBean = Tools.getMrdqlgCenterSnrhumiDataPointBean(protocolid);
		if(mrdqlgCenterSnrhumiDataPointBean!=null) {
			Object mrdqlgCenterSnrhumiDpData = device.getDpDataByDpID(Integer.parseInt(mrdqlgCenterSnrhumiDataPointBean.getId()));
			if(mrdqlgCenterSnrhumiDpData!=null&& mrdqlgCenterSnrhumiDpData.toString().length()>0){
				double humi = Double.parseDouble(mrdqlgCenterSnrhumiDpData.toString());

			if(protocolid==415){
				String pressureLabel = MyApplication.context.getString(R.string.pressure);

				if(humi==0){
				snrhumi.setText(pressureLabel+":"+0.0+mrdqlgCenterSnrhumiDataPointBean.getUnit());
				}else{
				snrhumi.setText(pressureLabel+":"+humi+mrdqlgCenterSnrhumiDataPointBean.getUnit());

				}

			}else{

				if(humi==0){

				snrhumi.setText(humidity2+":"+0+mrdqlgCenterSnrhumiDataPointBean.getUnit());
				}else{
				snrhumi.setText(humidity2+":"+(int) humi+mrdqlgCenterSnrhumiDataPointBean.getUnit());

				}
			}
			}
		}
	}

	private void setTemp2(ProjectListResponse.Device device, TextView temp2) {
		int protocolid = device.getProtocolid();
		// For protocol 415 the device must carry a datapoint named "temp1" with numeric data,
		// since its bean and value are used directly. Other protocols simply hide the second
		// temperature line.
		if(protocolid==415){
			ProjectListResponse.DPBean dpBean = device.getDpBeanByDpName("temp1");

				Object dpData = dpBean.getData();
				double dpValue = Double.parseDouble(dpData.toString());
				if(dpValue==0){

				temp2.setText(temp2str+":"+0.0+dpBean.getUnit());
				}else{
				temp2.setText(temp2str+":"+ df.format(dpValue)+dpBean.getUnit());

				}

			temp2.setVisibility(View.VISIBLE);
		}else{
			temp2.setVisibility(View.GONE);
		}
	}

	private void setTemp(ProjectListResponse.Device device, TextView temp) {
		int protocolid = device.getProtocolid();

		// Defaults to the room-temperature label; protocol 415 switches it to the out-water label,
		// while the value still comes from the room-temperature datapoint.
		String tempLabel = roomTemperature;

		if(protocolid==415){
			tempLabel = MyApplication.context.getString(R.string.out_water_temp);

		}
		DatapointBean mrdqlgRoomTempDataPointBean = Tools.getMrdqlgRoomTempDataPointBean(protocolid);
		if(mrdqlgRoomTempDataPointBean!=null){
			Object dpData = device.getDpDataByDpID(Integer.parseInt(mrdqlgRoomTempDataPointBean.getId()));
			if(dpData!=null&&dpData.toString().length()>0){
				double dpValue = Double.parseDouble(dpData.toString());

				if(dpValue==0){

				temp.setText(tempLabel+":"+0.0+mrdqlgRoomTempDataPointBean.getUnit());
				}else{
				temp.setText(tempLabel+":"+ df.format(dpValue)+mrdqlgRoomTempDataPointBean.getUnit());

				}

			}
		}

	}

	/**
	 * Finds the option whose numeric value equals the truncated fan value and shows its name. The
	 * loop does not stop at a match, so if two options share a value the later one wins. With no
	 * match, the text is left unchanged.
	 */
	private void setFansetText(ProjectListResponse.Device device, TextView text_fanset) {
		int protocolid = device.getProtocolid();
		DatapointBean mrdqlgRoomFansetDataPointBean = Tools.getMrdqlgRoomFansetDataPointBean(protocolid);
		if(mrdqlgRoomFansetDataPointBean!=null){
			String dpId = mrdqlgRoomFansetDataPointBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
			if(dpData!=null&&dpData.toString().length()>0){
				int fanset = (int) Double.parseDouble(dpData.toString());

				String values = mrdqlgRoomFansetDataPointBean.getValues();
				String names = mrdqlgRoomFansetDataPointBean.getNames();

				List<Parameter> parameterList = getParameterList(dpId, names, values);
				if(parameterList!=null){
					int len = parameterList.size();
					for (int i = 0; i <len ; i++) {
						Parameter parameter = parameterList.get(i);
						if(parameter!=null ){

							if(parameter.getDpValue()==fanset){

								text_fanset.setText(parameter.getDpText());  //重点去获取对应的text
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the fan container whenever the protocol defines a fan datapoint. The icon then follows
	 * the matched option name: natural wind, low, medium and high each have an icon, and any other
	 * name leaves the current image in place.
	 */
	private void setFansetImage(ProjectListResponse.Device device, ImageView image_fanset, View fansetParent) {
		int protocolid = device.getProtocolid();
		DatapointBean mrdqlgRoomFansetDataPointBean = Tools.getMrdqlgRoomFansetDataPointBean(protocolid);

		if(mrdqlgRoomFansetDataPointBean!=null){
			fansetParent.setVisibility(View.VISIBLE);
			String dpId = mrdqlgRoomFansetDataPointBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
			if(dpData!=null&&dpData.toString().length()>0){
				int fanset = (int) Double.parseDouble(dpData.toString());

				String values = mrdqlgRoomFansetDataPointBean.getValues();
				String names = mrdqlgRoomFansetDataPointBean.getNames();

				List<Parameter> parameterList = getParameterList(dpId, names, values);
				if(parameterList!=null){
					int len = parameterList.size();
					for (int i = 0; i <len ; i++) {
						Parameter parameter = parameterList.get(i);
						if(parameter!=null ){

							if(parameter.getDpValue()==fanset){
								String dpText = parameter.getDpText();
								if(dpText!=null){
									if(dpText.equals(naturalWind)){
										image_fanset.setImageResource(R.mipmap.model_automatic);
									} else if(dpText.equals(lowSpeed)){
										image_fanset.setImageResource(R.mipmap.model_low_speed);
									} else if(dpText.equals(mediumSpeed)){
										image_fanset.setImageResource(R.mipmap.model_medium_speed);
									}else if(dpText.equals(highSpeed)){
										image_fanset.setImageResource(R.mipmap.model_high_speed);
									}

								}
							}
						}
					}
				}
			}
		}else{
			fansetParent.setVisibility(View.GONE);
		}



	}

	/**
	 * Looks first for a mode datapoint by protocol and falls back to the run-mode datapoint, so
	 * the text can come from a different datapoint than the icon, which setModeImage reads only
	 * from run mode.
	 */
	private void setModeText(ProjectListResponse.Device device, TextView text_mode) {
		int protocolid = device.getProtocolid();
		DatapointBean modeDp = Tools.getModeByProtocolid(protocolid);
		if(modeDp==null) {
			modeDp = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolid);
		}
		if(modeDp!=null) {

			String dpId = modeDp.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (dpData != null&&dpData.toString().length()>0) {

				int mode = (int) Double.parseDouble(dpData.toString());

				String values = modeDp.getValues();
				String names = modeDp.getNames();

				List<Parameter> parameterList = getParameterList(dpId, names, values);
				if(parameterList!=null){
					int len = parameterList.size();
					for (int i = 0; i <len ; i++) {
						Parameter parameter = parameterList.get(i);
						if(parameter!=null ){

							if(parameter.getDpValue()==mode){

								String dpText = parameter.getDpText();
								if(dpText!=null){
									text_mode.setText(dpText);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The mode container's final visibility follows whether a run-mode datapoint exists. The icon
	 * is picked from the matched option name, and AI mode and smart mode share the same image.
	 */
	private void setModeImage(ProjectListResponse.Device device, ImageView image_mode, View modeParent) {
		int protocolid = device.getProtocolid();

		if(protocolid==228){
			modeParent.setVisibility(View.GONE);
		}
		DatapointBean mrdqlgRoomRunmodeDataPointBean = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolid);
		if(mrdqlgRoomRunmodeDataPointBean!=null){
			modeParent.setVisibility(View.VISIBLE);

			String dpId = mrdqlgRoomRunmodeDataPointBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
			if(dpData!=null&&dpData.toString().length()>0){
				int mode = (int) Double.parseDouble(dpData.toString());

				String values = mrdqlgRoomRunmodeDataPointBean.getValues();
				String names = mrdqlgRoomRunmodeDataPointBean.getNames();

				List<Parameter> parameterList = getParameterList(dpId, names, values);
				if(parameterList!=null){
					int len = parameterList.size();
					for (int i = 0; i <len ; i++) {
						Parameter parameter = parameterList.get(i);
						if(parameter!=null ){

							if(parameter.getDpValue()==mode){
								String dpText = parameter.getDpText();
								if(dpText!=null){
									if(dpText.equals(windDiskMode)){
										image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_feng_pan_gray);
									} else if(dpText.equals(radiationMode)){
										image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_fu_she_gray);
									} else if(dpText.equals(AIMode)){
										image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_ai_gray);
									}else if(dpText.equals(smartMode)){
										image_mode.setImageResource(R.mipmap.mrdqlg_room_mode_ai_gray);
									}
								}
							}
						}
					}
				}
			}
		}else{
			modeParent.setVisibility(View.GONE);
		}
	}

	/**
	 * Pairs the JSON arrays by index into Parameter objects. For example, names ["A","B"] with
	 * values [1,3] give (dpId,1,"A") and (dpId,3,"B"). The result is never null: it is empty when
	 * any argument is null or the two arrays differ in length.
	 */
	private List<Parameter> getParameterList(String dpId, String names, String values) {
		List<Parameter> parameterList = new ArrayList<>();
		if(dpId!=null&&names!=null&&values!=null){
			// This parse sits outside the try block, so a non-numeric dp id throws a
			// NumberFormatException instead of being caught with the JSON errors.
			int dpId_int = Integer.parseInt(dpId);
			try {
				JSONArray namesJA = new JSONArray(names);
				JSONArray valuesJA = new JSONArray(values);
				if(namesJA.length() == valuesJA.length()) {
					int len = namesJA.length();
					for (int i = 0; i <len ; i++) {
						String dpText = namesJA.getString(i);
						// getInt throws a JSONException for a non-numeric entry. The catch then
						// keeps the pairs already added, so the list may be partial.
						int dpValue = valuesJA.getInt(i);
						parameterList.add(new Parameter(dpId_int,dpValue,dpText));
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return parameterList;
	}

	/**
	 * Prefers the set-temperature datapoint chosen by the device's current mode and falls back to
	 * the first datapoint matching the set-temperature tag list. With neither found, the whole
	 * set-temperature block is hidden.
	 */
	private void setSettemp(ProjectListResponse.Device device, TextView wendu,View settempParent) {
		ProjectListResponse.DPBean dpBean = Tools.getTempDataPointBeanByMode(device);
		if(dpBean==null){
			dpBean = Tools.getDPBeanByTags(device, MrdqlgRoomSettempTag.getTagList());
		}
		if(dpBean!=null){
			settempParent.setVisibility(View.VISIBLE);
			Object dpData = dpBean.getData();
			if(dpData!=null&&dpData.toString().length()>0){
				double dpValue = Double.parseDouble(dpData.toString());
				wendu.setText(df.format(dpValue)+dpBean.getUnit());
			}
		}else{
			settempParent.setVisibility(View.GONE);

		}

	}

	private void setOpenStateImage(ProjectListResponse.Device device, ImageView kaiguan) {
		int protocolid = device.getProtocolid();
		// INVISIBLE keeps the switch icon's space in the layout for protocol 415, so the other row
		// elements stay where they are.
		if(protocolid==415){
			kaiguan.setVisibility(View.INVISIBLE);
		}else{
			kaiguan.setVisibility(View.VISIBLE);
		}

		DatapointBean mrdqlgRoomPowerDataPointBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolid);
		if(mrdqlgRoomPowerDataPointBean!=null){
			String dpId = mrdqlgRoomPowerDataPointBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
			if(dpData!=null&&dpData.toString().length()>0){
				// Only 0 and 1 change the icon, to the off and on images. Other values keep
				// whatever image the recycled view had.
				int dpState = (int) Double.parseDouble(dpData.toString());
				if(dpState==0){ //关
					kaiguan.setImageResource(R.mipmap.ic_white_open);
				}
				else if(dpState ==1){ //开
					kaiguan.setImageResource(R.mipmap.ic_lan_open);
				}

			}
		}

	}

	private void setDeviceName(ProjectListResponse.Device device, TextView device_name) {
		// A null or empty name falls back to the unknown-device label, so a recycled row never
		// shows the previous device's name.
		if(device!=null&& device_name !=null){
			String name = device.getName();
			if(name!=null&& name.length()>0){
				device_name.setText(name);
			}else{
				device_name.setText(unknownDevice);
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
		if(deviceList!=null){
			return deviceList.size();
		}else{
			return 0;
		}
	}

	public List<ProjectListResponse.Device> getDeviceList() {
		return deviceList;
	}

	/**
	 * Receives the tapped device for each row action. Every method except onItemClick is called
	 * only while Tools.isParentOpened reports the parent open.
	 */
	public interface Listener {
		void onSetOpenState(ProjectListResponse.Device device);
		void onSelectMode(ProjectListResponse.Device device);
		void onSelectFengSu(ProjectListResponse.Device device);
		void onWenduJia(ProjectListResponse.Device device);
		void onWenduJian(ProjectListResponse.Device device);
		void onItemClick(ProjectListResponse.Device device);

	}

}
