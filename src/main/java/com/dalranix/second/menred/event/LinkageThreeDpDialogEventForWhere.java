/*
 * Bundles one comparison on a data point for the where side: the index of an entry in a list named
 * like the if side's, the data-point index, an operator string and a double value. It can also
 * carry a list of DplistBean items, which only the longer constructor fills. Every field is
 * package-private and can be changed through its setter after construction.
 */
package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;

import java.io.Serializable;
import java.util.List;

public class LinkageThreeDpDialogEventForWhere implements Serializable {

    int ifListBeanIndex;
    int dpIndex;
    String operator;
    /**
     * Kept as a double, so whole and fractional comparison values share one field.
     */
    double data;
    List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> list;

    public LinkageThreeDpDialogEventForWhere(List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> list, int ifListBeanIndex, int dpIndex, String operator, double data) {
        this.list = list;
        this.ifListBeanIndex = ifListBeanIndex;
        this.dpIndex = dpIndex;
        this.operator = operator;
        this.data = data;
    }

    /**
     * Leaves list null, so getList returns null for events built this way unless setList is
     * called.
     */
    public LinkageThreeDpDialogEventForWhere(int ifListBeanIndex, int dpIndex, String operator, double data) {
        this.ifListBeanIndex = ifListBeanIndex;
        this.dpIndex = dpIndex;
        this.operator = operator;
        this.data = data;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }

    public List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> getList() {
        return list;
    }

    public void setList(List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> list) {
        this.list = list;
    }

    public int getIfListBeanIndex() {
        return ifListBeanIndex;
    }

    public void setIfListBeanIndex(int ifListBeanIndex) {
        this.ifListBeanIndex = ifListBeanIndex;
    }

    public int getDpIndex() {
        return dpIndex;
    }

    public void setDpIndex(int dpIndex) {
        this.dpIndex = dpIndex;
    }
}
