/*
 * Shows the seven weekdays as a tappable list so the user can pick which days a timer repeats, and
 * hands the choice back to the calling screen. The caller passes the already chosen days in the
 * "RepeatList" extra as index strings "0" (Sunday) to "6" (Saturday). Those strings turn on the
 * matching Bean flags in beanList, a list the activity shares with the adapter. Each tap on a row
 * flips its flag in that shared list. Pressing the back view or the hardware back key turns the
 * set flags into index strings again, returns them with RESULT_OK and closes the screen.
 */
package com.dalranix.second.menred.my.timing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

import java.util.ArrayList;
import java.util.List;

/**
 *类功能：重复界面
 */
public class TimingSetRepeatActivity extends AppCompatActivity implements View.OnClickListener {

    ListView list_view;//显示列表
    /**
     * Position in this list is the day code used in both the incoming and returned extras: 0 is
     * Sunday through 6 is Saturday.
     */
    List<Bean> beanList = new ArrayList<>();//一周七天的选择数据

    String everySunday;//每周日
    String everySaturday;//每周六
    String everyFriday;//每周五
    String everyThursday;//每周四
    String everyWednesday;//每周三
    String everyTuesday;//每周二
    String everyMonday;//每周一
    private TimingSetRepeatAdapter timingSetRepeatAdapter;
    /**
     * Stays null when the caller sends no "RepeatList" extra; then every day starts unselected.
     */
    ArrayList<String> repeat_list = null;

