/*
 * Supplies the lock data point, looked up by the device's protocol id, to the shared data-point
 * picker, which does all display and sending.
 */
package com.dalranix.second.menred.dialog;

import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.util.Tools;

/**
 * Picks the central HVAC unit's lock setting (SelectMrdqlgCenterDpDialog).
 */
public class SelectMrdqlgCenterLockDialog extends SelectMrdqlgCenterDpDialog {

    @Override
    protected DatapointBean getDataPointBean(int protocolid) {
        return Tools.getMrdqlgCenterLockDataPointBean(protocolid);
    }
}
