/*
 * Shows a bottom-anchored wheel of whole-number settings for one datapoint, headed by a no-action
 * entry, and returns the chosen value as a string. The datapoint arrives as a serialized
 * DatapointBean extra, and its min and max bound the range while its unit is appended to every
 * label. Selecting an item records its label with the unit stripped off. Confirm looks that text
 * up in the parameter list and returns the matching value, or returns the no-action text when
 * nothing was recorded.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SelectMrdqlgRoomSettempDialog extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = MyContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wen_du);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        noAction = MyApplication.context.getString(R.string.noAction);
        setUp = MyApplication.context.getString(R.string.setUp);
        // selecttext starts as the no-action text, so confirming without touching the wheel still
        // has text to look up.
        selecttext = noAction;

        mSelectWenDuLoopView = (LoopView) findViewById(R.id.SelectWenDuLoopView);
        mTextcancel = (TextView) findViewById(R.id.text_cancel);
        mTextMakeSure = (TextView) findViewById(R.id.text_make_sure);
        mTextcancel.setOnClickListener(this);
        mTextMakeSure.setOnClickListener(this);

        mSelectWenDuLoopView.setTextSize(13);
        mSelectWenDuLoopView.setNotLoop();
        mSelectWenDuLoopView.setCurrentPosition(0);


        // getData must run before initItem, which reads datapointBean, and items must be filled
        // before setItems hands them to the wheel.
        getData();
        initItem();
        mSelectWenDuLoopView.setItems(items);

        mSelectWenDuLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selecttext = items.get(index);
                if (selecttext != null && datapointBean != null) {
                    String unit = datapointBean.getUnit();
                    if (unit != null) {
                        if (!unit.isEmpty() && selecttext.contains(unit)) {
                            // Wheel items are dpText plus unit, so the unit is cut off to match a
                            // Parameter's dpText. For example, "25°C" with unit "°C" becomes "25".
                            // split matches the unit literally.
                            String[] split = selecttext.split(Pattern.quote(unit));
                            if (split != null && split.length > 0) {
                                selecttext = split[0];
                            }
                        }
                    }
                }
            }
        });
    }

    LoopView mSelectWenDuLoopView;
    List<String> items = new ArrayList<>();
    TextView mTextcancel, mTextMakeSure;
    String selecttext = null;
    DatapointBean datapointBean = null;

    private void getData() {
        datapointBean = (DatapointBean) getIntent().getSerializableExtra("DataPointBean");
    }

    String noAction;
    String setUp;

    List<Parameter> parameterList = null;

    private void initItem() {
        if (datapointBean != null) {
            String id = datapointBean.getId();
            String min = datapointBean.getMin();
            String max = datapointBean.getMax();
            String unit = datapointBean.getUnit();
            // min and max are parsed as doubles and truncated, so "16.5" becomes 16; a null or
            // non-numeric bound throws.
            parameterList = getParameterList(id, (int) Double.parseDouble(min), (int) Double.parseDouble(max));
            if (parameterList != null) {
                int size = parameterList.size();
                for (int i = 0; i < size; i++) {
                    Parameter parameter = parameterList.get(i);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {
                            if (unit != null) {
                                // Labels are dpText followed by the unit, for example "16" and
                                // "°C" give "16°C", and the selection handler strips the unit
                                // again.
                                items.add(dpText + unit);
                            } else {
                                items.add(dpText);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The no-action entry is added first in every case; then, when id is non-null, one entry is
     * added for each integer from min to max inclusive, labelled with that number. For min 16 and
     * max 18 the list is the no-action entry, 16, 17 and 18.
     */
    private List<Parameter> getParameterList(String id, int min, int max) {
        List<Parameter> parameterList = new ArrayList<>();

        parameterList.add(new Parameter(99, 0, noAction));

        if (id != null) {
            int dpid = Integer.parseInt(id);
            while (min < max + 1) {
                parameterList.add(new Parameter(dpid, min, "" + min));
                min++;
            }
        }

        return parameterList;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both disables the enter and exit animations each time this screen closes,
        // including the closes from onClick.
        overridePendingTransition(0, 0);//第一个是进入的动画，第二个退出的动画
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_cancel) {
            finish();
        } else if (id == R.id.text_make_sure) {
            // Compares the recorded text with each parameter's dpText and returns the matching
            // parameter's dpValue as a string; if nothing matches, no result is set and the screen
            // stays open.
            if (selecttext != null) {
                if (parameterList != null) {
                    int size = parameterList.size();
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = parameterList.get(i);
                        if (parameter != null) {
                            String dpText = parameter.getDpText();
                            if (dpText.equals(selecttext)) {
                                Intent intent = new Intent();
                                intent.putExtra("selecttext", "" + parameter.getDpValue());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }
            } else {
                Intent intent = new Intent();
                // A null selection returns the no-action text itself instead of a value.
                intent.putExtra("selecttext", noAction);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