    View relativeLayout_back;//返回按钮

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.timing_set_repeat_activity);

        // initView must run before initListener, which sets a listener on the view it looks up,
        // and initData must run before the Beans below read the day labels.
        initView();

        initListener();

        initData();

        // Beans are added Sunday first so list position matches the day code, e.g. "1" selects
        // Monday.
        Bean bean0 = new Bean(everySunday,false);
        Bean bean1 = new Bean(everyMonday,false);
        Bean bean2 = new Bean(everyTuesday,false);
        Bean bean3 = new Bean(everyWednesday,false);
        Bean bean4 = new Bean(everyThursday,false);
        Bean bean5 = new Bean(everyFriday,false);
        Bean bean6 = new Bean(everySaturday,false);

        beanList.add(bean0);
        beanList.add(bean1);
        beanList.add(bean2);
        beanList.add(bean3);
        beanList.add(bean4);
        beanList.add(bean5);
        beanList.add(bean6);

        // Each day is matched by exact string, so ["0","6"] preselects Sunday and Saturday, while
        // entries such as "7" or " 1" match nothing and are ignored.
        try{
            if(repeat_list != null && repeat_list.size() >= 1){
                if(repeat_list.contains("0")){
                    Bean bean_day = beanList.get(0);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("1")){
                    Bean bean_day = beanList.get(1);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("2")){
                    Bean bean_day = beanList.get(2);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("3")){
                    Bean bean_day = beanList.get(3);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("4")){
                    Bean bean_day = beanList.get(4);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("5")){
                    Bean bean_day = beanList.get(5);
                    bean_day.setSelect_state(true);
                }
                if(repeat_list.contains("6")){
                    Bean bean_day = beanList.get(6);
                    bean_day.setSelect_state(true);
                }
            }
        }catch (Exception e){

        }
        // The adapter keeps this same list instance, so its toggles are what saveData later reads.
        timingSetRepeatAdapter =new TimingSetRepeatAdapter(beanList);
        list_view.setAdapter(timingSetRepeatAdapter);
    }

    private void initData() {
        //已选择的重复日
        repeat_list = getIntent().getStringArrayListExtra("RepeatList");

        //显示是英文或者中文
        everySunday = MyApplication.context.getString(R.string.everySunday);
        everySaturday = MyApplication.context.getString(R.string.everySaturday);
        everyFriday = MyApplication.context.getString(R.string.everyFriday);
        everyThursday = MyApplication.context.getString(R.string.everyThursday);
        everyWednesday = MyApplication.context.getString(R.string.everyWednesday);
        everyTuesday = MyApplication.context.getString(R.string.everyTuesday);
        everyMonday = MyApplication.context.getString(R.string.everyMonday);
    }

    private void initListener() {
        //返回
        relativeLayout_back.setOnClickListener(this);
    }

    private void initView() {
        list_view = (ListView) findViewById(R.id.list_view);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
    }

    @Override
    public void onClick(View v) {
        // The back view is the only click target this activity registers itself; row taps are
        // handled inside the adapter.
        switch (v.getId()){
            case R.id.relativeLayout_back://返回保存数据
                saveData();
                break;
        }
    }

    /**
     * Scans the adapter's list in order and adds the position of each selected day, so Monday and
     * Friday selected gives ["1","5"], and nothing selected gives an empty list, never null.
     */
    private void saveData() {
        Intent it = new Intent();
        ArrayList<String> mList = new ArrayList<String>();

        // The adapter is null only before onCreate has created it; an empty result is returned
        // then.
        if(timingSetRepeatAdapter != null) {
            List<Bean> mbeanList = timingSetRepeatAdapter.getBeanList();
            if(mbeanList != null){
                for(int i=0 ; i<mbeanList.size() ; i++){
                    Bean mBean = mbeanList.get(i);
                    if(mBean != null && mBean.getSelect_state()){
                        mList.add(String.valueOf(i));
                    }
                }
            }
        }
        it.putStringArrayListExtra("RepeatList",mList);
        // The result must be set before finish so the caller receives it.
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not run; saveData
        // finishes the activity itself.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveData();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 类功能：显示列表Adapter
     */
    public class TimingSetRepeatAdapter extends BaseAdapter {
        /**
         * The constructor replaces this initial empty list with the list it is given.
         */
        List<Bean> beanList= new ArrayList<>();//所有的数据
        public TimingSetRepeatAdapter(List<Bean> beanList){
            this.beanList = beanList;
        }

        public List<Bean> getBeanList() {
            return beanList;
        }

        public void setBeanList(List<Bean> beanList) {
            this.beanList = beanList;
        }

        @Override
        public int getCount(){
            // Guards against a null list passed to the constructor or setBeanList.
            return beanList != null ? beanList.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return beanList != null ? beanList.get(arg0) : null;
        }

        @Override
        public long getItemId(int arg0){
            // Row id is simply the position, which is also the day code.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // click listener is bound to the Bean at its position.
            View view = View.inflate(TimingSetRepeatActivity.this, R.layout.timing_set_repeat_item,null);

            TextView functionname = (TextView) view.findViewById(R.id.functionname); //星期名称
            final ImageView blue_circle_chuang_lian = (ImageView) view.findViewById(R.id.blue_circle_chuang_lian);//小圆点

            final Bean bean = beanList.get(position);
            if(bean != null){
                if(bean.getDay() != null){
                    functionname.setText(bean.getDay());
                }
                // INVISIBLE rather than GONE keeps the dot's space, so row layout does not shift
                // when a day is toggled.
                if(bean.getSelect_state()){
                    blue_circle_chuang_lian.setVisibility(View.VISIBLE);
                }else{
                    blue_circle_chuang_lian.setVisibility(View.INVISIBLE);
                }
            }

            if (view != null){
                // Flips the Bean's flag and calls notifyDataSetChanged so the list redraws and the
                // dot shows or hides.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getSelect_state()){
                            bean.setSelect_state(false);
                            TimingSetRepeatAdapter.this.notifyDataSetChanged();
                        }else{
                            bean.setSelect_state(true);
                            TimingSetRepeatAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            return view;
        }
    }



    /**
     * One weekday row: its display label and whether it is chosen.
     */
    private class Bean{
        String day = "";//星期名称
        /**
         * A boxed Boolean; getSelect_state is unboxed in conditions, so it relies on callers
         * passing a non-null value, as every construction here does with false.
         */
        Boolean select_state = false;//状态

        public Bean(String day,Boolean select_state){
            this.day = day;
            this.select_state = select_state;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public Boolean getSelect_state() {
            return select_state;
        }

        public void setSelect_state(Boolean select_state) {
            this.select_state = select_state;
        }
    }
}
