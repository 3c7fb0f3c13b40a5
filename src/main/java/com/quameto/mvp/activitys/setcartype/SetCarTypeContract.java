/*
 * Connects the car type grid view to a presenter that builds its items, records taps and reports
 * the chosen type.
 */
package com.quameto.mvp.activitys.setcartype;

import java.util.List;

public interface SetCarTypeContract {

    interface View {
        void showView(List<SetCarItem> alls);

        void setPresenter(Presenter presenter);

        void refreshAdapter();
    }

    interface Presenter {
        void start();

        void select(SetCarItem item);

        int getSelectedType();
    }
}
