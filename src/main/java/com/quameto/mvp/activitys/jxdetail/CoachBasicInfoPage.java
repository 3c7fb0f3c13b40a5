/*
 * Shows a coach's basic profile from a loaded Detail: photo, name, badges, rating, slogan, school,
 * gender, teaching years, phones, price and a link to more details. createView looks up every view
 * and sets the row click listeners once. setData then fills the views from the title, base info,
 * description and comment areas of the detail's info. Clicks open the photo list, launch the
 * action stored as a tag on the coach row, or show a phone dialog built from the list stored as a
 * tag on the phone row. The detail parameters passed to the constructor are reused for event
 * tracking and for the photo list screen.
 */
package com.quameto.mvp.activitys.jxdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.quameto.R;
import com.quameto.bean.Action;
import com.quameto.bean.detail.Detail;
import com.quameto.bean.detail.DetailBaseInfoArea;
import com.quameto.bean.detail.DetailCommentarea;
import com.quameto.bean.detail.DetailDescArea;
import com.quameto.bean.detail.DetailTitleArea;
import com.quameto.common.ActionLauncher;
import com.quameto.statistics.EventTracker;
import com.quameto.common.model.params.DetailParams;
import com.quameto.mvp.utils.ScoreConverter;
import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.ui.activitys.JiaXiaoPicListActivity;
import com.quameto.ui.views.dialog.CustomDialog;
import com.quameto.utils.UtilsDevice;
import com.quameto.utils.UtilsString;
import com.jxedtbaseuilib.view.widget.QuametoDraweeView;

import java.util.List;

/**
 * 教练基础信息页面
 */
public class CoachBasicInfoPage extends BasePage<Detail> implements View.OnClickListener {

    private QuametoDraweeView coachImage;
    private TextView nameTv;

    private ImageView introIcon;
    private ImageView authIcon;

    private RatingBar ratingBar;
    private TextView scoreTv;

    private TextView sloganTv;

    private TextView titleTv;

    private TextView nameTagTv;
    private TextView belongTv;

    private TextView genderTv;
    private TextView teachYearTv;

    private TextView priceTv;
    private TextView phoneTv;

    private TextView moreDetailTv;

    private LinearLayout phoneLayout;
    private LinearLayout coachLayout;

    /**
     * Created on the first phone click and cached, so later clicks show that same dialog.
     */
    private CustomDialog dialog;
    private DetailParams params;

    public CoachBasicInfoPage(DetailParams params) {
        this.params = params;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.basepage_coach_basic_info, null);

        phoneLayout = (LinearLayout) root.findViewById(R.id.ll_coach_phone);
        coachLayout = (LinearLayout) root.findViewById(R.id.ll_coach);
        priceTv = (TextView) root.findViewById(R.id.tv_coach_price);
        phoneTv = (TextView) root.findViewById(R.id.tv_coach_phone);
        teachYearTv = (TextView) root.findViewById(R.id.tv_teach_year);
        genderTv = (TextView) root.findViewById(R.id.tv_gender);
        belongTv = (TextView) root.findViewById(R.id.tv_coach_belong);
        nameTagTv = (TextView) root.findViewById(R.id.tv_coach_name_tag);
        sloganTv = (TextView) root.findViewById(R.id.tv_coach_slogan);
        ratingBar = (RatingBar) root.findViewById(R.id.rb_coach_score);
        scoreTv = (TextView) root.findViewById(R.id.tv_coach_score);
        introIcon = (ImageView) root.findViewById(R.id.iv_introduce);
        authIcon = (ImageView) root.findViewById(R.id.iv_authy);
        nameTv = (TextView) root.findViewById(R.id.tv_coach_name);
        coachImage = (QuametoDraweeView) root.findViewById(R.id.sdv_coach);
        titleTv = (TextView) root.findViewById(R.id.tv_coach_title);
        moreDetailTv = (TextView) root.findViewById(R.id.tv_coach_more_detail);

        coachLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        return root;
    }

    @Override
    public void setData(Detail detail) {
        // Reads all four areas without null checks, so the detail's info and each area must be
        // present before setData is called.
        DetailBaseInfoArea baseinfoarea = detail.getInfo().getBaseinfoarea();
        DetailTitleArea titlearea = detail.getInfo().getTitlearea();
        DetailDescArea descarea = detail.getInfo().getDescarea();
        DetailCommentarea commentarea = detail.getInfo().getCommentarea();

        // The photo becomes clickable only when the title area reports at least one image; with a
        // count of 0 no listener is set here.
        if (titlearea.getImagecount() > 0) {
            coachImage.setOnClickListener(this);
        }

        coachImage.setImageURI(UriUtil.parseUriOrNull(titlearea.getImageurl()));

        String name = titlearea.getName();
        if (UtilsString.isEmpty(name)) {
            nameTagTv.setText("");
            nameTv.setText("");
        } else {
            nameTv.setText(name);
            nameTagTv.setText(name);
        }

        introIcon.setVisibility(titlearea.isIfpay() ? View.VISIBLE : View.GONE);
        authIcon.setVisibility(titlearea.isIfauthen() ? View.VISIBLE : View.GONE);

        float star = ScoreConverter.convert(titlearea.getStar());
        ratingBar.setRating(star);
        String score = commentarea.getDpscore();
        // An empty score leaves the text view as it was rather than clearing it.
        if (!UtilsString.isEmpty(score)) {
            scoreTv.setText(score);
        }
        String memo = titlearea.getMemo();
        if (UtilsString.isEmpty(memo)) {
            sloganTv.setText("");
        } else {
            sloganTv.setText(memo);
        }
        titleTv.setText(titlearea.getTitle());

        String jxName = titlearea.getJxname();
        // The school name is shown in parentheses, so abc gives (abc); when the name is empty the
        // view keeps its earlier text.
        if (!UtilsString.isEmpty(jxName)) {
            belongTv.setText("(" + jxName + ")");
        }

        genderTv.setText(titlearea.getSex());
        teachYearTv.setText(titlearea.getJiaoling());

        List<String> tel = baseinfoarea.getTel();
        StringBuilder stringBuilder = new StringBuilder();
        // Each number is followed by six spaces, so numbers a and b render as a, six spaces, b,
        // six spaces. The list must not be null.
        for (String phone : tel) {
            stringBuilder.append(phone)
                    .append("      ");
        }
        phoneTv.setText(stringBuilder.toString());

        // The same list is kept as the row's tag so onClick can pass it to the phone dialog.
        phoneLayout.setTag(tel);

        // Amount and price unit are joined with no separator.
        priceTv.setText(titlearea.getAmount() + titlearea.getPriceunit());

        // Without a more button the label is hidden and the coach row's tag is left unchanged.
        if(descarea.getMorebutton() != null){
            moreDetailTv.setText(descarea.getMorebutton().getText());
            coachLayout.setTag(descarea.getMorebutton().getAction());
            moreDetailTv.setVisibility(View.VISIBLE);
        } else{
            moreDetailTv.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_coach:
                trackEvent("photos");
                openPicList();
                break;
            case R.id.ll_coach:
                ActionLauncher.launch(getContext(), (Action) v.getTag());
                break;
            case R.id.ll_coach_phone:
                // The tag is cast unchecked. A failed cast is swallowed and phones stays null, and
                // the dialog opens only when UtilsString.isEmpty reports the list as not empty.
                List<String> phones = null;
                try{
                    phones = (List<String>) v.getTag();
                }catch (Exception e){

                }
                if (!UtilsString.isEmpty(phones)) {
                    trackEvent("telehone");
                    showPhoneDialog(phones);
                }
                break;
        }
    }

    /**
     * Only coach details, detail type jl, are tracked; other types record nothing.
     */
    private void trackEvent(String label) {
        if (params.detailType.equals("jl")) {
            EventTracker.track("JiaolianDetial", label);
        }
    }

    private void openPicList() {
        Intent intent = new Intent(getContext(), JiaXiaoPicListActivity.class);
        // The photo list screen receives this page's own detail parameters under detail_params.
        intent.putExtra("detail_params", params);
        getContext().startActivity(intent);
    }

    private void showPhoneDialog(List<String> phones) {
        // The dialog is built only on the first call, from the list given at that time; later
        // calls show the cached dialog even if the numbers have changed.
        if (dialog == null) {
            // Exactly one number gives a dialog with call and cancel buttons. Any other size uses
            // the two-number layout, which reads entries 0 and 1, so that branch needs at least
            // two numbers and ignores any beyond the second.
            if (phones.size() == 1) {
                final String phone = phones.get(0);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_phone_one, null);

                TextView phoneTv = (TextView) view.findViewById(R.id.tv_phone);
                phoneTv.setText(phone);
                dialog = new CustomDialog.Builder(getContext())
                        .setView(view)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Here dialog is the listener's parameter, which shadows the
                                // field.
                                dialog.dismiss();
                                UtilsDevice.callPhone(getContext(), phone);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_phone_two, null);

                TextView firstTextView = (TextView) view.findViewById(R.id.tv_phone_first);
                TextView secondTextView = (TextView) view.findViewById(R.id.tv_phone_second);
                final String firstPhone = phones.get(0);
                final String secondPhone = phones.get(1);
                firstTextView.setText(firstPhone);
                secondTextView.setText(secondPhone);

                firstTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here dialog is the field, which the builder below sets before any click
                        // can happen. Each number row dismisses it and hands its own number to
                        // prepareCallPhone.
                        dialog.dismiss();
                        UtilsDevice.prepareCallPhone(getContext(), firstPhone);
                    }
                });

                secondTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        UtilsDevice.prepareCallPhone(getContext(), secondPhone);
                    }
                });

                dialog = new CustomDialog.Builder(getContext())
                        .setTitle("请选择要拨打的电话")
                        .setView(view)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
        }

        dialog.show();
    }
}
