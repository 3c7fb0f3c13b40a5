/*
 * Turns an Action's pagetype into a screen: web gets the web screen with url and title, jxdetail
 * starts the school detail through the MVP base with the id as school_id, settype opens car type
 * setup, and anything else goes home.
 */
package com.quameto.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quameto.bean.Action;
import com.quameto.mvp.activitys.jxdetail.SchoolDetailFragment;
import com.quameto.mvp.activitys.setcartype.SetCarTypeActivity;
import com.quameto.nmvp.base.BaseNMvpActivity;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.WebViewNormalActivity;

/** Opens the screen an Action names; an unknown page type opens the home screen. */
public class ActionLauncher {

    public static void launch(Context context, Action action) {
        // A null action starts nothing.
        if (action == null) {
            return;
        }
        // Null becomes an empty string, so switching on it cannot throw and the default branch is
        // taken.
        String type = action.getPagetype() == null ? "" : action.getPagetype();
        Intent intent;
        switch (type) {
            case "web":
                intent = new Intent(context, WebViewNormalActivity.class);
                intent.putExtra("url", action.getUrl());
                intent.putExtra("title", action.getTitle());
                intent.putExtra("isLoacal", false);
                break;
            case "jxdetail":
                Bundle bundle = new Bundle();
                bundle.putLong("school_id", action.getId());
                BaseNMvpActivity.startMvpActivit(context, SchoolDetailFragment.class, bundle);
                // Returns here because this branch builds no Intent, so the shared start below
                // would have nothing to launch.
                return;
            case "settype":
                intent = new Intent(context, SetCarTypeActivity.class);
                break;
            default:
                intent = new Intent(context, NewHomeActivity.class);
                break;
        }
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // keeps the new screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
