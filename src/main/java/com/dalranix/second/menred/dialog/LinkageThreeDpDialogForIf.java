/*
 * Activity that shows a three-wheel picker for one condition. The first wheel lists the data
 * points from the LinkageThreeDpDialogEventForIf intent extra, the second lists comparison
 * operators and the third lists allowed values. getBasicValue reads the incoming point, operator
 * and value, fills the wheel lists through getSecondValues and getThirdValues, and sets the
 * selectedIndex fields, so onCreate calls it before loading the LoopViews. Changing the first
 * wheel rebuilds the other two lists. Confirm maps the picked labels back to an operator symbol
 * and a number, posts a new event on the default EventBus carrying the same ifListBeanIndex, and
 * finishes; cancel just finishes.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.event.LinkageThreeDpDialogEventForIf;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class LinkageThreeDpDialogForIf extends AppCompatActivity implements View.OnClickListener {

    LoopView mYearLoopView;
    LoopView mMonthLoopView;
    LoopView mDayLoopView;
    TextView mTextMakeSure;
    TextView mTextCancel;

    String mSelectYear = "";
    String mSelectMonth = "";
    String mSelectDay = "";

    /**
     * oneValues holds each point's desc in list order, so a first-wheel position is also an index
     * into dplistBeanList.
     */
    List<String> oneValues = new ArrayList<>();
    List<String> secondValues = new ArrayList<>();
    List<String> thirdValues = new ArrayList<>();
    /**
     * Raw enum values kept parallel to thirdValues and filled only for type 1 points; onClick
     * reads the picked value from here, not from the label.
     */
    List<Integer> thirdValues_Index = new ArrayList<>();

    /**
     * Operator label lists are built once in getBasicValue; secondValues is pointed at one of them
     * rather than copied.
     */
    List<String> secondEnumList = new ArrayList<>();
    List<String> secondNumList = new ArrayList<>();
    private List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList;
    private String becomes;
    private String moreThan;
    private String lessThan;
    private String equal;
    private String notEqualTo;
    /**
     * Sent back unchanged in the confirm event so the receiver knows which condition entry was
     * edited.
     */
    int ifListBeanIndex;
    /**
     * Initial wheel positions found in getBasicValue; they default to 0, and the first-wheel
     * listener leaves them unchanged.
     */
    private int selectedIndex1;
    private int selectedIndex2;
    private int selectedIndex3;

    @Override
    protected void attachBaseContext(Context context) {
        // The base context becomes the one MyContextWrapper.wrap returns before the activity reads
        // any resource.
        super.attachBaseContext(MyContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.linkage_three_dp_dialog);
        // Must run before the setItems calls below, because it fills the lists and the
        // selectedIndex fields they use.
        getBasicValue();

        mYearLoopView = findViewById(R.id.YearLoopView);
        mMonthLoopView = findViewById(R.id.MonthLoopView);
        mDayLoopView = findViewById(R.id.DayLoopView);


        mYearLoopView.setNotLoop();
        mMonthLoopView.setNotLoop();
        mDayLoopView.setNotLoop();



        mYearLoopView.setScaleY(1.3f);
        mMonthLoopView.setScaleY(1.3f);
        mDayLoopView.setScaleY(1.3f);

        mDayLoopView.setTextSize(15);
        mMonthLoopView.setTextSize(15);
        mYearLoopView.setTextSize(15);

        mYearLoopView.setItems(oneValues);//载入一波数据
        // Each setCurrentPosition comes after its setItems so the position refers to the list just
        // loaded.
        mYearLoopView.setCurrentPosition(selectedIndex1);
        mMonthLoopView.setItems(secondValues);
        mMonthLoopView.setCurrentPosition(selectedIndex2);
        mDayLoopView.setItems(thirdValues);
        mDayLoopView.setCurrentPosition(selectedIndex3);


        mYearLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An empty operator text and a null value leave selectedIndex2 and selectedIndex3
                // as they are; the other wheels just get the lists for the new point.
                getSecondValues(index, "");
                getThirdValues(index, null);

                mMonthLoopView.setItems(secondValues);
                mDayLoopView.setItems(thirdValues);

            }
        });

        mTextMakeSure = findViewById(R.id.TextMakeSure);
        mTextCancel = findViewById(R.id.TextCancel);

        mTextCancel.setOnClickListener(this);
        mTextMakeSure.setOnClickListener(this);


    }

    private void getBasicValue() {
        // onClick and operToStr compare against these same strings, so the labels shown and the
        // labels matched come from one source.
        becomes = MyApplication.context.getString(R.string.becomes);
        moreThan = MyApplication.context.getString(R.string.moreThan);
        lessThan = MyApplication.context.getString(R.string.lessThan);
        equal = MyApplication.context.getString(R.string.equal);
        notEqualTo = MyApplication.context.getString(R.string.notEqualTo);


        secondEnumList.add(becomes);
        secondNumList.add(moreThan);
        secondNumList.add(lessThan);
        secondNumList.add(equal);
        secondNumList.add(notEqualTo);

        Intent intent = getIntent();
        // The extra must be present; without it the event is null and getList throws.
        LinkageThreeDpDialogEventForIf linkageThreeDpDialogEventForIf = (LinkageThreeDpDialogEventForIf) intent.getSerializableExtra("LinkageDialogData");

        dplistBeanList = linkageThreeDpDialogEventForIf.getList();
        ifListBeanIndex = linkageThreeDpDialogEventForIf.getIfListBeanIndex();

        int dpIndex = linkageThreeDpDialogEventForIf.getDpIndex();
        String operator = linkageThreeDpDialogEventForIf.getOperator();
        // data is a primitive that is boxed when passed to getThirdValues, so the preselect path
        // always compares values; only the listener and the fallback pass null.
        double data = linkageThreeDpDialogEventForIf.getData();


        // If no dpid matches dpIndex, position 0 is shown with its Month and Day lists. If several
        // match, the last one wins.
        for (int i = 0; i < dplistBeanList.size(); i++) {
            LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = dplistBeanList.get(i);
            oneValues.add(dplistBean.getDesc());
            if (dplistBean.getDpid() == dpIndex) {
                selectedIndex1 = i;
                getSecondValues(selectedIndex1, operToStr(operator, dplistBean.getType()));
                getThirdValues(selectedIndex1, data);
            }
        }
        // Runs only when no dpid matched, because a match always fills secondValues with a
        // non-empty operator list.
        if (secondValues.isEmpty() && !dplistBeanList.isEmpty()) {
            getSecondValues(0, "");
            getThirdValues(0, null);
        }



    }


    /**
     * Rebuilds thirdValues for the point at OneFirstId and, when equleValue is given, sets
     * selectedIndex3 to the matching entry, with the last match winning. Non-enum points step
     * through min up to, but not including, max. Example: min 16, max 18, step 0.5 and unit "℃"
     * give 16.0℃, 16.5℃, 17.0℃ and 17.5℃, leaving out 18 because the test is i < max.
     */
    private void getThirdValues(int OneFirstId, Double equleValue) {
        thirdValues.clear();
        thirdValues_Index.clear();
        LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = dplistBeanList.get(OneFirstId);
        if (dplistBean.getType() == 1) {
            String text = dplistBean.getText();
            String values = dplistBean.getValues();
            // A null text leaves both lists empty.
            if (text != null) {
                try {
                    JSONArray textObject = new JSONArray(text);
                    JSONArray valuesObject = new JSONArray(values);
                    for (int i = 0; i < textObject.length(); i++) {
                        String m = (String) textObject.get(i);
                        thirdValues.add(m);
                        // Each values entry must be a JSON integer for this cast. An entry missing
                        // from values raises JSONException, which ends the loop and keeps the
                        // pairs already added.
                        thirdValues_Index.add((int) valuesObject.get(i));
                        if(equleValue!= null && equleValue.intValue() == (int) valuesObject.get(i)){
                            selectedIndex3 = i;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            int index = 0;
            double min = dplistBean.getMin();
            double max = dplistBean.getMax();
            double step = dplistBean.getStep();
            for (double i = min; i < max; i += step) {
                // Four-place rounding removes drift from repeated addition. For example, 0.1 added
                // three times is 0.30000000000000004, which is shown as 0.3.
                double v = new BigDecimal(i).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                String unit = dplistBean.getUnit();
                // Units longer than two characters are left off the label; onClick strips the
                // suffix with the same test, so the two checks must match.
                if(!TextUtils.isEmpty(unit) && unit.length() <= 2){
                    thirdValues.add(String.valueOf(v) + unit);
                }else{
                    thirdValues.add(String.valueOf(v));
                }
                if(equleValue!= null && IsEqual(v,equleValue)){
                    selectedIndex3 = index;
                }
                index ++;
            }
        }

    }

    /**
     * A tolerance of 1e-6 absorbs small differences between the stored value and the rounded wheel
     * entry.
     */
    boolean IsEqual(double a, double b){
        double res = a - b;
        if(Math.abs(res)<0.000001){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Chooses the enum or numeric operator list by type and, for a non-empty operText, sets
     * selectedIndex2 to its position; with no match the index keeps its old value.
     */
    private void getSecondValues(int OneFirstId, String operText) {
        LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = dplistBeanList.get(OneFirstId);
        if (dplistBean.getType() == 1) {
            secondValues = secondEnumList;
        } else {
            secondValues = secondNumList;
        }
        if(!TextUtils.isEmpty(operText)){
            for (int i = 0; i < secondValues.size(); i++) {
                String s = secondValues.get(i);
                if(s.equals(operText)){
                    selectedIndex2 = i;
                }
            }
        }
    }





    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Splits "h:m:s" and uses each number directly as a wheel position. Input without exactly
     * three parts is ignored, and a non-numeric part throws NumberFormatException.
     */
    private void setTime(String time) {
        if(time != null){
            String[] split = time.split(":");
            if(split!=null && split.length == 3){
                int hour = Integer.parseInt(split[0]);
                int min = Integer.parseInt(split[1]);
                int second = Integer.parseInt(split[2]);

                mYearLoopView.setCurrentPosition(hour);
                mMonthLoopView.setCurrentPosition(min);
                mDayLoopView.setCurrentPosition(second);
            }
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TextCancel:
                finish();
                break;
            case R.id.TextMakeSure:
                // These positions index the current lists, which the first-wheel listener keeps
                // matched to the selected point.
                int oneIndex = mYearLoopView.getSelectedItem();
                int secondIndex = mMonthLoopView.getSelectedItem();
                int thirdIndex = mDayLoopView.getSelectedItem();
                LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = dplistBeanList.get(oneIndex);

                if (dplistBean.getType() == 1) {
                    // Enum points always post "=" with the raw integer from thirdValues_Index,
                    // whatever the operator wheel shows.
                    EventBus.getDefault().post(new LinkageThreeDpDialogEventForIf(ifListBeanIndex,oneIndex,"=", Double.valueOf(thirdValues_Index.get(thirdIndex))));
                }else{
                    String operatorText = secondValues.get(secondIndex);
                    // Starts as "=", so a label matching none of the four still means equality.
                    String operator = "=";
                    if(operatorText.equals(equal)){
                        operator = "=";
                    }
                    if(operatorText.equals(moreThan)){
                        operator = ">";
                    }
                    if(operatorText.equals(lessThan)){
                        operator = "<";
                    }
                    if(operatorText.equals(notEqualTo)){
                        operator = "!=";
                    }

                    String unit = dplistBean.getUnit();
                    String value = thirdValues.get(thirdIndex);
                    if(!TextUtils.isEmpty(unit) && unit.length() <= 2){
                        // Removes the unit by its length; for example, "25.5℃" with unit "℃"
                        // becomes "25.5" before Double.valueOf.
                        value = value.substring(0,value.length()-unit.length());
                    }
                    // oneIndex is the position in dplistBeanList, not the dpid that getBasicValue
                    // matched against.
                    EventBus.getDefault().post(new LinkageThreeDpDialogEventForIf(ifListBeanIndex,oneIndex,operator, Double.valueOf(value)));
                }
                finish();
                break;
        }


    }

    /**
     * Reverses onClick's mapping. Type 1 always gives becomes, and "=", ">" and "<" map to their
     * labels. Any other text, including "!=", gives notEqualTo. operator must be non-null for
     * non-enum types.
     */
    private String operToStr(String operator, int type) {
        if(type == 1){//枚举
            return becomes;
        }else{
            if(operator.equals("=")){
                return equal;
            }
            if(operator.equals(">")){
                return moreThan;
            }
            if(operator.equals("<")){
                return lessThan;
            }
            return notEqualTo;
        }

    }
}
