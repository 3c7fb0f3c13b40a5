package com.quameto.mvp.activitys.jxdetail;

import com.quameto.mvp.model.bean.TrainAddrBean;

import java.util.List;

/**
 * Pairs a view that shows training grounds and takes its presenter with a presenter that loads
 * them for a jxid.
 */
public interface TrainAddrContract {
    interface View {
        void showTrainAddr(List<TrainAddrBean> addrs);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void loadTrainAddr(String jxid);
    }
}
