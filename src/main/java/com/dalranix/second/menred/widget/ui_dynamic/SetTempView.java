/*
 * Shows the element's name and the data point's value, formatted with DataUtils.decimalFormat and
 * followed by its unit. Both buttons share one click handler that tells them apart by view id and
 * sends the stepped value.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;

import java.math.BigDecimal;

/**
 * The set temperature of the element's data point with a minus and a plus button: each sends the
 * value one step lower or higher, kept within the data point's min and max.
 */
public class SetTempView extends DynamicView implements View.OnClickListener {

    public SetTempView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_set_temp, this);
        TextView name_text = findViewById(R.id.name_text);
        TextView value_text = findViewById(R.id.value_text);
        View temp_minus = findViewById(R.id.temp_minus);
        View temp_plus = findViewById(R.id.temp_plus);
        addNeedOperateView(temp_minus);
        addNeedOperateView(temp_plus);
        temp_minus.setOnClickListener(this);
        temp_plus.setOnClickListener(this);
        name_text.setText(getName());
        if (mDp != null) {
            value_text.setText(DataUtils.getDataStr(mDp.getData(), DataUtils.decimalFormat) + mDp.getUnit());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a current value there is nothing to step from, so the tap is ignored.
        if (mDp == null || mDp.getData() == null) {
            return;
        }
        // A null step means 1. The step goes through toString, so a step of 0.5 becomes exactly
        // 0.5 as a BigDecimal.
        BigDecimal step = mDp.getStep() == null ? BigDecimal.ONE : new BigDecimal(mDp.getStep().toString());
        double value = Double.parseDouble(mDp.getData().toString());
        // BigDecimal arithmetic avoids binary rounding: 0.1 plus a step of 0.2 gives 0.3, with no
        // trailing digits.
        value = (v.getId() == R.id.temp_plus ? BigDecimal.valueOf(value).add(step) : BigDecimal.valueOf(value).subtract(step)).doubleValue();
        // Clamps to the range: with max 30 and step 1, plus at 29.5 gives 30.5, which is cut to
        // 30. Minus is bounded the same way by min.
        value = Math.max(mDp.getMin(), Math.min(mDp.getMax(), value));
        sendDataToMQ(mDevice.getDeviceid(), mDp.getDpid(), value);
    }
}
