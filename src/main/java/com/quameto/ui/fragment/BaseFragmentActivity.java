package com.quameto.ui.fragment;

import com.quameto.SuperBaseActivity;

/** 承载多个 Fragment 的界面（无标题栏） */
public class BaseFragmentActivity extends SuperBaseActivity {
}
