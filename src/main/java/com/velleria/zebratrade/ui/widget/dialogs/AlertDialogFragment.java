/*
 * Dialog fragment that shows a title, a message and OK and Cancel buttons. newInstance stores the
 * title, content and type in the arguments bundle, and onCreate reads them back. If no listener
 * was set directly, onCreate adopts the parent fragment, or else the host activity, when it
 * implements AlertDialogListener. onCreateView binds the views and uses the type to hide or show
 * Cancel. Either button first notifies the listener, if there is one, and then dismisses the
 * dialog.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.zebratrade.R;

public class AlertDialogFragment extends DialogFragment {
    @BindView(R.id.alert_content)
    TextView alertContent;
    @BindView(R.id.title)
    TextView titleTV;
    @BindView(R.id.alert_dialog_btn_ok)
    Button alertBtnOk;
    @BindView(R.id.alert_dialog_btn_cancel)
    Button alertBtnCancel;
    @BindView(R.id.layout_alert_dialog_btn_ok)
    View layoutOkBtn;
    @BindView(R.id.layout_alert_dialog_btn_cancel)
    View layoutCancelBtn;


    private int type;
    private String title;
    private String content;
    private AlertDialogListener listener;

    public static AlertDialogFragment newInstance(String title, String content, int type) {
        AlertDialogFragment ret = new AlertDialogFragment();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("content", content);
        data.putInt("type", type);
        // The values travel in the arguments bundle so they return in onCreate after the fragment
        // is recreated; the listener field does not.
        ret.setArguments(data);
        return ret;
    }
    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        title = data.getString("title");
        content = data.getString("content");
        type = data.getInt("type");
        // A listener passed to setListener takes priority; after recreation the field is null
        // again, so a parent fragment or activity that implements the interface takes over.
        if (listener == null) {
            if (getParentFragment() instanceof AlertDialogListener) {
                listener = (AlertDialogListener) getParentFragment();
            } else if (getActivity() instanceof AlertDialogListener) {
                listener = (AlertDialogListener) getActivity();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_alertdialog_warn_prompt, container, false);
        ButterKnife.bind(this, v);
        titleTV.setText(title);
        alertContent.setText(content);

        // Type 1 gives a single-button dialog and type 2 shows Cancel as well; any other value
        // keeps the visibility declared in the layout.
        switch (type) {
            case 1: {
                layoutCancelBtn.setVisibility(View.GONE);
                break;
            }
            case 2: {
                layoutCancelBtn.setVisibility(View.VISIBLE);
                break;
            }
        }
        return v;
    }

    public interface AlertDialogListener {
        void onCancelled(View view);

        void onConfirmed(View view);
    }


    /**
     * 显示提示框
     */
    public static void showDialog(FragmentActivity activity, String title, String content, int type, AlertDialogFragment.AlertDialogListener listener) {
        showDialog(activity.getSupportFragmentManager(), title, content, type, listener);
    }

    /**
     * 显示提示框
     */
    public static void showDialog(FragmentManager fragmentManager, String title, String content, int type, AlertDialogFragment.AlertDialogListener listener) {
        AlertDialogFragment newFragment = AlertDialogFragment.newInstance(title, content, type);
        newFragment.setListener(listener);
        // Shown under the fixed tag "AlertDialogFragment".
        newFragment.show(fragmentManager, "AlertDialogFragment");
    }


    /**
     * The listener is called before dismiss().
     */
    @OnClick(R.id.alert_dialog_btn_ok)
    void onOkClick(View view) {
        if (listener != null) {
            listener.onConfirmed(view);
        }
        dismiss();
    }

    @OnClick(R.id.alert_dialog_btn_cancel)
    void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancelled(view);
        }

        dismiss();
    }

}
