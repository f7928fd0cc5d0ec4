/*
 * Spinner shown as a DialogFragment: its image view is bound with ButterKnife and runs an
 * animation loaded at attach time. The static showProgress adds a new instance under the fixed tag
 * "ProgressDialogFragment". hideProgress looks that tag up and dismisses the match, so both must
 * use the same FragmentManager. These statics touch the fragment manager directly; DialogHelper is
 * the path that moves them onto the main thread.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.rxlifecycle.components.support.RxDialogFragment;
import com.velleria.zebratrade.R;

/**
 * Manager progress dialog
 */

public class ProgressDialogFragment extends RxDialogFragment {

    @BindView(R.id.loadingImageView)
    ImageView loadingImageView;

    Animation loadingAnimation;

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment ret = new ProgressDialogFragment();
        return ret;
    }

    @Override
    public void onAttach(Context context) {
        // Loaded before super.onAttach, from the application context, so the animation exists by
        // the time onCreateView starts it.
        loadingAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.banma_progress_round);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog, container, false);
        ButterKnife.bind(this, v);
        loadingImageView.setDrawingCacheEnabled(true);
        loadingImageView.startAnimation(loadingAnimation);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no dialog was created, showsDialog is switched off before super runs, so the base
        // class treats this as an ordinary fragment instead of placing the view into a null
        // dialog.
        if (getDialog() == null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    public static void showProgress(FragmentActivity activity, boolean isCancelable) {
        showProgress(activity.getSupportFragmentManager(), isCancelable);
    }

    public static void showProgress(FragmentManager fragmentManager, boolean isCancelable) {
        final ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance();
        // Each call adds a fresh instance under the same tag, and hideProgress removes only the
        // one findFragmentByTag returns, so shows and hides are meant to pair one to one.
        // setCancelable still applies after show, because show only commits a transaction and the
        // dialog reads the flag later.
        newFragment.show(fragmentManager, "ProgressDialogFragment");
        newFragment.setCancelable(isCancelable);
    }

    public static void hideProgress(FragmentActivity activity) {
        hideProgress(activity.getSupportFragmentManager());
    }

    public static void hideProgress(FragmentManager fragmentManager) {
        Fragment prev = fragmentManager.findFragmentByTag("ProgressDialogFragment");

        if (prev != null) {
            if (ProgressDialogFragment.class.isInstance(prev)) {
                ProgressDialogFragment dialogFragment = (ProgressDialogFragment) prev;
                // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the
                // activity has saved its state. The type check skips any other fragment that holds
                // the tag.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

}
