/*
 * Switches among three child pages from one radio group. Each page is created on its first
 * selection and after that is only hidden or shown, so it keeps its state while another page is
 * visible. Child fragments are looked up by tag, where TAGS index 0, 1 and 2 mean tools, welfare
 * and insurance.
 */
package com.quameto.mvp.activitys.home.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quameto.R;
import com.quameto.nmvp.insurance.InsuranceFragment;

public class HomeFoundWelfareFragment extends Fragment {

    private static final String[] TAGS = {"tools", "welfare", "insurance"};
    /**
     * -1 means nothing is shown yet, so the first showPage has nothing to hide.
     */
    private int mCurrent = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_found_welfare, container, false);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_found);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the welfare and insurance buttons goes to page 0.
                showPage(checkedId == R.id.rb_welfare ? 1 : checkedId == R.id.rb_insurance ? 2 : 0);
            }
        });
        showPage(0);
        return view;
    }

    private void showPage(int index) {
        // Reselecting the current page commits no transaction.
        if (index == mCurrent) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mCurrent >= 0 && fm.findFragmentByTag(TAGS[mCurrent]) != null) {
            transaction.hide(fm.findFragmentByTag(TAGS[mCurrent]));
        }
        Fragment page = fm.findFragmentByTag(TAGS[index]);
        if (page == null) {
            page = index == 0 ? new HomeFoundFragment() : index == 1 ? new WelfareFragment() : new InsuranceFragment();
            transaction.add(R.id.found_container, page, TAGS[index]);
        } else {
            transaction.show(page);
        }
        // Allowing state loss lets a switch commit even after the host has saved its state.
        transaction.commitAllowingStateLoss();
        mCurrent = index;
    }
}
