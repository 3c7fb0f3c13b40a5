package com.quameto.mvp.activitys.home.exam;

import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.home.exam.toptip.TipItemPage;

import java.util.ArrayList;

/** Qualification page (car types 4 and up): practice entries and the tip strip. */
public class ExamZiGeZhengFragment extends BasePageFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> pages = new ArrayList<>();
        pages.add(new ExamHeaderPage(0));
        pages.add(new TipItemPage(1));
        return pages;
    }
}
