/*
 * Lets the user create or edit a schedule (name, whole-year flag, date range, start time, weekday
 * repeat, devices and scenes), kept in the static porfileBean taken from TimingBridge, and then
 * saves it through a chain of MQ requests. Sub-screens return their choices through
 * onActivityResult, which writes them into porfileBean and re-renders it with setData. A create
 * first sends db_scheduleadd. Both create and edit then send db_scheduledeltask,
 * db_scheduleaddtask and db_scheduleedit, each only after the reply to the one before arrives.
 * Replies from the client listener or from EventBus are posted to handler, which picks the next
 * step by the JSON keys of the reply, while a background task loads the other saved schedules for
 * the duplicate-name check.
 */
package com.dalranix.second.menred.my.timing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.dialog.SelectTimingStartTimeDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMibeeClientListener so that client message responses reach the same handler as
 * EventBus events.
 */
public class EditTimingActivity extends BaseActiivty implements View.OnClickListener, IMibeeClient.OnMibeeClientListener {

	private Gson gson = new Gson();

	private String TAG = "TimingDetailsActivity";

	View relativeLayout_back;

	View add, go_to_add_device, go_to_add_scene, set_year_open, go_to_set_start_day, go_to_set_end_day;

	View go_to_set_start_time, go_to_set_repeat;

	TextView start_day, end_day, start_time, repeat, device_numeber, scene_numeber;

	/**
	 * Schedule id used in the task requests. It comes from porfileBean in initData and is replaced
	 * by the id in the db_scheduleadd reply when a new schedule is created.
	 */
	int mTimingID;

	/**
	 * Localized strings read once in initData from the application context; the weekday names
	 * build the repeat summary in setData.
	 */
	String createTimingSuccessful, changeTimingSuccessful, createTimingFail, addTimeTaskError, createNewTiming,
			monday, tuesday, wednesday, thursday, friday, saturday, sunday, everyDay, single, select_notice_1,
			select_notice_2;

	EditText schedule_name;

	ImageView whole_year_execute;

	/**
	 * Request codes that tell onActivityResult which picker returned; they must stay distinct from
	 * each other.
	 */
	private int add_scene_code = 1, set_start_day_code = 2, set_end_day_code = 3, set_start_tim_code = 4,
			set_repeat_code = 5;


	/**
	 * Schedule being created or edited, taken from TimingBridge. It is static and public, so it
	 * outlives this instance, and every picker result is written into it before it is rendered or
	 * sent.
	 */
	public static Schedule.PorfileBean porfileBean;

	/**
	 * Intent extra "Type". Only the value "Create" selects the create path; any other value or
	 * null edits the existing schedule.
	 */
	String type;
	
