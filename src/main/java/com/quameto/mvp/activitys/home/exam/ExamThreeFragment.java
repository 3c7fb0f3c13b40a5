/*
 * Builds the kemu 3 page list in display order: the header, which for kemu 3 hides every entry and
 * keeps only its title, then the kemu 3 tip strip and video list.
 */
package com.quameto.mvp.activitys.home.exam;

import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.home.exam.toptip.TipItemPage;
import com.quameto.mvp.activitys.home.exam.video.VideoBasePage;

import java.util.ArrayList;

/** 科目三: tip strip and the kemu's videos. */
public class ExamThreeFragment extends BasePageFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> pages = new ArrayList<>();
        pages.add(new ExamHeaderPage(3));
        pages.add(new TipItemPage(3));
        pages.add(new VideoBasePage(3));
        return pages;
    }
}
