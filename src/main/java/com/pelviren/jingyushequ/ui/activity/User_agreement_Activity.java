/*
 * Shows the user agreement layout and closes when its back icon is tapped.
 */
package com.pelviren.jingyushequ.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.base.BaseActivity;

public class User_agreement_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView mIcBackUserAgreement;

    @Override
    protected void initView() {
        mIcBackUserAgreement = findViewById(R.id.ic_back_user_agreement);
        // The activity is its own click listener, and onClick matches the view id, so only the
        // back icon finishes the screen.
        mIcBackUserAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_back_user_agreement) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_agreement_;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
