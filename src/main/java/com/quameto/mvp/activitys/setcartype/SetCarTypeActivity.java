/*
 * Hosts a SetCarTypeFragment under the subtitle 题库类型 and hands the launching Intent's extras to it
 * as arguments, so flags such as is_from_guid reach the fragment.
 */
package com.quameto.mvp.activitys.setcartype;

import com.quameto.BaseActivity;
import com.quameto.R;

public class SetCarTypeActivity extends BaseActivity {

    @Override
    protected String getSubTitle() {
        return "题库类型";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_set_car_type;
    }

    @Override
    protected void afterOnCreate() {
        SetCarTypeFragment fragment = new SetCarTypeFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.set_car_type_content_fl, fragment)
                .commitAllowingStateLoss();
    }

}
