/*
 * Builds a two-page pager of question lists, with page 0 for the user's questions and page 1 for
 * the answers. Two text tabs are kept in step with it both ways: a tab click moves the pager, and
 * a page change reselects the tabs. The nested list fragments differ only in type and tip text,
 * and they share an account-listener lifecycle from MyListFragment.
 */
package com.quameto.nmvp.jxdetail.qa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.common.account.AccountUtils;

/** The drawer's "my Q&A": my questions and my answers in two tabs. */
public class MyQuestionAnswerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_question_answer, container, false);
        final ViewPager pager = (ViewPager) root.findViewById(R.id.vp_my_qa);
        final TextView[] tabs = {(TextView) root.findViewById(R.id.tv_tab_my_question), (TextView) root.findViewById(R.id.tv_tab_my_answer)};
        // Uses the child fragment manager because the pages are nested inside this fragment.
        // getCount must stay equal to the number of tabs.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns a new page fragment per call. FragmentPagerAdapter calls getItem only
                // when it holds no fragment for that position.
                return position == 0 ? new MyQuestionFragment() : new MyAnswerFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so each click listener keeps its own page index.
            final int page = i;
            // Tab 0 starts selected, to match the pager's initial page.
            tabs[i].setSelected(i == 0);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs[0].setSelected(position == 0);
                tabs[1].setSelected(position == 1);
            }
        });
        return root;
    }

    /**
     * Registers with AccountUtils in onCreate and removes itself in onDestroy, so each pair
     * balances. getJxId returns null, unlike QAListFragment, which reads a school id from its
     * arguments.
     */
    public abstract static class MyListFragment extends QuestionListFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AccountUtils.addListener(this);
        }

        @Override
        public void onDestroy() {
            AccountUtils.removeListener(this);
            super.onDestroy();
        }

        @Override
        public String getJxId() {
            return null;
        }
    }

    public static class MyQuestionFragment extends MyListFragment {
        @Override
        public int getType() {
            return TYPE_QUESTION;
        }

        @Override
        public int getTips() {
            return R.string.qa_tips_my_question;
        }
    }

    public static class MyAnswerFragment extends MyListFragment {
        @Override
        public int getType() {
            return TYPE_ANSWER;
        }

        @Override
        public int getTips() {
            return R.string.qa_tips_my_answer;
        }
    }
}
