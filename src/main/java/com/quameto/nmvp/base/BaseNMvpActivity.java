/*
 * Hosts one Fragment chosen by class name. The static starters put the class name, an optional
 * title and an optional argument bundle into the intent. On creation, the activity instantiates
 * that class into a FrameLayout it builds itself. The title feeds getSubTitle, and activity
 * results for requests not started by a fragment are passed on to the hosted fragment.
 */
package com.quameto.nmvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.quameto.BaseActivity;
import com.quameto.R;

/** 通用容器界面：按类名创建一个 Fragment 放进来，可带标题和参数 */
public class BaseNMvpActivity extends BaseActivity {
    static final String EXTRA_FRAGMENT = "mvp_fragment";
    static final String EXTRA_TITLE = "mvp_title";
    static final String EXTRA_ARGS = "mvp_args";

    public static void startMvpActivit(Context context, Class<? extends Fragment> fragment) {
        startMvpActivit(context, fragment, null, null);
    }

    public static void startMvpActivit(Context context, Class<? extends Fragment> fragment, Bundle args) {
        startMvpActivit(context, fragment, null, args);
    }

    public static void startMvpActivit(Context context, Class<? extends Fragment> fragment, String title, Bundle args) {
        context.startActivity(buildIntent(context, BaseNMvpActivity.class, fragment, title, args));
    }

    /**
     * Shared with subclasses through host. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity.
     */
    static Intent buildIntent(Context context, Class<?> host, Class<? extends Fragment> fragment, String title, Bundle args) {
        Intent intent = new Intent(context, host);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected String getSubTitle() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title == null ? "" : title;
    }

    @Override
    protected int getContentResId() {
        // No layout resource; setContentView below supplies the view instead.
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the given id and installs a bare container, whose id afterOnCreate and
        // onActivityResult look up.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.mvp_fragment_container);
        setContentView(container);
    }

    /** Pages start screens through the activity (CommentPage's login): hand their results on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mvp_fragment_container);
        // The support FragmentActivity marks requests started by a fragment in the upper 16 bits
        // and delivers those results itself. Only plain activity request codes are forwarded here,
        // so no result arrives twice.
        if (requestCode >> 16 == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void afterOnCreate() {
        // After recreation the FragmentManager restores the fragment, and adding another one here
        // would stack two.
        if (getSupportFragmentManager().findFragmentById(R.id.mvp_fragment_container) != null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                getIntent().getBundleExtra(EXTRA_ARGS));
        // commitNow attaches the fragment before afterOnCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.mvp_fragment_container, fragment).commitNow();
    }
}
