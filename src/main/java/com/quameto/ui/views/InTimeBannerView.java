package com.quameto.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.quameto.nmvp.banner.ComMixAdBanner;

/** The banner under the practice screens: a mix banner for the ad position and the car type. */
public class InTimeBannerView extends FrameLayout {
    private final ComMixAdBanner mBanner;
    private final boolean mAutoStart;
    private final int mPosition;

    public InTimeBannerView(Context context, boolean autoStart, int position) {
        super(context);
        mAutoStart = autoStart;
        mPosition = position;
        mBanner = new ComMixAdBanner(context);
        addView(mBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Asks for the banner of this car type; starts it when auto start is on. */
    public void setCarType(int carType) {
        mBanner.setBannerType("exercise_" + mPosition + "_" + carType);
        if (mAutoStart) {
            mBanner.startBanner();
        }
    }
}
