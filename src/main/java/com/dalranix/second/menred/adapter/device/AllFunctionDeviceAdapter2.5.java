package com.dalranix.second.menred.adapter.device;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.ViewHolderAirCondition;
import com.dalranix.second.menred.holder.ViewHolderFreshAir;
import com.dalranix.second.menred.holder.ViewHolderHeating;
import com.dalranix.second.menred.holder.ViewHolderLighting;
import com.dalranix.second.menred.holder.ViewHolderLock;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgCenter;
import com.dalranix.second.menred.holder.ViewHolderMrdqlgRoom;
import com.dalranix.second.menred.holder.ViewHolderSensorFragmentItem;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.MQUtils;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;

/**
 * Binds device rows for several device families. Every binder returns early on a null device or
 * holder, so a half-filled row keeps whatever a recycled holder last showed.
 */
public class AllFunctionDeviceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * These two request objects are shared by all click listeners. Each click sets dpid, devid and
     * data before serializing, so the JSON always carries the values from that click.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    public Gson gson = new Gson();
    /**
     * Label put in front of the mixed water temperature, for example "label:35.0" followed by the
     * unit.
     */
    private String waterSupply;
    /**
     * Formats to one decimal place with at least one integer digit; 21.46 becomes "21.5" and 0.5
     * becomes "0.5".
     */
    DecimalFormat df = new DecimalFormat("#0.0");
    /**
     * Shown as the room name when the device has no room name.
     */
    private String unknownRoom;
    /**
     * Shown as the device name in area air conditioning room rows when the device has no name.
     */
    private String unknownDevice;


	/**
	 * Names longer than 6 characters are cut to 6 and get "..." appended, so "LivingRoomLamp"
	 * shows as "Living...". A null name leaves the text unchanged.
	 */
	private void setLockDeviceName(ProjectListResponse.Device device, ViewHolderLock holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	private void setSensorDeviceName(ProjectListResponse.Device device, ViewHolderSensorFragmentItem holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	private void setLightingDeviceName(ProjectListResponse.Device device, ViewHolderLighting holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	private void setFreshAirDeviceName(ProjectListResponse.Device device, ViewHolderFreshAir holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	private void setHeatingDeviceName(ProjectListResponse.Device device, ViewHolderHeating holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
    private void setAirconditionDeviceName(ProjectListResponse.Device device, ViewHolderAirCondition holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) {
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} 
		
	}
	
	/*------------------------------------区域空调房间------------------------------------*/
	private void setMrdqlgRoomListener(final ProjectListResponse.Device device, final ViewHolderMrdqlgRoom holder) {
		holder.bottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先去判断父控制器是否打开了空调类
				boolean isOpend = Tools.isParentOpened(device.getDeviceid());
				// Rooms can only be switched while their parent controller reports air
				// conditioning on; otherwise only a toast is shown.
				if (isOpend) {
					DatapointBean dpBean = Tools.getMrdqlgRoomPowerDataPointBean(device.getProtocolid());
					if (dpBean != null) {
						int deviceId = device.getDeviceid();
						String powerId= dpBean.getId();
						// The datapoint id is a numeric string; a non-numeric id throws
						// NumberFormatException inside the click handler.
						int id = Integer.parseInt(powerId);
						Object oo = device.getDpDataByDpID(id);
						if (oo != null) {
							if (oo.toString().length() > 0) {
								// Stored values may arrive as "1.0", so they are parsed as double
								// and truncated; "1.0" becomes 1.
								int value = (int)Double.parseDouble(oo.toString());
								// The command sent is the opposite of the current power value: 0
								// sends 1 and 1 sends 0. Other values send nothing.
								if (value == 0) {
									devdpmsgBean.setDpid(id);
									devdpmsgBean.setDevid(deviceId);
									devdpmsgBean.setData(1);
									queryDeviceData.setDevdpmsg(devdpmsgBean);
									MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
									
									String content = MQUtils.getInstance().getMQMessageContent(
											MyApplication.context.getString(R.string.open),
											device.getFloorname(),
											device.getRoomname(),
											device.getName(),
											MyApplication.context.getString(R.string.air_condition),
											deviceId);
									MQUtils.getInstance().sendMessage(content);
								} else if (value == 1) {
									devdpmsgBean.setDpid(id);
									devdpmsgBean.setDevid(deviceId);
									devdpmsgBean.setData(0);
									queryDeviceData.setDevdpmsg(devdpmsgBean);
									MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
									
									String content = MQUtils.getInstance().getMQMessageContent(
											MyApplication.context.getString(R.string.close),
											device.getFloorname(),
											device.getRoomname(),
											device.getName(),
											MyApplication.context.getString(R.string.air_condition),
											deviceId);
									MQUtils.getInstance().sendMessage(content);
								}
								// History is recorded for any non-empty power value, including
								// values that sent no command.
								setHistoryEquipmentDatabase(
										deviceId,
										device.getProtocolid(),
										device.getFloorname() + device.getRoomname() + device.getName(),
										device.getType());
							}
						} 
					}
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.mrdqlg_parent_close_not_operater), Toast.LENGTH_SHORT).show();
				}
			} 
		});
	}
	
	private void setMrdqlgRoomData(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		setMrdqlgRoomRoomName(device, holder);
    	setMrdqlgRoomDeviceName(device, holder);
    	setMrdqlgRoomOpenSate(device, holder);
    	setMrdqlgRoomTemperature(device, holder);
    	setMrdqlgRoomOutStateImage(device, holder);
    	// The offline marker is refreshed last, after all room fields are set.
    	setLiXianImageState(device, holder.she_bei_li_xian_image);
	}
	
	private void setMrdqlgRoomOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		// A positive parent id means the room belongs to a central unit, so the icon follows the
		// parent's mode instead of the room's own run mode.
		if (device.getParentid() > 0) { // 代表房间不是一个独立的空调, 要附属于一个中央空调
			ProjectListResponse.Device parentDevice = MyApplication.getInstances().getProject().getDeviceById(device.getParentid());
			if (parentDevice == null) {
				// INVISIBLE, not GONE, keeps the icon's space so the row layout does not shift
				// when the parent is missing.
				holder.mrdqlg_room_state_image.setVisibility(View.INVISIBLE);
			} else {
				int mode = parentDevice.getDpDataIntByDpName("mode");
				// Any parent mode other than 2, including 0 or a missing value, shows the cooling
				// icon.
				if (mode == 2) { // 2代表制热
					holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
				} else {
					holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
				}
			}
		} else { // 房间是一个单独的空调, 不是附属于某个中央空调
			int protocolId = device.getProtocolid();
			DatapointBean dpBean = Tools.getMrdqlgRoomRunmodeDataPointBean(protocolId);
			if (dpBean == null) { 
				// nothing
			} else {
				String dpId = dpBean.getId();
				Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
				if (oo != null) {
					if (oo.toString().length() > 0) {
						int value = (int)Double.parseDouble(oo.toString());
						// Run mode 0 reads the fan coil status, 1 reads the radiant status, and 2
						// hides the icon. Any other value leaves the icon as it was.
						if (value == 0) { // 风盘
							dpBean = Tools.getMrdqlgRoomFpstatusDataPointBean(protocolId);
							if (dpBean != null) {
								String fpDpId = dpBean.getId();
								if (fpDpId != null) { // 风盘状态DbID不为null
									oo = device.getDpDataByDpID(Integer.parseInt(fpDpId));
									if (oo != null) {
										if (oo.toString() != null) {
											if (oo.toString().length() > 0) {
												value = (int)Double.parseDouble(oo.toString());
												// Status 0 hides the icon; any non-zero status shows
												// it.
												if (value == 0) {
													holder.mrdqlg_room_state_image.setVisibility(View.GONE);
												} else {
													holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
													holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_feng_pan);
												}
											}
										}
									}
								}
							}
						} else if (value == 1) { // 辐射
							dpBean = Tools.getMrdqlgRoomFsfstatusDataPointBean(protocolId);
							if (dpBean != null) {
								String fpDpId = dpBean.getId();
								if (dpBean != null) {
									oo = device.getDpDataByDpID(Integer.parseInt(fpDpId));
									if (oo != null) {
										if (oo.toString().length() > 0) {
											value = (int)Double.parseDouble(oo.toString());
											if (value == 0) {
												holder.mrdqlg_room_state_image.setVisibility(View.GONE);
											} else {
												holder.mrdqlg_room_state_image.setVisibility(View.VISIBLE);
												holder.mrdqlg_room_state_image.setImageResource(R.mipmap.mrdqlg_fu_she);
											}
										}
									}
								}
							}
						} else if (value == 2) {
							holder.mrdqlg_room_state_image.setVisibility(View.GONE);
						} 
					}
				}
			}
		}
	}
	
	private void setMrdqlgRoomRoomName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String roomName = device.getRoomname();
		if (roomName != null) {
			holder.mRoomName.setText(roomName);
		} else {
			holder.mRoomName.setText(unknownRoom);
		}
	}
	
	private void setMrdqlgRoomDeviceName(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		String deviceName = device.getName();
		if (deviceName != null) { 
			if (deviceName.length() > 6) {
				deviceName = deviceName.substring(0, 6);
				deviceName = deviceName + "...";
				holder.mDeviceName.setText(deviceName);
			} else {
				holder.mDeviceName.setText(deviceName);
			}
		} else {
			holder.mDeviceName.setText(unknownDevice);
		}
	}
	
	private void setMrdqlgRoomOpenSate(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		int protocolId = device.getProtocolid();
		// Protocol 415 has no on/off label and gets its open state from Tools.is415Open, not from
		// a power datapoint.
		if (protocolId == 415) {
			holder.m_device_open_close.setVisibility(View.GONE); // 控制显示开或关
			boolean is415Open = Tools.is415Open(device);
			if (!is415Open) {
				holder.bottomView.setBackgroundResource(R.drawable.shape28);
			} else {
				holder.bottomView.setBackgroundResource(R.drawable.shape27);
			}
		} else {
			holder.m_device_open_close.setVisibility(View.VISIBLE); // 控制显示开或关
			DatapointBean dpBean = Tools.getMrdqlgRoomPowerDataPointBean(protocolId);
			if (dpBean == null) { 
				// nothing
			} else {
				String dpId = dpBean.getId();
				Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
				if (oo != null) {
					if (oo.toString().length() > 0) {
						int value = (int)Double.parseDouble(oo.toString());
						// Power 0 uses shape28. Any non-zero value, not only 1, uses shape27.
						if (value == 0) { // 关
							holder.bottomView.setBackgroundResource(R.drawable.shape28);
						} else { // 开
							holder.bottomView.setBackgroundResource(R.drawable.shape27);
						}
					} 
				}
			}
		}
	}
	
	private void setMrdqlgRoomTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgRoom holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		int protocolId = device.getProtocolid();
		if (protocolId == 415) {
			// For protocol 415 the temperature is hidden but still written below. INVISIBLE keeps
			// its space in the row.
			holder.mParam.setVisibility(View.INVISIBLE); // 控制显示温度
		} else {
			holder.mParam.setVisibility(View.VISIBLE); // 控制显示温度
		}
		DatapointBean dpBean = Tools.getMrdqlgRoomTempDataPointBean(protocolId);
		if (dpBean != null) {
			String id = dpBean.getId();
			Object dpData = device.getDpDataByDpID(Integer.parseInt(id));
			if (dpData != null) {
				if (dpData.toString().length() > 0) {
					double value = Double.parseDouble(dpData.toString());
					// A zero reading is written as "0.0" plus the unit. Other readings go through
					// df, so 23.46 shows as "23.5" plus the unit.
					if (value == 0) {
						holder.mParam.setText("0.0" + dpBean.getUnit());
					} else {
						holder.mParam.setText(df.format(value) + dpBean.getUnit());
					}
				}
			}
		}
	}
	
	
	
	/*-----------------------------区域空调中央------------------------------*/
	private void setMrdqlgCenterListener(final ProjectListResponse.Device device, final ViewHolderMrdqlgCenter holder) {
		holder.bottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike room rows, the central unit is toggled without any parent check.
				DatapointBean dpBean = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
				if (dpBean != null) {
					int deviceId = device.getDeviceid();
					String powerId= dpBean.getId();
					int id = Integer.parseInt(powerId);
					Object oo = device.getDpDataByDpID(id);
					if (oo != null) {
						if (oo.toString().length() > 0) {
							// Same toggle rule as rooms: 0 sends 1, 1 sends 0, and other values
							// send nothing but still record history.
							int value = (int)Double.parseDouble(oo.toString());
							if (value == 0) {
								devdpmsgBean.setDpid(id);
								devdpmsgBean.setDevid(deviceId);
								devdpmsgBean.setData(1);
								queryDeviceData.setDevdpmsg(devdpmsgBean);
								MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
								
								String content = MQUtils.getInstance().getMQMessageContent(
										MyApplication.context.getString(R.string.open),
										device.getFloorname(),
										device.getRoomname(),
										device.getName(),
										MyApplication.context.getString(R.string.air_condition),
										deviceId);
								MQUtils.getInstance().sendMessage(content);
							} else if (value == 1) {
								devdpmsgBean.setDpid(id);
								devdpmsgBean.setDevid(deviceId);
								devdpmsgBean.setData(0);
								queryDeviceData.setDevdpmsg(devdpmsgBean);
								MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
								
								String content = MQUtils.getInstance().getMQMessageContent(
										MyApplication.context.getString(R.string.close),
										device.getFloorname(),
										device.getRoomname(),
										device.getName(),
										MyApplication.context.getString(R.string.air_condition),
										deviceId);
								MQUtils.getInstance().sendMessage(content);
							}
							setHistoryEquipmentDatabase(
									deviceId,
									device.getProtocolid(),
									device.getFloorname() + device.getRoomname() + device.getName(),
									device.getType());
						}
					} 
				}
			} 
		});
	}
	
	private void setMrdqlgCenterData(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		setMrdqlgCenterRoomName(device, holder);
    	setMrdqlgCenterDeviceName(device, holder);
    	setMrdqlgCenterOpenSate(device, holder);
    	setMrdqlgCenterTemperature(device, holder);
    	// Order matters. The mode sets the icon image and visibility, then the heat pump status
    	// can hide it again. Swapping these calls would let mode 1 or 2 show the icon while the
    	// heat pump reports 0.
    	setMrdqlgCenterOutStateImage(device, holder);
    	setMrdqlgCenterOutStateImageVisibility(device, holder);
    	setLiXianImageState(device, holder.she_bei_li_xian_image);
	}
	
	private void setMrdqlgCenterOutStateImageVisibility(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		DatapointBean dpBean = Tools.getMrdqlgCenterHeatpumpDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId= dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					int value = (int)Double.parseDouble(oo.toString());
					// Heat pump status 0 hides the icon. Any non-zero value only makes it visible;
					// the image comes from the mode step.
					if (value == 0) {
						holder.mrdqlg_center_state_image.setVisibility(View.GONE);
					} else {
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
					}
				}
			} 
		}
	}
	
	private void setMrdqlgCenterOutStateImage(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		DatapointBean dpBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					int value = (int)Double.parseDouble(oo.toString());
					// Mode 0 hides the icon, 1 shows cooling and 2 shows heating. Other values
					// leave the icon unchanged.
					if (value == 0) {
						holder.mrdqlg_center_state_image.setVisibility(View.GONE);
					} else if (value == 1) { // 制冷
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
						holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_leng);
					} else if (value == 2) { // 制热
						holder.mrdqlg_center_state_image.setVisibility(View.VISIBLE);
						holder.mrdqlg_center_state_image.setImageResource(R.mipmap.mrdqlg_zhi_re);
					}
				}
			} 
		}
	}
	
	private void setMrdqlgCenterTemperature(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}
		
		DatapointBean dpBean = Tools.getMrdqlgCenterTempDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					// The central temperature is truncated to a whole number, so 23.7 shows as
					// "23" plus the unit, while room rows show one decimal.
					int value = (int)Double.parseDouble(oo.toString());
					holder.mParam.setText( value + dpBean.getUnit());
					
				}
			} 
		}
	}
	
	/**
	 * Writes into the same mParam view as the temperature binder, so whichever runs last decides
	 * the text.
	 */
	private void setMrdqlgCenterMixtemp(ProjectListResponse.Device device, ViewHolderMrdqlgCenter holder) {
		if (device == null) {
			return;
		}
		
		if (holder == null) {
			return;
		}

		DatapointBean dpBean = Tools.getMrdqlgCenterMixtempDataPointBean(device.getProtocolid());
		if (dpBean == null) {
			// nothing
		} else {
			String dpId = dpBean.getId();
			Object oo = device.getDpDataByDpID(Integer.parseInt(dpId));
			if (oo != null) {
				if (oo.toString().length() > 0) {
					double value = Double.parseDouble(oo.toString());
					// Zero is written out as "0.0" so the label reads "label:0.0" plus the unit;
					// other values use df.
					if (value == 0) {
						holder.mParam.setText(waterSupply + ":" + "0.0" + dpBean.getUnit());
					} else {
						holder.mParam.setText(waterSupply +":" +  df.format(value) + dpBean.getUnit());
					}
				}
			} 
		}
	}
	
}