	/**
	 * Stays null until InitDataAsyn finishes; while it is null the name check finds no duplicate.
	 */
	List<Schedule.PorfileBean> porfileBeanList;//已保存的执行时间表集合，用于检查重名
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timing_details_activity);
		// Registered before any request can be sent, so replies arriving through EventBus reach
		// this screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		initView();
		initListener();
		// initData must run before onResume calls setData, since it fills porfileBean and the
		// weekday strings used there.
		initData();
		loadingDialog = LoadingDialogUtils.getDialog(this);
		// Loads the saved schedules off the main thread for isNameRepeat.
		new InitDataAsyn().execute();
	}

	private void initView() {
		relativeLayout_back = findViewById(R.id.relativeLayout_back);
		add = findViewById(R.id.add);
		go_to_add_device = findViewById(R.id.go_to_add_device);
		go_to_add_scene = findViewById(R.id.go_to_add_scene);
		set_year_open = findViewById(R.id.set_year_open);
		go_to_set_start_day = findViewById(R.id.go_to_set_start_day);
		go_to_set_end_day = findViewById(R.id.go_to_set_end_day);
		go_to_set_start_time = findViewById(R.id.go_to_set_start_time);
		go_to_set_repeat = findViewById(R.id.go_to_set_repeat);

		schedule_name = (EditText) findViewById(R.id.schedule_name);
		whole_year_execute = (ImageView) findViewById(R.id.whole_year_execute);
		start_day = (TextView) findViewById(R.id.start_day);
		end_day = (TextView) findViewById(R.id.end_day);
		start_time = (TextView) findViewById(R.id.start_time);
		repeat = (TextView) findViewById(R.id.repeat);

		device_numeber = (TextView) findViewById(R.id.device_numeber);
		scene_numeber = (TextView) findViewById(R.id.scene_numeber);
	}

	private void initListener() {
		relativeLayout_back.setOnClickListener(this);
		add.setOnClickListener(this);
		go_to_add_device.setOnClickListener(this);
		go_to_add_scene.setOnClickListener(this);
		set_year_open.setOnClickListener(this);
		go_to_set_start_day.setOnClickListener(this);
		go_to_set_end_day.setOnClickListener(this);
		go_to_set_start_time.setOnClickListener(this);
		go_to_set_repeat.setOnClickListener(this);
	}

	/**
	 * Reads the mode and the shared schedule. TimingBridge must already hold a PorfileBean,
	 * because getScheduleid is called on it directly.
	 */
	private void initData() {
		type = getIntent().getStringExtra("Type");
		porfileBean = TimingBridge.getInstance().getPorfileBean();
		mTimingID = porfileBean.getScheduleid();
		createTimingSuccessful = MyApplication.context.getString(R.string.createTimingSuccessful);
		changeTimingSuccessful = MyApplication.context.getString(R.string.changeTimingSuccessful);
		createTimingFail = MyApplication.context.getString(R.string.createTimingFail);
		addTimeTaskError = MyApplication.context.getString(R.string.addTimeTaskError);
		createNewTiming = MyApplication.context.getString(R.string.createNewTiming);
		single = MyApplication.context.getString(R.string.single);

		everyDay = MyApplication.context.getString(R.string.everyDay);
		sunday = MyApplication.context.getString(R.string.sunday);
		saturday = MyApplication.context.getString(R.string.saturday);
		friday = MyApplication.context.getString(R.string.friday);
		thursday = MyApplication.context.getString(R.string.thursday);
		wednesday = MyApplication.context.getString(R.string.wednesday);
		tuesday = MyApplication.context.getString(R.string.tuesday);
		monday = MyApplication.context.getString(R.string.monday);

		select_notice_1 = MyApplication.context.getString(R.string.select_notice_1);
		select_notice_2 = MyApplication.context.getString(R.string.select_notice_2);
	}

	Dialog loadingDialog = null;

	/**
	 * Both dialog helpers check for null and the current showing state, so they can be called at
	 * any point of the save chain.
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

	/**
	 * Serializes the application's current project with Gson and parses it back, so the caller
	 * gets a separate object instead of the shared instance.
	 */
	private ProjectListResponse.Project getProject() {
		Gson gson = new Gson();
		String json = gson.toJson(MyApplication.getInstances().getProject());
		return gson.fromJson(json, ProjectListResponse.Project.class);
	}

	/**
	 * Third step of the save chain, run on the db_scheduleaddtask reply. When that field is the
	 * string "true", it sends db_scheduleedit with the name from the text box and the other
	 * settings from porfileBean; otherwise it logs, shows addTimeTaskError and hides the loading
	 * dialog, ending the chain.
	 */
	private void edit_timing_parameter(String addTimingTaskReturn) {
		AddTimingTaskReturn timingTaskReturn = gson.fromJson(addTimingTaskReturn, AddTimingTaskReturn.class);
		if (timingTaskReturn.getDb_scheduleaddtask().equals("true")) {
			TimingEdit timingEdit = new TimingEdit();
			TimingEdit.DbScheduleeditBean dbScheduleeditBean = new TimingEdit.DbScheduleeditBean();
			dbScheduleeditBean.setModuser(SPUtils.getUserName(MyApplication.context));
			dbScheduleeditBean.setScheduleid(mTimingID);
			dbScheduleeditBean.setSchedulename(schedule_name.getText().toString());
			// en is always sent as 1 and loopmode as "week", so every save enables the schedule
			// and stores its repeat as weekday numbers.
			dbScheduleeditBean.setEn(1);
			dbScheduleeditBean.setAlwaysrun(porfileBean.getAlwaysrun());
			dbScheduleeditBean.setStartdate(porfileBean.getStartdate());
			dbScheduleeditBean.setEnddate(porfileBean.getEnddate());
			dbScheduleeditBean.setStarttime(porfileBean.getStarttime());
			dbScheduleeditBean.setLoopmode("week");
			dbScheduleeditBean.setLoopparam(porfileBean.getLoopparam());
			timingEdit.setDb_scheduleedit(dbScheduleeditBean);

			String timingEditString = gson.toJson(timingEdit);
			MQClient.getInstance().sendMessage(timingEditString);
		} else {
			Log.e(TAG, "添加定时任务错误" + addTimingTaskReturn);
			Toast.makeText(MyApplication.context, addTimeTaskError, Toast.LENGTH_SHORT).show();
			dismissLoadingDialog();
		}
	}

	/**
	 * Second step, run on the db_scheduledeltask reply. When the field is "ok", it re-adds the
	 * schedule's whole device list and scene links in one db_scheduleaddtask request; any other
	 * value only hides the dialog, and the chain stops without a message.
	 */
	private void add_timing_task(String deleteTimingTask) {
		DeleteTimingTaskReturn deleteTimingTaskReturn = gson.fromJson(deleteTimingTask, DeleteTimingTaskReturn.class);
		if (deleteTimingTaskReturn.getDb_scheduledeltask().equals("ok")) {
			AddTimingTask addTimingTask = new AddTimingTask();
			AddTimingTask.DbScheduleaddtaskBean dbScheduleaddtaskBean = new AddTimingTask.DbScheduleaddtaskBean();
			dbScheduleaddtaskBean.setScheduleid(mTimingID);
			dbScheduleaddtaskBean.setModuser(SPUtils.getUserName(MyApplication.context));
			dbScheduleaddtaskBean.setDevlist(porfileBean.getDevlist());
			dbScheduleaddtaskBean.setScenelink(porfileBean.getScenelink());
			addTimingTask.setDb_scheduleaddtask(dbScheduleaddtaskBean);

			String addTimeTaskString = gson.toJson(addTimingTask);
			MQClient.getInstance().sendMessage(addTimeTaskString);
		} else {
			dismissLoadingDialog();
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing before destruction keeps the dialog from outliving its window; EventBus is
		// unregistered so no further replies reach this instance.
		dismissLoadingDialog();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化数据，此方法在创建和编辑的时候都会调用，用于呈现数据
	 * 
	 * @param entity
	 */
	private void setData(Schedule.PorfileBean entity) {
		// A null entity leaves every view unchanged.
		if (entity != null) {
			// 回显选择的设备
			List list_device = entity.getDevlist();
			// The count sits between select_notice_1 and select_notice_2; for example, three
			// devices show the first notice, then 3, then the second. An empty or null list hides
			// the row.
			if (list_device != null && list_device.size() > 0) {
				device_numeber.setText(select_notice_1 + list_device.size() + select_notice_2);
				device_numeber.setVisibility(View.VISIBLE);
			} else {
				device_numeber.setVisibility(View.GONE);
			}

			// 回显选择的场景
			List<Integer> list_scene = entity.getScenelink();
			if (list_scene != null && list_scene.size() > 0) {
				scene_numeber.setText(select_notice_1 + list_scene.size() + select_notice_2);
				scene_numeber.setVisibility(View.VISIBLE);
			} else {
				scene_numeber.setVisibility(View.GONE);
			}

			// 回显其他数据
			String schedulename = entity.getSchedulename();
			// Blank values are skipped rather than written, so the view keeps whatever text it
			// already shows.
			if (schedulename != null && schedulename.length() > 0) {
				schedule_name.setText(schedulename);
			}
			int alwaysrun = entity.getAlwaysrun();
			// An alwaysrun of 1 hides both date rows; any other value shows them.
			if (alwaysrun == 1) {
				//全年执行
				whole_year_execute.setImageResource(R.mipmap.ic_blue_open);
				//开始日期和结束日期
				go_to_set_start_day.setVisibility(View.GONE);
				go_to_set_end_day.setVisibility(View.GONE);
			} else {
				whole_year_execute.setImageResource(R.mipmap.ic_blue_close);
				//开始日期和结束日期
				go_to_set_start_day.setVisibility(View.VISIBLE);
				go_to_set_end_day.setVisibility(View.VISIBLE);
			}
			String startdate = entity.getStartdate();
			if (startdate != null && startdate.length() > 0) {
				//"开始日期"
				
				start_day.setText(startdate);
			}
			String enddate = entity.getEnddate();
			if (enddate != null && enddate.length() > 0) {
				//"结束日期"
				
				end_day.setText(enddate);
			}
			String starttime = entity.getStarttime();
			if (starttime != null && starttime.length() > 0) {
				//"时间"
				
				start_time.setText(starttime);
			}
			// 重复是一个集合，但是必须要单独处理，因为数据需要处理成对应的英文不能显示数据
			List<Integer> loopparam = entity.getLoopparam();
			// Day numbers run from 0 for Sunday to 6 for Saturday. If all seven are present,
			// everyDay is shown; otherwise names are appended in that fixed order, each followed
			// by a space, so [5, 1, 3] shows monday, wednesday, friday with a trailing space. A
			// null or empty list shows single.
			if (loopparam != null && loopparam.size() > 0) {
				StringBuilder builder = new StringBuilder();
				if (loopparam.contains(0) && loopparam.contains(1) && loopparam.contains(2) && loopparam.contains(3)
						&& loopparam.contains(4) && loopparam.contains(5) && loopparam.contains(6)) {
					repeat.setText(everyDay);
				} else {
					if (loopparam.contains(0)) {
						builder.append(sunday + " ");
					}
					if (loopparam.contains(1)) {
						builder.append(monday + " ");
					}
					if (loopparam.contains(2)) {
						builder.append(tuesday + " ");
					}
					if (loopparam.contains(3)) {
						builder.append(wednesday + " ");
					}
					if (loopparam.contains(4)) {
						builder.append(thursday + " ");
					}
					if (loopparam.contains(5)) {
						builder.append(friday + " ");
					}
					if (loopparam.contains(6)) {
						builder.append(saturday + " ");
					}
					repeat.setText(builder.toString());
				}
			} else {
				repeat.setText(single);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_back:
			finish();
			break;
		case R.id.add:
			// 判断名称是否为空或重复
			String name = schedule_name.getText().toString();
			try {
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showCenterLong(getString(R.string.pleaseEditTheNameFirst));
					return;
				}
				if(isNameRepeat(name)){
					ToastUtils.showCenterLong(getString(R.string.sceneNameRepeat));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 判断是否选择了全年执行，然后单次重复必须有一个选择
		
			if(!isAlwaysRunCheck()){
				return;
			}
			// 判断是否未选择全年执行，则开始日期和结束日期必须有结束
			if(!isNOAlwaysRunCheck()){
				return;
			}
			
			// When Tools.isAddDpForDevices returns false for the chosen devices, the save stops
			// with no_setting_dps_notice.
			if(!Tools.isAddDpForDevices(porfileBean.getDevlist())){
				ToastUtils.showCenterLong(getString(R.string.no_setting_dps_notice));
				return;
			}
			
			// Create sends db_scheduleadd, and the handler continues from the returned id. Edit
			// shows the loading dialog and starts at the delete step with the existing id.
			if(type!=null&&type.equals("Create")){
				create_timing();
			}else{
				showLoadingDialog();
				delete_timing_task(porfileBean.getScheduleid());
			}
			break;
		case R.id.set_year_open:
			// Flips alwaysrun between 0 and 1 and re-renders, which shows or hides the date rows.
			if (porfileBean != null) {
				if (porfileBean.getAlwaysrun() == 1) {
					porfileBean.setAlwaysrun(0);
				} else {
					porfileBean.setAlwaysrun(1);
				}
			}
			setData(porfileBean);
			break;
		case R.id.go_to_add_device:
			// The device screen is started without a result. It gets the device list through
			// TimingBridge, and onResume re-renders porfileBean when this screen comes back.
			TimingBridge.getInstance().setDevlistBean(porfileBean.getDevlist());
			Intent deviceIntent = new Intent(EditTimingActivity.this, NTimingDeviceEditActivity.class);
			deviceIntent.putExtra("ScheduleID", porfileBean.getScheduleid());
			startActivity(deviceIntent);
			break;
		case R.id.go_to_add_scene:
			Intent sceneIntent = new Intent(EditTimingActivity.this, TimingAddSceneActivity.class);
			// Passing the bean as an Intent extra requires its class to be Serializable or
			// Parcelable.
			sceneIntent.putExtra("PorfileBean", porfileBean);
			startActivityForResult(sceneIntent, add_scene_code);
			break;

		case R.id.go_to_set_start_day:
			// Start and end day use the same picker; only the request code tells their results
			// apart.
			startActivityForResult(new Intent(EditTimingActivity.this, SelectTimeDialog.class), set_start_day_code);
			break;
		case R.id.go_to_set_end_day:
			startActivityForResult(new Intent(EditTimingActivity.this, SelectTimeDialog.class), set_end_day_code);
			break;
		case R.id.go_to_set_start_time:
			Intent timeIntent = new Intent(EditTimingActivity.this, SelectTimingStartTimeDialog.class);
			timeIntent.putExtra("StartTime", start_time.getText().toString());
			startActivityForResult(timeIntent, set_start_tim_code);
			break;
		case R.id.go_to_set_repeat:
			Intent repeatIntent = new Intent(EditTimingActivity.this, TimingSetRepeatActivity.class);
			// 把当前设置的重复状态传递到设置的页面
			List<Integer> loopparam = porfileBean.getLoopparam();
			ArrayList<String> repeatList = new ArrayList<>();
			if (loopparam != null && loopparam.size() > 0) {
				for (Integer code : loopparam) {
					try {
						String codeString = String.valueOf(code);
						repeatList.add(codeString);
					} catch (Exception e) {

					}
				}
			}
			repeatIntent.putStringArrayListExtra("RepeatList", repeatList);
			startActivityForResult(repeatIntent, set_repeat_code);
			break;
		}
	}

	
	/**
	 * 检查是否已经有相同名字的其他定时任务
	 * @param name
	 * @return
	 */
	private boolean isNameRepeat(String name ){
		// A matching name counts only when its schedule id differs from porfileBean's, so an
		// edited schedule can be saved under its own name.
		if(porfileBeanList != null){
			for(int i = 0;i<porfileBeanList.size();i++){
				Schedule.PorfileBean bean = porfileBeanList.get(i);
				if(bean.getSchedulename().equals(name)){
					if(bean.getScheduleid() != porfileBean.getScheduleid()){
						return true;
					}
				}
			}
		}
		return false;
	}

	
	/**
	 * 全年执行中的单次重复必须要选择一个
	 * @return
	 */
	private boolean isAlwaysRunCheck(){
		// Checked only when alwaysrun is 1; a null list and an empty list both fail.
		if(porfileBean.getAlwaysrun()==1){
			List<Integer> list = porfileBean.getLoopparam();
			if(list == null||(list!=null&&list.size()==0)){
				ToastUtils.showCenterLong(getString(R.string.always_run_single_notice));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 没有选择全年执行的话，开始日期和结束日期都必须选择
	 * @return
	 */
	private boolean isNOAlwaysRunCheck(){
		// Checked only when alwaysrun is 0; TextUtils.isEmpty treats null and an empty string
		// alike.
		if(porfileBean.getAlwaysrun()==0){
			String endDate = porfileBean.getEnddate();
			String startDate = porfileBean.getStartdate();
			if(TextUtils.isEmpty(endDate)||TextUtils.isEmpty(startDate)){
				ToastUtils.showCenterLong(getString(R.string.no_always_run_single_notice));
				return false;
			}
		}
		return true;
	}
	
	
	
	
	/**
	 * 删除定时的所有任务
	 * @param mScheduleID
	 */
	private void delete_timing_task(int mScheduleID) {
		// The request names only the schedule id; the device id and scene link are sent as 0.
		DeleteTimingTask deleteTimingTask = new DeleteTimingTask();
		DeleteTimingTask.DbScheduledeltaskBean dbScheduledeltaskBean = new DeleteTimingTask.DbScheduledeltaskBean();
		dbScheduledeltaskBean.setScheduleid(mScheduleID);
		dbScheduledeltaskBean.setDevid(0);
		dbScheduledeltaskBean.setScenelink(0);
		dbScheduledeltaskBean.setModuser(SPUtils.getUserName(MyApplication.context));
		deleteTimingTask.setDb_scheduledeltask(dbScheduledeltaskBean);

		String deleteTimingTaskString = gson.toJson(deleteTimingTask);
		MQClient.getInstance().sendMessage(deleteTimingTaskString);
	}

	
	/**
	 * 创建定时
	 */
	private void create_timing() {
		// The toast shows at once, before any reply. The db_scheduleadd value in the reply becomes
		// the new id in handler.
		Toast.makeText(MyApplication.context, createNewTiming, Toast.LENGTH_SHORT).show();
		CreateTiming createTiming = new CreateTiming();
		CreateTiming.DbScheduleaddBean dbScheduleaddBean = new CreateTiming.DbScheduleaddBean();
		dbScheduleaddBean.setModuser(SPUtils.getUserName(MyApplication.context));
		dbScheduleaddBean.setSchedulename(schedule_name.getText().toString());
		dbScheduleaddBean.setEn(1);
		dbScheduleaddBean.setAlwaysrun(porfileBean.getAlwaysrun());
		dbScheduleaddBean.setStartdate(porfileBean.getStartdate());
		dbScheduleaddBean.setEnddate(porfileBean.getEnddate());
		dbScheduleaddBean.setStarttime(porfileBean.getStarttime());
		dbScheduleaddBean.setLoopmode("week");
		dbScheduleaddBean.setLoopparam(porfileBean.getLoopparam());
		createTiming.setDb_scheduleadd(dbScheduleaddBean);
		MQClient.getInstance().sendMessage(gson.toJson(createTiming));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs before onResume, which re-renders porfileBean again. Results with other codes, or
		// not RESULT_OK, are ignored.
		super.onActivityResult(requestCode, resultCode, data);


		if (requestCode == add_scene_code && resultCode == RESULT_OK) {
			if (data != null) {
				// Null or non-numeric ids are skipped. The scene list is replaced even when it
				// ends up empty, and rendering is left to onResume.
				ArrayList<String> sceneIDList = data.getStringArrayListExtra("SceneIDList");
				List<Integer> list = new ArrayList<>();
				if (sceneIDList != null) {
					for (int i = 0; i < sceneIDList.size(); i++) {
						String sceneID = sceneIDList.get(i);
						if (sceneID != null) {
							try {
								Integer sceneIDInteger = Integer.parseInt(sceneID);
								list.add(sceneIDInteger);
							} catch (Exception ex) {

							}
						}
					}
					porfileBean.setScenelink(list);
				}
			}
		} else if (requestCode == set_start_day_code && resultCode == RESULT_OK) {
			if (data != null) {
				String startYear = data.getStringExtra("Year");
				String startMonth = data.getStringExtra("Month");
				String startDate = data.getStringExtra("Day");
				if (startYear != null && startYear.length() > 0 && startMonth != null && startMonth.length() > 0
						&& startDate != null && startDate.length() > 0) {
					// The parts are joined as year-month-day without padding, exactly as the
					// picker returned each part; if any part is empty, the date stays unchanged.
					porfileBean.setStartdate(startYear + "-" + startMonth + "-" + startDate);
					setData(porfileBean);
				}
			}
		} else if (requestCode == set_end_day_code && resultCode == RESULT_OK) {
			if (data != null) {
				String endYear = data.getStringExtra("Year");
				String endMonth = data.getStringExtra("Month");
				String endDate = data.getStringExtra("Day");
				if (endYear != null && endYear.length() > 0 && endMonth != null && endMonth.length() > 0
						&& endDate != null && endDate.length() > 0) {
					porfileBean.setEnddate(endYear + "-" + endMonth + "-" + endDate);
					setData(porfileBean);
				}
			}
		} else if (requestCode == set_start_tim_code && resultCode == RESULT_OK) {
			if (data != null) {
				String startHour = data.getStringExtra("Hours");
				String startMinute = data.getStringExtra("Minutes");
				if (startHour != null && startHour.length() > 0 && startMinute != null && startMinute.length() > 0) {
					// For example, Hours "8" and Minutes "05" give "8:05".
					porfileBean.setStarttime(startHour + ":" + startMinute);
					setData(porfileBean);
				}
			}
		} else if (requestCode == set_repeat_code && resultCode == RESULT_OK) {
			if (data != null) {
				ArrayList<String> repeatList = data.getStringArrayListExtra("RepeatList");
				if (repeatList != null) {
					List<Integer> list = new ArrayList<>();
					for (int i = 0; i < repeatList.size(); i++) {
						String repeat = repeatList.get(i);
						if (repeat != null) {
							try {
								Integer repeatInt = Integer.parseInt(repeat);
								list.add(repeatInt);
							} catch (Exception ex) {

							}
						}
					}
					// The new list replaces the old one entirely; an empty list makes setData show
					// single.
					porfileBean.setLoopparam(list);
					setData(porfileBean);
				}
			}
		}
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there. Both
	 * message sources post what 0 with the raw JSON string.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				String message = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(message);
					Iterator<String> iterator = jsonObject.keys();
					List<String> keys = new ArrayList<String>();
					// Top-level keys are collected so the step can be chosen by which request the
					// reply answers.
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (key != null) {
							keys.add(key);
						}
					}
					
					// A db_scheduleadd reply carries the new schedule id, and optInt yields 0 when
					// it is not a number. The id is stored in the field, which the local of the
					// same name shadows, before the delete step runs the rest of the chain.
					if(keys.contains("db_scheduleadd")){
						// 创建定时任务返回的ID
						int mTimingID = jsonObject.optInt("db_scheduleadd");
						EditTimingActivity.this.mTimingID = mTimingID;
						// 创建定时任务后自动删除定时任务
						delete_timing_task(mTimingID);
					}else{
						if (keys.contains("db_scheduledeltask")) {
							//代表是删除定时任务的任务删除
							add_timing_task(message);
						} else if (keys.contains("db_scheduleaddtask")) {
							//执行变更名称
							edit_timing_parameter(message);
						} else if (keys.contains("db_scheduleedit") && !message.contains("ok")) {
							dismissLoadingDialog();
						} else if (keys.contains("db_scheduleedit") && message.contains("ok")) {
							// The success toast depends on the mode; both branches close the
							// screen.
							if (type != null && type.equals("Create")) {
								Toast.makeText(MyApplication.context, createTimingSuccessful, Toast.LENGTH_SHORT)
										.show();
								finish();
							} else {
								Toast.makeText(MyApplication.context, changeTimingSuccessful, Toast.LENGTH_SHORT)
										.show();
								finish();
							}
						}
						
						
					}
				} catch (JSONException e) {
					// Unparseable JSON hides the dialog and ends the chain.
					dismissLoadingDialog();
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * The connection, login, error and download callbacks are no-ops; only
	 * onMessageResponseListener feeds the handler.
	 */
	@Override
	public void onConnFailListener() {

	}

	@Override
	public void onConnSuccessListener() {

	}

	@Override
	public void onHostLoginListener(boolean isSuccess, MibeeMessagePacket messagePacket) {

	}

	@Override
	public void onMessageResponseListener(MibeeMessagePacket messagePacket) {
		// Posting to handler moves processing onto the main thread, whatever thread calls this.
		android.os.Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.obj = messagePacket.getMessage();
		handler.sendMessage(msg);
	}

	@Override
	public void onErrorResponseListener(MibeeErrorPacket errorPacket) {

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is passed through MyContextWrapper.wrap before it is attached.
		super.attachBaseContext(MyContextWrapper.wrap(newBase));
	}

	@Override
	public void onTransLoginSuccessListener(MibeeMessagePacket loginPacket) {

	}

	@Override
	public void onDownloadMessageListener(MibeeMessagePacket loginPacket) {

	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
		// super runs the base activity's own handling first; the same message then goes through
		// handler like a client response.
		super.receiveRabbitMQMessageEvent(event);
		android.os.Message message = handler.obtainMessage();
		message.what = 0;
		message.obj = event.getMessage();
		handler.sendMessage(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-renders on every return, which picks up changes from screens that give no result,
		// such as the device editor.
		setData(porfileBean);
	}
	
	
	
	/**
	 * Parses the project's scheduletext into a Schedule off the main thread and keeps its profile
	 * list for isNameRepeat. onPostExecute does nothing, so the list takes effect as soon as
	 * parsing ends.
	 */
	class InitDataAsyn extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ProjectListResponse.Project project = MyApplication.getInstances().getProject();
			String scheduletext = project.getScheduletext();
			// The application must already hold a project. Gson returns null for null or empty
			// text, which leaves porfileBeanList unset.
			Schedule schedule = gson.fromJson(scheduletext, Schedule.class);
			if(schedule!=null){
				porfileBeanList = schedule.getPorfile();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}
	}

}
