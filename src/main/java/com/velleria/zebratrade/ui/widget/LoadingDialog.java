/*
 * Centred dialog showing the customprogresdialog layout, whose image spins with the
 * banma_progress_round animation. The animation is loaded once in the constructor and started each
 * time the dialog window gains focus, so the spin begins after the dialog is on screen rather than
 * at construction. show and dismiss simply defer to Dialog.
 */
package com.velleria.zebratrade.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velleria.zebratrade.R;

public class LoadingDialog extends Dialog {

	private ImageView loadingImage;
	private Context context = null;
	private Animation rotateAnimation;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setContentView(R.layout.customprogresdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;

		loadingImage = (ImageView) findViewById(R.id.loadingImageView);

		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.banma_progress_round);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	    if (hasFocus) {
	         loadingImage.startAnimation(rotateAnimation);
	    }
	}

	@Override
	public void show() {
		
		super.show();
	}

	@Override
	public void dismiss() {
		
		super.dismiss();
	}
}
