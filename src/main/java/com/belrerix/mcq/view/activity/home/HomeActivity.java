package com.belrerix.mcq.view.activity.home;

import com.belrerix.mcq.view.base.BaseActivity;

public class HomeActivity extends BaseActivity {
}
