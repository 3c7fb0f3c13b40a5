/*
 * Holds the grid items and the chosen type. start rebuilds the list from string arrays and hands
 * it to the view. A tap restyles the items in place, then tells the view to refresh. start must
 * run before any tap, because the list is empty until then.
 */
package com.quameto.mvp.activitys.setcartype;

import android.content.res.Resources;

import com.quameto.AppLike;
import com.quameto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the car type grid from car_type_title: the driving licences (ids 1, 2, 3, 0), then the
 * qualifications (4 and up), each group padded to full rows; keeps the selection.
 */
public class SetCarTypePresenter implements SetCarTypeContract.Presenter {

    private static final int COLUMNS = 4;
    private static final int[] LICENCES = {1, 2, 3, 0};

    private final SetCarTypeContract.View mView;
    private final List<SetCarItem> mItems = new ArrayList<>();
    private int mSelectedType;

    public SetCarTypePresenter(SetCarTypeContract.View view, int carType) {
        mView = view;
        mSelectedType = carType;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        Resources res = AppLike.getApp().getResources();
        String[] titles = res.getStringArray(R.array.car_type_title);
        String[] groups = res.getStringArray(R.array.set_car_type_groups);
        mItems.clear();
        // Every title after the first four is a qualification: with 10 titles this gives types 4
        // to 9. car_type_title needs at least four entries.
        int[] qualifications = new int[titles.length - LICENCES.length];
        for (int i = 0; i < qualifications.length; i++) {
            qualifications[i] = LICENCES.length + i;
        }
        addGroup(groups[0], titles, LICENCES);
        addGroup(groups[1], titles, qualifications);
        // The OK button row closes the list.
        mItems.add(new SetCarItem(3, -1, null, 0));
        select(mSelectedType);
        mView.showView(mItems);
    }

    private void addGroup(String title, String[] titles, int[] types) {
        mItems.add(new SetCarItem(2, -1, title, 0));
        for (int type : types) {
            mItems.add(new SetCarItem(1, type, titles[type], R.drawable.set_car_type_icon));
        }
        // Pads the group to full rows. 6 types leave 6 % 4 = 2, so i runs 2 and 3 and adds two
        // blank cells; a multiple of 4 adds none.
        for (int i = types.length % COLUMNS; i > 0 && i < COLUMNS; i++) {
            mItems.add(new SetCarItem(1, -1, null, 0));
        }
    }

    private void select(int type) {
        mSelectedType = type;
        for (SetCarItem item : mItems) {
            // Only cells of the matching type get style 5, so the previous selection loses its
            // style in the same pass.
            item.setStyle(item.getViewType() == 1 && item.getType() == type ? 5 : 1);
        }
    }

    @Override
    public void select(SetCarItem item) {
        select(item.getType());
        mView.refreshAdapter();
    }

    @Override
    public int getSelectedType() {
        return mSelectedType;
    }
}
