/*
 * Shows the confirm-info screen: inflates its layout, binds views with ButterKnife and sets the
 * toolbar title and color.
 */
package com.velleria.zebratrade.ui.policy;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;

public class ConfirmInfoActivity extends BaseActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_info);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        customToolbar(R.string.confirm_info, R.color.custom_title_text);
    }

    @Override
    protected void onDestroy() {
        // Unbinding releases the view references ButterKnife bound in onCreate, done before the
        // base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }


}
