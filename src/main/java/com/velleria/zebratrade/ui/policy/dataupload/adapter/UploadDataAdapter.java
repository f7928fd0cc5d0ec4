/*
 * Shows a list of PhotoItem rows that the user fills with photos, and forwards taps to an
 * UploadItemListener. Each row has a title, a required marker, an audit status, a thumbnail and
 * add and delete buttons. onCreateViewHolder inflates a row and sets margins by view type, and
 * onBindViewHolder passes the item at a position to bindData. bindData decides from the item's url
 * and temporary local path whether the row is empty. That decision controls the add button, the
 * image, the row tap and the delete button. updateItem writes into the shared list and redraws one
 * row.
 */
package com.velleria.zebratrade.ui.policy.dataupload.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.ui.policy.dataupload.media.ItemMarginHelper;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.util.List;

public class UploadDataAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller by reference. updateItem and delete both change data the caller also
     * sees.
     */
    List<PhotoItem> dataList;
    /**
     * Optional. While it is null, every tap is dropped.
     */
    UploadItemListener listener;

    class UploadPhotoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.btnAddPhoto)
        View btnAddPhoto;
        @BindView(R.id.btnDelete)
        View btnDelete;
        @BindView(R.id.image)
        ImageView imageView;
        /**
         * Position and item from the last bind, used by the three button handlers.
         */
        private int position;
        private PhotoItem itemData;
        @BindView(R.id.requireTV)
        TextView requireTV;
        @BindView(R.id.status)
        TextView statusView;
        @BindView(R.id.title)
        TextView titleView;

        public UploadPhotoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Recycled holders keep their old click listener; the item listener is set only when there
         * is an image and is cleared for an empty row.
         */
        private void bindData(int position, PhotoItem itemData) {
            this.position = position;
            this.itemData = itemData;
            this.titleView.setText(itemData.getName());
            if (itemData.isRequired()) {
                this.requireTV.setVisibility(View.VISIBLE);
            } else {
                this.requireTV.setVisibility(View.INVISIBLE);
            }
            // A waiting item shows one label for an empty url and another once a url is set, in
            // the camera colour. A failed item shows its reason in red. A successful item shows a
            // fixed label in green.
            if (itemData.isWaitAudit()) {
                if (StringUtils.isEmpty(itemData.getUrl())) {
                    this.statusView.setText("待上传");
                } else {
                    this.statusView.setText("待审核");
                }
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.colorBtnCamera));
            } else if (itemData.isAuditFail()) {
                this.statusView.setText(itemData.getReason());
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.red));
            } else if (itemData.isAuditSuccess()) {
                this.statusView.setText("审核成功");
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.green));
            }
            // A row counts as empty only when both the url and the temporary local path are empty.
            // In that case the add button is shown.
            if (StringUtils.isEmpty(itemData.getUrl()) && StringUtils.isEmpty(itemData.getTempLocalPath())) {
                this.btnAddPhoto.setVisibility(View.VISIBLE);
            } else {
                this.btnAddPhoto.setVisibility(View.INVISIBLE);
            }
            // Same emptiness test. An empty row hides the image and drops the row tap. Otherwise
            // the image loads from the path resolved from both fields.
            if (StringUtils.isEmpty(itemData.getUrl()) && StringUtils.isEmpty(itemData.getTempLocalPath())) {
                this.imageView.setVisibility(View.INVISIBLE);
                this.itemView.setOnClickListener(null);
            } else {
                this.imageView.setVisibility(View.VISIBLE);
                String url = UploadPathUtils.resolveImageUrl(itemData.getUrl(), itemData.getTempLocalPath());
                Glide.with(this.itemView.getContext()).load(url).placeholder(R.drawable.placeholder_picture_no_data).centerCrop().into(this.imageView);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UploadDataAdapter.this.listener != null) {
                            UploadDataAdapter.this.listener.onItemClick(position, UploadPhotoVH.this.itemView, itemData);
                        }
                    }
                });
            }
            // Delete is hidden after a successful audit or on an empty row. For example, an item
            // with a local path and no successful audit shows delete; the same item after a
            // successful audit hides it.
            if (itemData.isAuditSuccess()) {
                this.btnDelete.setVisibility(View.INVISIBLE);
            } else if (StringUtils.isEmpty(itemData.getUrl()) && StringUtils.isEmpty(itemData.getTempLocalPath())) {
                this.btnDelete.setVisibility(View.INVISIBLE);
            } else {
                this.btnDelete.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reports the tap with the position and item from the last bind.
         */
        @OnClick({2131559525})
        public void addPhoto(View v) {
            if (UploadDataAdapter.this.listener != null) {
                UploadDataAdapter.this.listener.onAddPhoto(this.position, this.itemView, this.itemData);
            }
        }

        @OnClick({2131558500})
        public void clickImage(View v) {
            if (UploadDataAdapter.this.listener != null) {
                UploadDataAdapter.this.listener.onImageClick(this.position, this.itemView, this.itemData);
            }
        }

        /**
         * The local path is cleared on the shared item before the listener sees it, and only when
         * a listener is set. The url is left as is, so a row with a url is still non-empty after
         * it is redrawn.
         */
        @OnClick({2131559524})
        public void delete(View v) {
            if (UploadDataAdapter.this.listener != null) {
                this.itemData.setTempLocalPath(null);
                UploadDataAdapter.this.listener.onDelete(this.position, this.itemView, this.itemData);
            }
        }
    }

    /**
     * Every callback receives the row position, the row view and that row's item.
     */
    public interface UploadItemListener {
        void onAddPhoto(int i, View view, PhotoItem photoItem);

        void onImageClick(int i, View view, PhotoItem photoItem);

        void onItemClick(int i, View view, PhotoItem photoItem);

        void onDelete(int i, View view, PhotoItem photoItem);
    }

    public UploadDataAdapter(List<PhotoItem> dataList) {
        this.dataList = dataList;
    }

    public void setListener(UploadItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Margins are set by view type, so rows with different margins never share a recycled
        // holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_uploaddata_list, parent, false);
        ItemMarginHelper.applyItemMargins(view, viewType);
        return new UploadPhotoVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UploadPhotoVH) holder).bindData(position, this.dataList.get(position));
    }

    /**
     * List.set throws IndexOutOfBoundsException for a bad position. Only that one row is rebound.
     */
    public void updateItem(int position, PhotoItem itemData) {
        this.dataList.set(position, itemData);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position and on the current row count.
        return ItemMarginHelper.resolveViewType(position, getItemCount());
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }
}
