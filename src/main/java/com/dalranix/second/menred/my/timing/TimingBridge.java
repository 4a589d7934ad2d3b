package com.dalranix.second.menred.my.timing;

import com.dalranix.second.menred.entity.response.DownloadScene;

import java.util.List;

/**
 * Hands the timing being created or edited between the timing screens (list, create/edit,
 * devices): they all work on the one PorfileBean held here.
 */
public class TimingBridge {
    private static final TimingBridge instance = new TimingBridge();
    private Schedule.PorfileBean porfileBean;
    private List<DownloadScene.PorfileBean.DevlistBean> devlistBean;

    public static TimingBridge getInstance() {
        return instance;
    }

    public Schedule.PorfileBean getPorfileBean() {
        return porfileBean;
    }

    public void setPorfileBean(Schedule.PorfileBean porfileBean) {
        this.porfileBean = porfileBean;
    }

    /** The devices of the timing as they were when its device screen was opened. */
    public void setDevlistBean(List<DownloadScene.PorfileBean.DevlistBean> devlistBean) {
        this.devlistBean = devlistBean;
    }
}
