/*
 * Returns the housing layout resource from getContentView, hands onCreate straight to the base
 * class, and leaves the initView, initData and initListener hooks empty.
 */
package com.pelviren.jingyushequ.ui.activity;

import android.os.Bundle;

import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.base.BaseActivity;

public class Housing_activity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_housing_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
