/*
 * Titleless dialog from `R.layout.dialog_skill`. The constructor sets the sound icon from the
 * read-aloud setting and wires the sound tap, close tap and every dismissal to
 * `SkillActionListener`. `show(questionId, info)` then fills the text, shows or hides the sound
 * button, shows the dialog and reports `onShow` only when a skill exists.
 */
package com.quameto.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.bean.QuestionSkillInfo;
import com.quameto.ui.activitys.exercise.QuestionBaseActivity;

/** Shows a question's answering skill, with a read-aloud switch. */
public class SkillDialog extends Dialog {
    /**
     * The only type value passed to `onShow`.
     */
    public static final int TYPE_TEXT = 0;

    public interface SkillActionListener {
        void onShow(int type, QuestionSkillInfo data);

        void onSoundClick(ImageView img);

        void onClose();
    }

    private final SkillActionListener mListener;

    public SkillDialog(Context context, SkillActionListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_skill);
        final ImageView sound = (ImageView) findViewById(R.id.iv_skill_sound);
        // The icon reflects the setting at construction time only. `onSoundClick` gets the
        // ImageView so the listener can swap the icon itself.
        sound.setImageResource(new QuestionBaseActivity.SettingModel(context).isReadAloud() ? R.drawable.quiet_sound : R.drawable.no_quiet_sound);
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSoundClick(sound);
            }
        });
        findViewById(R.id.iv_skill_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // `onClose` fires on every dismissal: the close icon, the back key, or a cancel from
        // outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onClose();
            }
        });
    }

    /** Shows the skill of the question; without one, says so and leaves the question as it is. */
    public void show(int questionId, QuestionSkillInfo info) {
        TextView content = (TextView) findViewById(R.id.tv_skill_content);
        // `info` must not be null. A null skill entity is what selects the "no skill" text.
        QuestionSkillInfo.SkillEntity entity = info.getSkillEntity();
        content.setText(entity == null ? getContext().getString(R.string.skill_none) : entity.getQbReadAnalyse());
        // With no skill there is nothing to read aloud, so the sound switch is hidden.
        findViewById(R.id.iv_skill_sound).setVisibility(entity == null ? View.GONE : View.VISIBLE);
        show();
        // This runs after `show()`, so the listener sees the dialog already on screen.
        if (entity != null) {
            mListener.onShow(TYPE_TEXT, info);
        }
    }
}
