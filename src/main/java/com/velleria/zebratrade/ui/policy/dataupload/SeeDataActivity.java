/*
 * Shows the photos uploaded for one order as a vertical list with their audit status, and opens a
 * full-screen pager when a photo is tapped. The order id arrives as an intent extra set by start.
 * onCreate reads it and passes the activity to the presenter as its AuditDataView before asking it
 * to load photos. showPhotos drops items without a URL and keeps the rest in photoItems, which
 * both the adapter and the click handler read, so list positions and pager positions match.
 * onDestroy unsubscribes the presenter before dropping it.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.AuditDataPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.AuditDataView;
import com.velleria.zebratrade.ui.policy.dataupload.media.ItemMarginHelper;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.widget.ImagePagerActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SeeDataActivity extends BaseActivity implements AuditDataView {

    private long orderId;
    AuditDataPresenter presenter;
    @BindView(R.id.dataFileListView)
    RecyclerView dataFileListView;
    List<PhotoItem> photoItems;
    SeePhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_photo_list);
        initToolbar();
        setToolbarTitleWithColor(R.string.see_photo, R.color.basicinfoItemTextColor);
        // Binding must come after setContentView, since ButterKnife looks up dataFileListView in
        // the inflated layout. It also precedes initPresenter, so the list view is set before any
        // photos can be shown.
        ButterKnife.bind(this);
        loadOrderId();
        initPresenter();
    }

    private void loadOrderId() {
        Intent intent = getIntent();
        // A missing extra yields -1, which falls into the non-positive case below, so the
        // system-error message is toasted.
        orderId = intent.getLongExtra("DATAKEY_ORDER_ID", -1);
        if (orderId <= 0) {
            showError(ZebraError.SYSTEM_ERROR.code, ZebraError.SYSTEM_ERROR.msg);
        }
    }

    private void initPresenter() {
        presenter = new AuditDataPresenter(this);
        presenter.loadPhotos(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribe runs before the field is nulled, because afterwards there would be no
        // reference left to call it on.
        presenter.unsubscribe();
        presenter = null;
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    public static void start(Context context, long orderId){
        // Zero and negative ids are rejected before the intent is built, so the activity is only
        // started with a positive order id; the caller just sees a toast.
        if (orderId <= 0) {
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.msg);
            return;
        }
        Intent intent = new Intent(context, SeeDataActivity.class);
        intent.putExtra("DATAKEY_ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    public void showPhotos(List<PhotoItem> dataList) {
        // Only items whose URL is non-empty are kept. For example, three items whose second has an
        // empty URL give a two-item list, so the former third item now sits at position 1.
        List<PhotoItem> showList = new ArrayList<>();
        for (PhotoItem photoItem : dataList) {
            String imageURL = photoItem.getUrl();
            if (!StringUtils.isEmpty(imageURL)) {
                showList.add(photoItem);
            }
        }
        photoItems = showList;
        adapter = new SeePhotoAdapter(photoItems);
        // Each call installs a new adapter and layout manager, replacing whatever list was shown
        // before.
        dataFileListView.setLayoutManager(
                new LinearLayoutManager(this));
        dataFileListView.setAdapter(adapter);
    }

    public void onPhotoClick(int position, View v, PhotoItem itemData) {
        // Builds the pager's URL list from every shown item in list order, so the tapped position
        // indexes the same photo in the pager.
        final ArrayList urls = new ArrayList<>();
        // Observable.from over a list emits synchronously, so all URLs are added before
        // doOnCompleted opens the pager with the full list.
        Observable.from(photoItems)
                .doOnError(SeeDataActivity::ignoreError)
                .doOnCompleted(() -> openImagePager(urls, position))
                .subscribe(new Action1<PhotoItem>() {
                    @Override
                    public void call(PhotoItem photoItem) {
                        addUrl(photoItem);
                    }

                    public void addUrl(PhotoItem photoItem) {
                        urls.add(UploadPathUtils.buildImageUrl(photoItem.getUrl()));
                    }
                });
    }

    static void ignoreError(Throwable throwable) {
        //ignore
    }


    void openImagePager(ArrayList urls, int position) {
        ImagePagerActivity.launchSavable(this, urls, position);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the progress dialog before the default key handling runs.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DialogHelper.hideProgress(SeeDataActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter over the filtered photo list. Its list is the same object as the activity's
     * photoItems, and a null list counts as empty.
     */
    public class SeePhotoAdapter extends RecyclerView.Adapter {

        List<PhotoItem> photos;

        public SeePhotoAdapter(List<PhotoItem> dataList) {
            this.photos = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_item_seedata_photolist, parent, false);
            // The view type from getItemViewType picks the row's margins, so rows of different
            // types are created and recycled separately.
            ItemMarginHelper.applyItemMargins(view, viewType);
            RecyclerView.ViewHolder vh = new PhotoViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            viewHolder.bind(position, photos.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // The type is derived from both the position and the item count, and
            // onCreateViewHolder hands it to the margin helper.
            return ItemMarginHelper.resolveViewType(position, getItemCount());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return photos==null?0:photos.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.status)
            TextView statusView;//or reason...
            @BindView(R.id.title)
            TextView titleView;
            @BindView(R.id.image)
            ImageView imageView;
            @BindView(R.id.requireTV)
            TextView requireTV;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            private void bind(final int position, final PhotoItem itemData) {
                titleView.setText(itemData.getName());
                // INVISIBLE rather than GONE keeps the marker's space, so the row spacing stays
                // the same whether or not an item is required.
                if (itemData.isRequired()) {
                    requireTV.setVisibility(View.VISIBLE);
                } else {
                    requireTV.setVisibility(View.INVISIBLE);
                }
                // The three audit states are tested in order. A failed item shows its reason text
                // in red, while waiting and succeeded items get fixed labels in their own colours.
                if(itemData.isWaitAudit()) {
                    statusView.setText("待审核");
                    statusView.setTextColor(ResourceUtils.getColor(itemView.getContext(),
                            R.color.colorBtnCamera));
                } else if (itemData.isAuditFail()) {
                    statusView.setText(itemData.getReason());
                    statusView.setTextColor(ResourceUtils.getColor(itemView.getContext(),
                            R.color.red));
                } else if (itemData.isAuditSuccess()) {
                    statusView.setText("审核成功");
                    statusView.setTextColor(ResourceUtils.getColor(itemView.getContext(),
                            R.color.green));
                }
                String url = UploadPathUtils.resolveImageUrl(itemData.getUrl(), null);
                Glide.with(itemView.getContext())
                        .load(url)
                        .placeholder(R.drawable.placeholder_picture_no_data)
                        .centerCrop()
                        .into(imageView);
                // The listener is set again on every bind because holders are recycled. It
                // captures this bind's position and item, which the activity uses to open the
                // pager at that index.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPhotoClick(position, itemView, itemData);
                    }
                });
            }
        }
    }

}
