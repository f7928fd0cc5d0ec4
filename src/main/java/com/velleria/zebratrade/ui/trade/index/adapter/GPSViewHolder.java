/*
 * Shows the city found by GPS as a list item, with a status text, a progress image and a clickable
 * city area. The constructor binds the views, prepares the progress animation and wires the
 * clicks, then creates a GpsLocationPresenter that starts locating at once. The presenter answers
 * through showLoading, showGpsCity or showError, and hideLoading. The locating flag decides on
 * detach whether the presenter is released, and on attach whether the spinner is restarted.
 */
package com.velleria.zebratrade.ui.trade.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.trade.index.presenter.GpsLocationPresenter;
import com.velleria.zebratrade.ui.trade.index.presenter.GpsView;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 城市定位item展示区域
 */
public class GPSViewHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener,GpsView{

    @BindView(R.id.tvGPSStatus)
    TextView tvGPSStatus;
    @BindView(R.id.cityGPSItem)
    View cityItem;
    //定位时为true，定位结束恢复false
    boolean locating = false;

    @BindView(R.id.loadprogress)
    ImageView loadprogressImageView;

    Animation progressAnimation;
    ActivityLifecycleProvider lifecycleProvider;

    public GPSViewHolder(View itemView, final ActivityLifecycleProvider lifecycleProvider) {
        super(itemView);
        this.lifecycleProvider = lifecycleProvider;
        ButterKnife.bind(this,itemView);
        // The animation has to load after ButterKnife.bind, because it takes its context from the
        // bound image view; the linear interpolator keeps its rate steady.
        progressAnimation = AnimationUtils.loadAnimation(loadprogressImageView.getContext(), R.anim.banma_progress_round);
        progressAnimation.setInterpolator(new LinearInterpolator());
        cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is read when the click happens, and the posted value is the city
                // it last stored under its GPS key.
                EventBus.getInstance().post("KEY_GPS_ITEM_CITY", gpsPresenter.getGpsCity());
            }
        });
        loadprogressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the progress image starts a new location request through the current
                // presenter.
                gpsPresenter.locate(lifecycleProvider);
            }
        });
        // This runs last because locate calls showLoading at once, and that needs the bound views
        // and the loaded animation.
        initPresenter();
    }

    GpsLocationPresenter gpsPresenter;
    private void initPresenter() {
        gpsPresenter = new GpsLocationPresenter(this);
        gpsPresenter.locate(lifecycleProvider);
        // The holder listens to its own item view, so moving it off and back onto the screen
        // drives the release and re-creation of the presenter.
        itemView.addOnAttachStateChangeListener(this);
    }

    private void showProgress() {
        loadprogressImageView.requestLayout();
        loadprogressImageView.setVisibility(View.VISIBLE);
        loadprogressImageView.startAnimation(progressAnimation);
    }
    private void hideProgress(){
        loadprogressImageView.clearAnimation();
        loadprogressImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        // Set before the spinner starts, so that a detach during the request keeps the presenter
        // alive.
        locating = true;
        loadprogressImageView.setVisibility(View.VISIBLE);
        tvGPSStatus.setText(ResourceUtils.getString2(InsureApplication.getAppContext(), R.string.on_locating_gps));
        showProgress();
    }

    @Override
    public void hideLoading() {
        // Cleared so that the next detach releases the presenter.
        locating = false;
        hideProgress();
        loadprogressImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(int status, String msg) {
        // Only the status text changes here; the locating flag is cleared by hideLoading.
        tvGPSStatus.setText(msg);
    }

    @Override
    public void showGpsCity(Province.City city) {
        tvGPSStatus.setText(city.name);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A detach while idle nulled the presenter, so a new one is made here; unlike the
        // constructor, this path does not start locating.
        if(gpsPresenter == null){
            gpsPresenter = new GpsLocationPresenter(this);
        }
        // A request that survived the detach gets back the animation that the detach cleared.
        if(locating){
            showProgress();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The animation is stopped on every detach, even while locating; attach restarts it if
        // needed.
        hideProgress();
        // After release the view is null, so the presenter is dropped here and created again
        // when the holder is attached.
        if(!locating){//定位进行中，不释放presenter，使定位结果能得到回调
            gpsPresenter.release();
            gpsPresenter = null;
        }
    }
}
