/*
 * Pairs a tip view that only receives text with a presenter whose every call is keyed by the same
 * kemu, tip type and qualification flag.
 */
package com.quameto.mvp.activitys.home.exam.toptip;

public interface TipContract {

    interface View2 {
        void setTipText(String tipMsg);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void loadTip(int kemuType, int tipType, boolean isZiGeZheng);

        void refreshTip(int kemuType, int tipType, boolean isZiGeZheng);

        void dismissTip(int kemuType, int tipType, boolean isZiGeZheng);
    }
}
