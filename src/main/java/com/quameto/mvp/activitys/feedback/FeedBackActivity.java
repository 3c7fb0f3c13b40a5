/*
 * Lets the user send feedback about a scene fetched from feedback/scene. After creation the scene
 * request fills in a title and one radio button per feedback type. submit then posts the scene's
 * ids, the checked type and the typed text to feedback/submit, closing the screen with a thank-you
 * toast on success or toasting the error message on failure. Submitting does nothing until the
 * scene has arrived.
 */
package com.quameto.mvp.activitys.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quameto.BaseActivity;
import com.quameto.R;
import com.quameto.common.model.NetWorkModel;
import com.quameto.mvp.model.bean.FeedBackScene;
import com.quameto.mvp.model.bean.FeedBackType;
import com.quameto.utils.UtilsToast;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    /**
     * Set by showScene; it stays null until the scene request succeeds, and submit checks it.
     */
    private FeedBackScene mScene;
    private RadioGroup mTypes;
    private EditText mContent;

    @Override
    protected String getSubTitle() {
        return "意见反馈";
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void afterOnCreate() {
        mTypes = (RadioGroup) findViewById(R.id.rg_types);
        mContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        new NetWorkModel<FeedBackScene, Object>(this, "feedback/scene", FeedBackScene.class)
                .updateData(null, new NetWorkModel.UpdateListener<FeedBackScene>() {
                    @Override
                    public void finishUpdate(FeedBackScene scene) {
                        // A null scene leaves the screen without type buttons, and submit stays a
                        // no-op.
                        if (scene != null) {
                            showScene(scene);
                        }
                    }
                });
    }

    private void showScene(FeedBackScene scene) {
        mScene = scene;
        ((TextView) findViewById(R.id.tv_scene_title)).setText(scene.getTitle());
        for (FeedBackType type : scene.getFeedBackTypes()) {
            RadioButton button = new RadioButton(this);
            // Using the type's id as the view id lets getCheckedRadioButtonId return that id
            // directly at submit time.
            button.setId(type.id);
            button.setText(type.name);
            mTypes.addView(button);
        }
    }

    private void submit() {
        if (mScene == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", String.valueOf(mScene.getSid()));
        // With no button checked the group reports -1, which is sent as "-1".
        params.put("type", String.valueOf(mTypes.getCheckedRadioButtonId()));
        // The content is sent as typed, even when it is empty.
        params.put("content", mContent.getText().toString());
        params.put("questionversion", String.valueOf(mScene.getQuestionversion()));
        params.put("questionid", String.valueOf(mScene.getQuestionid()));
        new NetWorkModel<Integer, Map<String, String>>(this, "feedback/submit", Integer.class).execute(params, new NetWorkModel.Callback<Integer>() {
            @Override
            public void finishUpdate(Integer count) {
                UtilsToast.s("感谢您的反馈");
                // The screen closes only after the server answers, so on error the user keeps the
                // typed text.
                finish();
            }

            @Override
            public void onError(String error) {
                UtilsToast.s(error);
            }
        });
    }
}
