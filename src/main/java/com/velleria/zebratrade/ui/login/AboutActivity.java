/*
 * Shows the app version and a fixed service phone number, and dials that number when the phone row
 * is tapped.
 */
package com.velleria.zebratrade.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.AppUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.util.ActivityNavigator;

/**
 * 关于我们：版本号和客服电话
 */
public class AboutActivity extends BaseActivity {
    private static final String SERVICE_PHONE = "4000000000";

    @BindView(R.id.about_version)
    TextView tvVersion;
    @BindView(R.id.about_service_phone)
    RelativeLayout servicePhone;
    @BindView(R.id.about_phone_number)
    TextView tvPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar();
        setToolbarTitleWithColor(R.string.title_about, R.color.basicinfoItemTextColor);
        // Binding must come before the setText calls below, which read the bound fields.
        ButterKnife.bind(this);
        tvVersion.setText("当前版本" + AppUtils.getVersionName(this));
        tvPhoneNumber.setText(SERVICE_PHONE);
        servicePhone.setOnClickListener(AboutClickListener.create(this));
    }

    /**
     * Reacts only to the service-phone row's id; any other view is ignored. It dials the same
     * constant that is shown on screen.
     */
    static void onViewClicked(AboutActivity activity, View view) {
        if (view.getId() == R.id.about_service_phone) {
            ActivityNavigator.dial(activity, SERVICE_PHONE);
        }
    }
}
