/*
 * Lets the user choose a question-bank car type in a four-column grid and saves the choice to
 * AppPreferences. onViewCreated builds the grid and adapter. onActivityCreated then creates the
 * presenter from the stored type and starts it, and the presenter delivers rows through showView,
 * so the adapter exists before any data arrives. Tapping a cell calls presenter.select and logs an
 * event. OK stores the presenter's selection and, when opened from the guide, chains to the city
 * picker and then to the Saibo check page or the home page. Otherwise it posts a CarTypeSetEvent
 * and closes the host activity.
 */
package com.quameto.mvp.activitys.setcartype;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameto.R;
import com.quameto.statistics.EventTracker;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SaiboCheckInfoActivity;
import com.quameto.ui.activitys.SetCityActivity;
import com.quameto.ui.fragment.BaseFragment;
import com.jxedtbaseuilib.view.CommonDialog;
import com.jxedtbaseuilib.view.CustomToast;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SetCarTypeFragment extends BaseFragment implements SetCarTypeContract.View {

    //一行放多少个元素
    private static final int SIZE = 4;
    //控制page 的在setcity 页面的退出
    private boolean isFromGuide;
    private SetCarAdapter mAdapter;
    private SetCarTypeContract.Presenter mPresenter;

    private Dialog mInstallDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_car_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.set_car_rcv);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SIZE);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Item cells (type 1) take one of the 4 spans. Titles, the bottom row and empty
                // rows take the full span count, so each sits on its own row.
                return 1 == mAdapter.getItemViewType(position) ? 1 : layoutManager.getSpanCount();
            }
        });
        mAdapter = new SetCarAdapter();
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only attaches this listener to real item cells, which carry their
                // SetCarItem as the tag.
                SetCarItem item = (SetCarItem) v.getTag();
                mPresenter.select(item);
                writeToStatistical(item.getStatId());
            }
        });
        mAdapter.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = mPresenter.getSelectedType();
                // The selected flag is set on every OK, even when the type is unchanged.
                AppPreferences.setCarTypeSelected(true);
                // The type is written only when the selection differs from the stored type.
                if (id != AppPreferences.getCarType(getContext())) {
                    AppPreferences.setCarTypeChanged(false);
                    AppPreferences.setCarType(getContext(), id);
                }
                // Types above 3 move the guide step to 1. Example: id 5 sets step 1, while id 2
                // leaves the step as it was.
                if (id > 3) {
                    AppPreferences.setGuideStep(getContext(), 1);
                }
                myFinish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The decoration gets a 15dp spacing and the same column count as the grid.
        recyclerView.addItemDecoration(new SetCarTypeItemDAColumns(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15), SIZE));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created once and kept if this runs again. It is seeded with the
        // currently stored car type.
        if (mPresenter == null) {
            mPresenter = new SetCarTypePresenter(this, AppPreferences.getCarType(getContext()));
        }
        Bundle bundle = getArguments();
        if (null != bundle)
            isFromGuide = bundle.getBoolean("is_from_guid");
        mPresenter.start();
    }

    @Override
    public void showView(List<SetCarItem> alls) {
        mAdapter.setData(alls);
    }

    @Override
    public void setPresenter(SetCarTypeContract.Presenter presenter) {

    }


    /**
     * 显示切换车型时的处理中提示框
     */
    public void showInstallDialog() {
        // The dialog is built lazily and reused. It cannot be cancelled, so it stays until
        // dismissInstallDialog is called.
        if (mInstallDialog == null) {
            mInstallDialog = new Dialog(getContext(), R.style.jxedtbaseui_dialog);
            mInstallDialog.setContentView(R.layout.dialog_set_car_type_process);
            mInstallDialog.setCancelable(false);
        }
        mInstallDialog.show();
    }

    /**
     * 关闭安装的dialog
     */
    public void dismissInstallDialog() {
        if (mInstallDialog != null)
            mInstallDialog.dismiss();
    }

    /**
     * 安装异常提示
     *
     * @param strId 提示文字的资源id
     */
    public void showErrorDialog(int strId) {
        // A new dialog is built on each call; its only button just dismisses it.
        CommonDialog dialog = new CommonDialog.DialogBuilder(getContext())
                .setMessage(strId)
                .setPositiveButton(R.string.set_car_type_install_dialog_btn)
                .setPositiveListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }


    public void toast(int strId) {
        CustomToast.show(getContext(), strId);
    }

    @Override
    public void refreshAdapter() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }


    /**
     * 退出当前页面
     **/
    private void myFinish() {
        // The guide path keeps this page open until the city picker returns. The other path
        // notifies listeners through EventBus and closes the host activity at once.
        if (isFromGuide) {

            Intent intent = new Intent(getContext(), SetCityActivity.class);
            intent.putExtra("is_from_guid", isFromGuide);
            // Request code 10001 is the one onActivityResult checks for.
            startActivityForResult(intent, 10001);

        } else {
            EventBus.getDefault().post(new EventMessages.CarTypeSetEvent(true));
            getActivity().finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker moves on; any other result leaves this
        // page showing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // Saibo users who have not yet filled in their check info go to that page first.
            // Everyone else goes to the home page with is_from_guid set. In both cases the host
            // activity then finishes.
            if (!AppPreferences.isSaiboInfoChecked(getContext()) && isSaibo()) {
                startActivity(new Intent(getContext(), SaiboCheckInfoActivity.class));
            } else {
                Intent intent = new Intent(getContext(), NewHomeActivity.class);
                intent.putExtra("is_from_guid", true);
                startActivity(intent);
            }
            getActivity().finish();
        }
    }

    private boolean isSaibo() {
        // True only for subject type "25" with a stored car type below 5.
        return AppPreferences.getSubjectType(getContext()).equals("25") && AppPreferences.getCarType(getContext()) < 5;
    }


    /**
     * Maps stat ids 0 to 9 to event names. Any other id leaves event null, which TextUtils.isEmpty
     * treats as empty, so nothing is tracked.
     */
    private void writeToStatistical(int driverType) {
        String event = null;
        switch (driverType) {
            case 0:
                event = "SelectSubject_Xiaoche";
                break;
            case 1:
                event = "SelectSubject_Huoche";
                break;
            case 2:
                event = "SelectSubject_Keche";
                break;
            case 3:
                event = "SelectSubject_Motuoche";
                break;
            case 4:
                event = "SelectSubject_Jiaolianyuan";
                break;
            case 5:
                event = "SelectSubject_Keyun";
                break;
            case 6:
                event = "SelectSubject_Huoyun";
                break;
            case 7:
                event = "SelectSubject_Weixianpin";
                break;
            case 8:
                event = "SelectSubject_Chuzuche";
                break;
            case 9:
                event = "SelectSubject_Wangyueche";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            EventTracker.track(event);
        }
    }
}
