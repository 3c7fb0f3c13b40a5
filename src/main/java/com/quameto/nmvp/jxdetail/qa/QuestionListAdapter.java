/*
 * Holds question items in one list and binds them into recycled rows. setData replaces the list,
 * addData appends to it and removeItem drops one row, and each change notifies the list view. In
 * answer mode titles get a question prefix. The delete control shows only when an
 * ItemActionListener is set, and it reports the row position and the item id.
 */
package com.quameto.nmvp.jxdetail.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.nmvp.jxdetail.qa.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

/** Rows of questions or answers; with an action listener each row offers delete. */
public class QuestionListAdapter extends BaseAdapter {

    public interface ItemActionListener {
        void onItemAction(int position, String qIdOrAId);
    }

    private final int mType;
    private final LayoutInflater mInflater;
    private final List<QuestionListBean.QuestionItem> mData = new ArrayList<>();
    private ItemActionListener mListener;

    public QuestionListAdapter(int type, Context context) {
        mType = type;
        mInflater = LayoutInflater.from(context);
    }

    public void setItemActionListener(ItemActionListener listener) {
        mListener = listener;
    }

    public void setData(List<QuestionListBean.QuestionItem> data) {
        mData.clear();
        // A null list clears all rows and still notifies.
        addData(data);
    }

    public void addData(List<QuestionListBean.QuestionItem> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored, with no notification.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it are not notified.
     */
    public List<QuestionListBean.QuestionItem> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public QuestionListBean.QuestionItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView, so every field and the click listener are set again on each bind.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_question_list, parent, false);
        final QuestionListBean.QuestionItem item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_qa_title)).setText((mType == QuestionListFragment.TYPE_ANSWER ? "问：" : "") + item.title);
        ((TextView) view.findViewById(R.id.tv_qa_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.tv_qa_time)).setText(item.time);
        View delete = view.findViewById(R.id.tv_qa_delete);
        delete.setVisibility(mListener == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position and item id captured at bind time. The button is visible
                // only if a listener was set when the row was bound.
                mListener.onItemAction(position, item.id);
            }
        });
        return view;
    }
}
