/*
 * Shows an order's photo items in a list. Depending on the mode passed in the intent, the user can
 * only view them, pick or shoot photos and then submit, or pass or fail the order.
 * DataUploadPresenter loads the photos and reports back through showPhotos, onSubmitSuccess and
 * showProgress. Each row tap arrives through an adapter callback, which first records the row's
 * position, item and child views in shared fields. A picked or captured image is compressed off
 * the main thread into the order's process directory, stored as an ImageUploadTask and drawn into
 * that recorded row, so a row tap must come before the image returns.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.bus.EventBus;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.db.ImageUploadTaskManager;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.BaseException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.DataUploadPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.UploadDataView2;
import com.velleria.zebratrade.ui.policy.dataupload.adapter.UploadDataAdapter;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;
import com.velleria.zebratrade.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhotoListActivity extends BaseActivity implements UploadDataView2, UploadDataAdapter.UploadItemListener {
    @BindView(R.id.dataFileListView)
    RecyclerView dataFileListView;

    /**
     * Set by showPhotos once the presenter has loaded the photos. Until then it is null, and
     * submit does nothing.
     */
    List<PhotoItem> photoList;
    /**
     * Created in showPhotos, so it is null until the presenter delivers the list.
     */
    UploadDataAdapter photoAdapter;
    DataUploadPresenter auditPresenter;
    /**
     * This is the row touched last, set only by bindItemViews. Photo results and audit events from
     * the bus are applied to this row and position.
     */
    PhotoItem currentItem;
    int currentPosition;

    /**
     * Holds the task for the photo being picked. Its key and timestamp build the temporary file
     * name, so it must stay the same from onAddPhotoClick until onActivityResult and
     * compressAndSave.
     */
    ImageUploadTask uploadTask;
    /**
     * These child views belong to the row passed to the latest bindItemViews call, and
     * displayPhoto and onDeleteClick change them directly.
     */
    TextView statusView;
    ImageView imageView;
    @BindView(R.id.layoutCheckAction)
    View layoutCheckAction;
    View deleteButtonView;
    View addPhotoButtonView;

    private long orderId;
    /**
     * The display mode read from the intent: 11 shows the photos only and is the default, 12 shows
     * the submit button and 13 shows the pass and fail buttons.
     */
    private int photoAction;
    private int orderTag;
    @BindView(R.id.submitOrnext)
    Button submitOrnext;
    @BindView(R.id.submitOrnextLayout)
    View submitOrnextLayout;

    protected OrderStatus orderStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_data_photo_list);
        // uploadTask is restored because the album or camera activity can outlive this one.
        if (savedInstanceState != null) {
            uploadTask = (ImageUploadTask) savedInstanceState.getSerializable("uploadTask");
        }
        initToolbar();
        // Binding must happen before readIntentExtras, which sets the visibility of the bound
        // submit and audit layouts.
        ButterKnife.bind(this);

        readIntentExtras();
        initPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("uploadTask", uploadTask);
    }

    @OnClick(R.id.submitOrnext)
    void submitOrnext(final View v) {
        if (photoList == null) {
            return;
        }
        final ArrayList<PhotoItem> needItem = new ArrayList<>();
        // Collects every item that isNeedUpload flags. Submission is refused while any such item
        // exists.
        Observable.from(photoList).filter(item -> isNeedUpload(item)).subscribe(item -> addNeedItem(needItem, item));
        if (!CollectionUtils.isEmpty(needItem)) {
            final StringBuilder errorMsg = new StringBuilder();
            // Builds the message as each name followed by a separator, for example "A、B、", and
            // then appends the fixed suffix.
            Observable.from(needItem).subscribe(item -> appendItemName(errorMsg, item));
            errorMsg.append("必须上传! ");
            this.showToast(-1, errorMsg.toString());

            return;
        }

        // Reached only when no item is flagged, and the presenter's result arrives in
        // onSubmitSuccess.
        auditPresenter.submitPhotos(orderId);
    }

    private Boolean isNeedUpload(PhotoItem item) {
        // For example, a task with isSusscess false and localPath "/p/a.jpg" returns true. A task
        // written by onDeleteClick has an empty path and returns false, and so does a missing
        // task.
        ImageUploadTask task = ImageUploadTaskManager.getInstance().findTask(orderId, item.getKey());
        if (task != null && !task.getIsSusscess() && StringUtils.isNotEmpty(task.getLocalPath())) {
            return true;
        }
        return false;
    }

    private static void addNeedItem(ArrayList<PhotoItem> needItem, PhotoItem item) {
        needItem.add(item);
    }

    private static void appendItemName(StringBuilder errorMsg, PhotoItem photoItem) {
        errorMsg.append(photoItem.getName()).append("、");
    }

    /**
     * Used as the filter on bus events, so events that are not PhotoItems are dropped before the
     * cast.
     */
    private static Boolean isPhotoItem(Object obj) {
        return PhotoItem.class.isInstance(obj);
    }

    private void readIntentExtras() {
        // The default is -1. A non-positive id only raises an error toast, and the activity
        // carries on using that id.
        this.orderId = getIntent().getLongExtra("DATAKEY_ORDER_ID", -1);
        this.orderTag = getIntent().getIntExtra("DATAKEY_ORDER_TAG", 0);
        if (this.orderId <= 0) {
            showToast(ZebraError.SYSTEM_ERROR.code, ZebraError.SYSTEM_ERROR.message);
        }
        this.orderStatus = (OrderStatus) getIntent().getSerializableExtra("DATAKEY_ORDER_ORDER_STATUS");
        if (this.orderStatus == null) {
        }
        this.photoAction = getIntent().getIntExtra("DATAKEY_ORDER_PHOTOACTION", 11);

        // Both action bars are hidden first and only the mode's own bar is shown again, so an
        // unknown photoAction shows neither.
        submitOrnextLayout.setVisibility(View.GONE);
        layoutCheckAction.setVisibility(View.GONE);
        switch (photoAction) {
            case 11:
                setToolbarTitle(R.string.see_photo, R.color.basicinfoItemTextColor);
                break;
            case 12:
                setToolbarTitleText("上传照片");

                submitOrnextLayout.setVisibility(View.VISIBLE);
                submitOrnext.setText("确定");
                break;
            case 13:
                setToolbarTitleText("审核资料");

                layoutCheckAction.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    private void initPresenter() {
        auditPresenter = new DataUploadPresenter(this);
        // The list comes back through showPhotos, which creates the adapter that the audit
        // subscriber later updates.
        auditPresenter.loadPhotos(orderId);

        subscribeAuditResults();
    }


    private void subscribeAuditResults() {
        // bindToLifecycle ties the subscription to this activity's lifecycle. The filter and cast
        // keep only PhotoItem payloads.
        EventBus.getInstance().observe("RXBUS_EVENT_DATA_AUDIT_RESULT")
                .compose(this.<Object>bindToLifecycle())
                .filter(obj -> isPhotoItem(obj))
                .cast(PhotoItem.class)
                .doOnError(throwable -> printError(throwable))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onAuditSuccess((PhotoItem) o);
                    }

                    public void onAuditSuccess(final PhotoItem item) {
                        // Copies the reason and status from the event into the row touched last,
                        // then redraws it at currentPosition.
                        currentItem.setReason(item.getReason());
                        currentItem.setStatus(item.getStatus());
                        if (photoAdapter != null && currentPosition >= 0 && currentItem != null) {
                            photoAdapter.updateItem(currentPosition, currentItem);
                        }
                    }
                });
    }


    private static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work for this order before destroying it.
        auditPresenter.unsubscribe(orderId);
        auditPresenter.destroy();
        auditPresenter = null;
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
    public void showToast(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    @OnClick(R.id.auditOrderFail)
    void auditOrderFail() {
        // -1 requests a fail and 1 a pass. showProgress maps the same two values to its toasts.
        auditPresenter.audit(orderId, -1);
    }

    @OnClick(R.id.auditOrderSuccess)
    void auditOrderSuccess() {
        auditPresenter.audit(orderId, 1);
    }

    @Override
    public void showPhotos(List<PhotoItem> phohtoList) {
        this.photoList = phohtoList;
        photoAdapter = new UploadDataAdapter(phohtoList);
        photoAdapter.setItemListener(this);

        dataFileListView.setLayoutManager(new LinearLayoutManager(this));
        dataFileListView.setAdapter(photoAdapter);

        //保险人 才有上传资料 权限
        if (!UserSession.getCurrentUser().isSeller()) {
            createUploadTasks(phohtoList);
        }

    }

    /**
     * Seeds a task that is not yet successful for each item that needs one, before the user picks
     * any photo.
     */
    private void createUploadTasks(List<PhotoItem> phohtoList) {
        for (PhotoItem item : phohtoList) {
            // An item is kept only if its audit failed, or if it is required, waiting for audit
            // and already has a url. For example, a required waiting item with a url gets a task,
            // an optional waiting item is skipped, and a failed item gets a task whatever its url.
            if (!item.isAuditFail() && ((!item.isRequired() || !item.isWaitAudit()) || !StringUtils.isNotEmpty(item.getUrl())))
                continue;
            // These tasks have no local path, so isNeedUpload does not flag them and they do not
            // block submission.
            ImageUploadTask task = new ImageUploadTask();
            task.setUserId(UserSession.getCurrentUser().userId);
            task.setOrderId(orderId);
            task.setIsSusscess(false);
            task.setKey(item.getKey());
            ImageUploadTaskManager.getInstance().saveTask(task);
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastHelper.showToast(this, getString(R.string.data_upload_complete));
        MyselfInsureOrderFragment.postRefreshEvent();
        finish();
    }

    @Override
    public void showProgress(int status) {
        // Any other status finishes the activity without a toast.
        switch (status) {
            case 1:
                ToastHelper.showToast(this, "审核成功 操作完成");
                break;
            case -1:
                ToastHelper.showToast(this, "审核失败 操作完成");
                break;
        }
        MyselfInsureOrderFragment.postRefreshEvent();
        finish();
    }


    @Override
    public void onAddPhotoClick(int position, View itemView, PhotoItem itemData) {
        bindItemViews(position, itemView, itemData);

        // A new task is made for each add attempt. The timestamp makes each temporary file name
        // unique, and the key comes from currentItem, which bindItemViews set just above.
        uploadTask = new ImageUploadTask();
        uploadTask.setUserId(UserSession.getCurrentUser().userId);
        uploadTask.setOrderId(orderId);
        uploadTask.setKey(currentItem.getKey());

        uploadTask.setTimeStamp(System.currentTimeMillis());

        DialogHelper.showPhotoPicker(this, new PhotoPickerDialog.PhotoPickerListener() {
            @Override
            public void onOpenAlbum() {
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is the album and 3 is the camera, and onActivityResult tells the
                // two apart by this code.
                PhotoListActivity.this.startActivityForResult(openAlbumIntent, 2);
                DialogHelper.hidePhotoPicker(PhotoListActivity.this);
            }

            @Override
            public void onOpenCamera() {
                // The camera writes straight to this file in the order's process directory.
                // onActivityResult rebuilds the same path from uploadTask.
                String tempName = UploadPathUtils.buildTimestampedName(uploadTask.getKey(), uploadTask.getTimeStamp());
                Uri imageUri = Uri.fromFile(new File(UploadPathUtils.getProcessDirPath(PhotoListActivity.this, orderId), tempName));
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                PhotoListActivity.this.startActivityForResult(openCameraIntent, 3);

                DialogHelper.hidePhotoPicker(PhotoListActivity.this);
            }

            @Override
            public void onCancel() {
                DialogHelper.hidePhotoPicker(PhotoListActivity.this);
            }

            @Override
            public void onDismiss2(DialogInterface dialogInterface) {

            }
        });

    }

    @Override
    public void onImageClick(int position, View itemView, PhotoItem itemData) {
        bindItemViews(position, itemView, itemData);

        final ArrayList<String> urls = new ArrayList<>();
        urls.add(UploadPathUtils.buildImageUrl(itemData.getUrl()));

        if (photoAction == 11 || photoAction == 12) {
            // The viewer gets both the server url and the item's local temporary path, and
            // resolveImageUrl chooses between them.
            AuditPhotoActivity.launch(this, itemData, orderId, UploadPathUtils.resolveImageUrl(itemData.getUrl(), itemData.getTempLocalPath()));
        } else if (photoAction == 13) {
            AuditPhotoActivity.launch(this, itemData, orderId, UploadPathUtils.resolveImageUrl(itemData.getUrl(), itemData.getTempLocalPath()));
        }
    }

    @Override
    public void onItemClick(int position, View itemView, PhotoItem itemData) {
        bindItemViews(position, itemView, itemData);
    }


    @Override
    public void onDeleteClick(int position, View itemView, PhotoItem itemData) {
        bindItemViews(position, itemView, itemData);

        // Only items that failed or are waiting for audit touch stored state. A required item gets
        // a task reset to not successful with an empty path. An optional item with no url is
        // marked successful. An optional item that has a url is deleted through the presenter.
        // Other items are only cleared on screen.
        if (itemData.isAuditFail() || itemData.isWaitAudit()) {
            ImageUploadTask task = new ImageUploadTask();
            task.setUserId(UserSession.getCurrentUser().userId);
            task.setOrderId(orderId);
            task.setKey(itemData.getKey());

            task.setTimeStamp(0L);
            task.setLocalPath("");

            if (itemData.isRequired()) {
                task.setIsSusscess(false);
                ImageUploadTaskManager.getInstance().saveTask(task);
            } else {
                if (!StringUtils.isNotEmpty(itemData.getUrl())) {
                    task.setIsSusscess(true);
                    ImageUploadTaskManager.getInstance().saveTask(task);
                } else {
                    auditPresenter.deletePhoto(orderId, itemData.getKey());
                }
            }
        }

        // These are the views of the tapped row, recorded by bindItemViews just above.
        deleteButtonView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        addPhotoButtonView.setVisibility(View.VISIBLE);

        // The row stays, emptied, so a new photo can be added for it.
        itemData.setTempLocalPath("");
        itemData.setUrl("");
        photoAdapter.updateItem(position, itemData);
    }

    /**
     * Every adapter callback calls this first. It is the only place that sets currentPosition,
     * currentItem and the row view fields, which displayPhoto, onDeleteClick and the audit
     * subscriber then rely on.
     */
    public void bindItemViews(int position, View itemView, PhotoItem itemData) {
        currentPosition = position;
        currentItem = itemData;

        statusView = (TextView) itemView.findViewById(R.id.status);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        deleteButtonView = itemView.findViewById(R.id.btnDelete);
        addPhotoButtonView = itemView.findViewById(R.id.btnAddPhoto);
    }

    void displayPhoto(Uri uri, String localPath) {
        deleteButtonView.setVisibility(View.VISIBLE);
        addPhotoButtonView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        Glide.with(this).load(uri).centerCrop().crossFade().into(imageView);

        // The local path is kept on the item, so a later redraw and onImageClick can show the file
        // before it is uploaded.
        currentItem.setTempLocalPath(localPath);
        photoAdapter.updateItem(currentPosition, currentItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing, and uploadTask stays as it was.
        if (resultCode == RESULT_OK) {
            // The name is rebuilt from uploadTask, which is set by onAddPhotoClick and kept
            // across a recreate.
            String tempName = UploadPathUtils.buildTimestampedName(uploadTask.getKey(), uploadTask.getTimeStamp());
            switch (requestCode) {
                case 2:
                    // For the album, the picked content Uri is the source. For the camera, the
                    // source is the file the camera wrote.
                    if (data != null && data.getData() != null && StringUtils.isNotEmpty(tempName)) {
                        Uri uri = data.getData();
                        compressAndSave(uri);
                    } else {
                        ToastHelper.showToast(PhotoListActivity.this, "无法选取图片，请从相册中选择其他方式选取图片或者拍照上传");
                    }
                    break;
                case 3:
                    if (!StringUtils.isNotEmpty(tempName)) {
                        break;
                    }
                    // This is the same path that onOpenCamera passed to the camera as
                    // EXTRA_OUTPUT.
                    Uri uri = Uri.fromFile(new File(UploadPathUtils.getProcessDirPath(this, orderId) + "/" + tempName));
                    compressAndSave(uri);
                    break;
                default:
                    break;
            }
        }
    }

    private void compressAndSave(final Uri uri) {
        String tempName = UploadPathUtils.buildTimestampedName(uploadTask.getKey(), uploadTask.getTimeStamp());
        // The compressed output goes to the process-directory path. For a camera photo, the source
        // and the output are the same file.
        final String path = UploadPathUtils.getProcessDirPath(this, orderId) + "/" + tempName;
        if (!UploadPathUtils.isExternalStorageMounted()) {
            ToastHelper.showToast(this, "SD卡不可用，请检查后重试");
        } else {
            Observable.create(new Observable.OnSubscribe<Uri>() {
                @Override
                public void call(final Subscriber<? super Uri> subscriber) {
                    Uri ret = UploadPathUtils.compressAndSaveImage(PhotoListActivity.this, uri, path, 80);
                    if (ret == null) {
                        // A null result is turned into an exception, so it reaches onError instead
                        // of onNext.
                        throw new BaseException();
                    }
                    subscriber.onNext(ret);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Uri>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(final Throwable e) {
                    ToastHelper.showToast(PhotoListActivity.this, "无法处理图片，请重试");
                    // Clears the pending task, so the failed attempt is not stored.
                    uploadTask = null;
                }

                @Override
                public void onNext(final Uri uri) {
                    onCompressed(uri);
                }

                public void onCompressed(final Uri uri) {
                    // isNeedUpload flags a task that has a local path and isSusscess false. Once
                    // this task is stored, submit refuses until the task is marked successful.
                    uploadTask.setLocalPath(path);
                    uploadTask.setIsSusscess(false);

                    ImageUploadTaskManager.getInstance().upsertTask(uploadTask);
                    // After a recreate no row is bound to show the photo in.
                    if (currentItem != null) {
                        displayPhoto(uri, path);
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key first dismisses any progress dialog, then falls through to normal
            // handling.
            DialogHelper.hideProgress(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
