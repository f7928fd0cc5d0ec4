/*
 * Lets the user search car models by model number and pick one from a result list. onCreate reads
 * the launching Intent's CarInfo, optional company id and search tag, then pre-fills the search
 * box. Every text change overwrites carModelNo, and a throttled tap on the search button passes
 * carModelNo and companyId to CarModelSearchPresenter. The activity implements CarModelSearchView:
 * showLoading and hideLoading drive a spinning image, showError toasts, and showCarModels feeds
 * ResultAdapter. Tapping a row posts that CarInfo on the EventBus under searchTag and finishes the
 * activity.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.event.EventBus;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.ui.trade.carinfo.presenter.CarModelSearchPresenter;
import com.velleria.zebratrade.ui.trade.carinfo.presenter.CarModelSearchView;
import com.velleria.zebratrade.util.EditTextHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CarModeSearchActivity extends BaseActivity implements CarModelSearchView {

    @BindView(R.id.btnVehicleSearch)
    TextView btnVehicleSearch;
    CarModelSearchPresenter presenter;
    /**
     * Latest text of the search box; the search button reads this value rather than the EditText.
     */
    private String carModelNo;
    Animation loadingAnimation;
    /**
     * Stays null unless the Intent carries a positive company id, and is passed as is with every
     * search.
     */
    private Long companyId = null;
    /**
     * Key under which selectCar posts the chosen model; initExtras replaces this value with the
     * tag from the Intent, and start and startForCompany put different tags.
     */
    private String searchTag = "DATAKEY_CARINFO_SEARCH";

    @BindView(R.id.loadingSearchImageView)
    ImageView loadingImageView;
    @BindView(R.id.editSearchVehicle)
    EditText editSearchVehicle;
    @BindView(R.id.searchResultList)
    RecyclerView searchResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_select_vehicle);

        initToolbar();
        setToolbarTitleWithColor(R.string.car_info, R.color.basicinfoItemTextColor);
        // Must run before initExtras and initViews, which use the bound EditText and button;
        // calling them first would hit null fields.
        ButterKnife.bind(this);

        initExtras();
        initViews();
    }

    private void initExtras() {
        Intent data = getIntent();
        CarInfo carInfo = (CarInfo) data.getSerializableExtra("DATAKEY_CAR_MODE_NO");
        // A missing id extra yields -1, and the check below turns any value of zero or below into
        // null: start adds no id, so -1 becomes null.
        companyId = data.getLongExtra("DATAKEY_COMPANY_ID", -1);
        searchTag = data.getStringExtra("DATAKEY_SEACH_TAG");
        if (companyId <= 0) {
            companyId = null;
        }

        // Pre-fills the box and seeds carModelNo, so a search made without typing uses the passed
        // model number.
        editSearchVehicle.setText(carInfo.carModelNo);
        carModelNo = carInfo.carModelNo;
    }

    private void initViews() {

        presenter = new CarModelSearchPresenter(this);

        // throttleFirst lets through only the first tap in each one-second window: taps at 0.0 s
        // and 0.6 s start one search, a tap at 1.2 s starts another.
        RxView.clicks(btnVehicleSearch).compose(bindToLifecycle()).throttleFirst(1, TimeUnit.SECONDS).subscribe(SearchClickAction.create(this));

        EditTextHelper.setUpperCase(editSearchVehicle);

        // RxTextView emits the current text on subscription and then on each change, so carModelNo
        // follows the box from the start.
        RxTextView.textChanges(editSearchVehicle).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                saveSearchText(charSequence);
            }

            public void saveSearchText(CharSequence charSequence) {
                carModelNo = charSequence.toString();
            }
        });
    }

    void onSearch(Void aVoid) {
        // Sends the cached text, not a fresh EditText read, together with the possibly null
        // companyId.
        presenter.searchCarModels(this, carModelNo, companyId);
    }

    private void showLoadingAnimation() {
        // Loads a new Animation on each call; hideLoadingAnimation clears whatever animation the
        // view currently holds.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.banma_progress_round);
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.requestLayout();
        loadingImageView.startAnimation(loadingAnimation);
    }

    private void hideLoadingAnimation() {
        loadingImageView.clearAnimation();
        // GONE also removes the image from layout, unlike INVISIBLE.
        loadingImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingAnimation();
    }

    @Override
    public void hideLoading() {
        hideLoadingAnimation();
    }

    @Override
    public void showError(int error, String msg) {
        // Only the message is shown; the error code plays no part in the toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches without a company id, so searches run with companyId null, and the pick is posted
     * under DATAKEY_CARINFO_SEARCH.
     */
    public static void start(Context context, CarInfo carInfo) {
        Intent i = new Intent(context, CarModeSearchActivity.class);
        i.putExtra("DATAKEY_CAR_MODE_NO", carInfo);
        i.putExtra("DATAKEY_SEACH_TAG", "DATAKEY_CARINFO_SEARCH");
        context.startActivity(i);
    }

    /**
     * Passes companyId as an extra; an id of zero or below turns into null on arrival, and the
     * pick is posted under DATA_TAG_CARINFO_SEARCH.
     */
    public static void startForCompany(Context context, CarInfo carInfo, Long companyId) {
        Intent i = new Intent(context, CarModeSearchActivity.class);
        i.putExtra("DATAKEY_CAR_MODE_NO", carInfo);
        i.putExtra("DATAKEY_COMPANY_ID", companyId);
        i.putExtra("DATAKEY_SEACH_TAG", "DATA_TAG_CARINFO_SEARCH");
        context.startActivity(i);
    }

    @Override
    public void showCarModels(List<CarInfo> carInfoList) {
        // Each result list gets a new adapter and layout manager, replacing whatever the previous
        // search showed; the adapter keeps the list it is given.
        ResultAdapter cityListAdapter = new ResultAdapter(carInfoList);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setAdapter(cityListAdapter);
    }

    // Posts the chosen model under the search tag and closes the screen
    void selectCar(CarInfo carInfo) {
        EventBus.getInstance().post(searchTag, carInfo);
        finish();
    }

    /**
     * Non-static inner holder; its constructor binds tvSearchResult through
     * CarModeSearchActivity$ResultHolder$$ViewBinder.
     */
    public class ResultHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_result_tv)
        TextView tvSearchResult;

        public ResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Shows one row per CarInfo, displaying its carModelDesc; the item count is the list size, so
     * an empty list shows no rows.
     */
    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CarInfo> carInfos;

        public ResultAdapter(List<CarInfo> carInfoList) {
            this.carInfos = carInfoList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            View self = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.car_search_resultlist_item_layou, parent, false);

            RecyclerView.ViewHolder holder;
            holder = new ResultHolder(self);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Holders of any other type are left unbound; onCreateViewHolder only creates
            // ResultHolder, so this check does not skip any row.
            if (!ResultHolder.class.isInstance(holder))
                return;

            final CarInfo carInfo = this.carInfos.get(position);
            // The listener captures this position's CarInfo and is set again on each bind, so a
            // recycled row selects the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCar(carInfo);
                }
            });

            ResultHolder resultHolder = (ResultHolder) holder;
            resultHolder.tvSearchResult.setText(carInfo.carModelDesc);
        }

        @Override
        public int getItemCount() {
            return this.carInfos.size();
        }
    }
}
