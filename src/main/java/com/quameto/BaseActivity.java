/*
 * Wraps every subclass layout under a title bar. setContentView(int) inflates the layout and
 * forwards it to setContentView(View), so both paths place the view below the core_title_bar
 * content. The title comes from getSubTitle through setTitle, whose onTitleChanged callback keeps
 * the bar's text in sync afterwards. The back button calls the activity's onClick first, then
 * onBackPressed unless the activity is already finishing.
 */
package com.quameto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题栏的界面：标题栏（返回、标题、右侧按钮）在上，getContentResId 的布局在下。
 * 顺序：getIntentData → setContentView → afterOnCreate。
 */
public abstract class BaseActivity extends SuperBaseActivity implements View.OnClickListener {
    protected Context mContext;
    private TextView mTitleView;
    private TextView mBtnRight;

    protected abstract String getSubTitle();

    protected abstract int getContentResId();

    protected abstract void afterOnCreate();

    protected void getIntentData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so SuperBaseActivity's status-bar colouring happens before
        // any content exists.
        super.onCreate(savedInstanceState);
        mContext = this;
        // Intent data is read before setContentView, so getContentResId and getSubTitle, both
        // called there, can depend on it.
        getIntentData();
        setContentView(getContentResId());
        afterOnCreate();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the layout root's own layout params are dropped;
        // setContentView(View) supplies new ones.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.core_title_bar, null);
        // Height 0 with weight 1 makes the page fill all the space below the title bar.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        mTitleView = (TextView) root.findViewById(R.id.tv_base_title);
        mBtnRight = (TextView) root.findViewById(R.id.btn_base_right);
        // setTitle fires onTitleChanged, which updates mTitleView now that it has just been found.
        setTitle(getSubTitle());
        mTitleView.setText(getTitle());
        root.findViewById(R.id.rl_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 子类可在 onClick 里处理返回键；没处理就按返回
                BaseActivity.this.onClick(v);
                // If the subclass's onClick already called finish, isFinishing is true and
                // onBackPressed is skipped, so the page is not closed twice.
                if (!isFinishing()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // onTitleChanged can run before setContentView has found the title view, hence the null
        // check.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** 标题栏背景色（颜色资源） */
    public void setActionBarBackgroundColor(int colorRes) {
        ((View) mTitleView.getParent()).setBackgroundColor(getResources().getColor(colorRes));
    }

    /** 标题栏右侧按钮，默认隐藏 */
    protected TextView getBtnRight() {
        // Calling this getter makes the right button visible as a side effect.
        mBtnRight.setVisibility(View.VISIBLE);
        return mBtnRight;
    }

    @Override
    public void onClick(View v) {
    }
}
