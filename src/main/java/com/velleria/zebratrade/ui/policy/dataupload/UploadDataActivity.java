/*
 * Shows the photos an order needs, lets the user fill each row from the album or camera, and
 * submits them through UploadDataPresenter. Loaded photos arrive in showPhotos, which builds the
 * adapter and writes one upload task per photo to ImageUploadTaskManager. Every row callback first
 * calls bindItem, which stores the touched row and its views in shared fields that later image
 * results write into. A chosen image is compressed off the main thread into a per-order file,
 * recorded on currentTask and shown in that row. On submit, the stored tasks decide whether to
 * name the photos still lacking an image or start the upload.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.Context;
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
import com.velleria.common.rxbus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.db.ImageUploadTaskManager;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.BaseException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.UploadDataPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.UploadDataView;
import com.velleria.zebratrade.ui.policy.dataupload.adapter.UploadDataAdapter;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.ui.widget.ImagePagerActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;
import com.velleria.zebratrade.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as both the presenter's view and the adapter's row listener, so presenter results and row
 * taps all reach this one instance.
 */
public class UploadDataActivity extends BaseActivity implements UploadDataView, UploadDataAdapter.UploadItemListener {

    @BindView(R.id.dataFileListView) RecyclerView dataFileListView;
    @BindView(R.id.submitOrnext) Button submitOrnext;

    /**
     * Read from the intent extra, with -1 when the extra is absent; start refuses to launch for
     * values of zero or below.
     */
    private long orderId;
    private Context context;
    UploadDataPresenter presenter;
    UploadDataAdapter adapter;
    List<PhotoItem> dataList;

    /**
     * These fields describe the row last touched through bindItem; image results are applied to
     * this row only.
     */
    PhotoItem currentItem;
    /**
     * Task for the photo being picked. Its key and timestamp fix the temp file name, so it is
     * saved in onSaveInstanceState and restored in onCreate in case the screen is recreated while
     * the album or camera is open.
     */
    ImageUploadTask currentTask;
    int currentPosition;
    TextView statusView;
    ImageView imageView;
    View deleteButton;
    View addPhotoButton;
    /**
     * Holds only the most recent compression, which onDestroy unsubscribes.
     */
    Subscription compressSubscription;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        setContentView(R.layout.activity_upload_data_photo_list);
        initToolbar();

        if (savedInstanceState != null) {
            this.currentTask = (ImageUploadTask) savedInstanceState.getSerializable("currentTask");
        }

        setRightButtonStyled("如何上传？", this::showHelp, 14, R.color.colorAccent);

        // Binding must come before setupTitle, which sets text on submitOrnext.
        ButterKnife.bind(this);

        // orderId must be read before initPresenter, which loads photos for it.
        readIntent();
        setupTitle();
        initPresenter();
    }

    void showHelp(View view) {
        UmengAnalytics.onEvent(this, "uploadVerify_clickShowHelp");
        MainWebViewActivity.start(context, "http://cdn.insure-app.example/h5/insurance/upload/upload.html");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("currentTask", currentTask);
    }

    private void setupTitle() {
        UmengAnalytics.onEvent(this, "uploadVerify_clickUpload");
        setToolbarTitleWithColor(R.string.upload_data, R.color.basicinfoItemTextColor);
        submitOrnext.setText("确定");
    }

    private void readIntent() {
        this.orderId = getIntent().getLongExtra("DATAKEY_ORDER_ID", -1L);
    }

    private void initPresenter() {
        this.presenter = new UploadDataPresenter(this);
        this.presenter.loadPhotos(orderId);
        subscribeAuditResult();
    }

    /**
     * Audit results update the row whose key matches the event's photo.
     */
    private void subscribeAuditResult() {
        // Only PhotoItem payloads pass the filter; anything else posted under this event name is
        // dropped.
        EventBus.getInstance().toObservable("RXBUS_EVENT_DATA_AUDIT_RESULT")
                .compose(this.<Object>bindToLifecycle())
                .filter(PhotoItem.class::isInstance).cast(PhotoItem.class)
                .doOnError(UploadDataActivity::logError)
                .subscribe(new Action1<PhotoItem>() {
                    @Override public void call(PhotoItem item) {
                        // Events that arrive before showPhotos has run are ignored. Only the first
                        // row with an equal non-null key changes: its reason and status are copied
                        // onto the list's own object before the adapter refreshes that position.
                        if (adapter != null && dataList != null) {
                            for (int i = 0; i < dataList.size(); i++) {
                                PhotoItem photo = dataList.get(i);
                                if (item.getKey() != null && item.getKey().equals(photo.getKey())) {
                                    photo.setReason(item.getReason());
                                    photo.setStatus(item.getStatus());
                                    adapter.updateItem(i, photo);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Prints the stack trace of errors seen on the audit event stream.
     */
    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels any photo load or upload still running before the presenter is dropped.
        if (compressSubscription != null) {
            compressSubscription.unsubscribe();
        }
        this.presenter.unsubscribe();
        this.presenter = null;
    }

    @Override public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override public void showError(int errorCode, String message) {
        ToastHelper.showToast(this, message);
    }

    @OnClick(R.id.submitOrnext) void submitOrnext(View view) {
        // A null list means the photos have not loaded yet, so a tap does nothing.
        if (dataList == null) {
            return;
        }
        final ArrayList<PhotoItem> needItem = new ArrayList<PhotoItem>();
        // Observable.from with no scheduler emits every item on this thread, so needItem is
        // complete before the check below.
        Observable.from(this.dataList)
                .filter(this::isPendingUpload)
                .subscribe(item -> addNeededItem(needItem, item));

        if (!CollectionUtils.isEmpty(needItem)) {
            final StringBuilder errorMsg = new StringBuilder();
            // Each name is followed by the separator, so pending items A and B produce A,
            // separator, B, separator, and then the closing text.
            Observable.from(needItem).subscribe(item -> appendItemName(errorMsg, item));
            errorMsg.append("必须上传! ");
            showError(-1, errorMsg.toString());
        } else {
            // The upload starts only when no photo is pending.
            presenter.uploadPhotos(orderId);
        }
    }

    /**
     * A photo is pending only when a task exists for this order and key, is not marked successful
     * and has no local path; a photo with no task at all is not flagged. Each call reads
     * ImageUploadTaskManager, so the result reflects tasks saved by saveUploadTasks, onDelete and
     * the image handling.
     */
    Boolean isPendingUpload(PhotoItem photo) {
        final ImageUploadTask task = ImageUploadTaskManager.getInstance().findTask(orderId, photo.getKey());
        return task != null && !task.getIsSusscess()
                && StringUtils.isBlank(task.getLocalPath()) ?
                Boolean.valueOf(true) :
                Boolean.valueOf(false);
    }

    static void addNeededItem(ArrayList<PhotoItem> list, PhotoItem item) {
        list.add(item);
    }

    static void appendItemName(StringBuilder builder, PhotoItem item) {
        builder.append(item.getName()).append("、");
    }

    public static void start(Context context, long orderId) {
        // Ids of zero or below get a toast instead of opening the screen.
        if (orderId <= 0) {
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.message);
            return;
        }
        Intent starter = new Intent(context, UploadDataActivity.class);
        starter.putExtra("DATAKEY_ORDER_ID", orderId);
        context.startActivity(starter);
    }

    /**
     * Each call replaces the list and the adapter, then records tasks so that the submit check
     * matches what is shown.
     */
    @Override public void showPhotos(List<PhotoItem> list) {
        this.dataList = list;

        adapter = new UploadDataAdapter(list);
        adapter.setListener(this);
        dataFileListView.setLayoutManager(new LinearLayoutManager(this));
        dataFileListView.setAdapter(adapter);

        saveUploadTasks(list);
    }

    private void saveUploadTasks(List<PhotoItem> photoList) {
        // && binds tighter than ||, so an audit-failed photo always gets a failed task. Any other
        // photo gets one only if it is required, waiting for audit and has no URL. For example, a
        // required photo waiting for audit that has a URL takes the else branch and is saved as
        // successful with that URL.
        for (PhotoItem photo : photoList) {
            // if is auditFail, set isSuccess as false and save to DB.
            if (photo.isAuditFail() || photo.isRequired() && photo.isWaitAudit()
                    && StringUtils.isBlank(photo.getUrl())) {
                ImageUploadTask task = new ImageUploadTask();
                task.setUserId(UserSession.getCurrentUser().userId);
                task.setOrderId(orderId);
                task.setIsSusscess(false);
                task.setKey(photo.getKey());
                ImageUploadTaskManager.getInstance().saveTask(task);
            } else {
                // This photo is saved as already uploaded with its current URL, so isPendingUpload
                // never flags it.
                ImageUploadTask task = new ImageUploadTask();
                task.setUserId(UserSession.getCurrentUser().userId);
                task.setOrderId(orderId);
                task.setKey(photo.getKey());
                task.setIsSusscess(true);
                task.setUrl(photo.getUrl());
                ImageUploadTaskManager.getInstance().saveTask(task);
            }
        }
    }

    @Override public void onAddPhoto(int position, View view, PhotoItem photo) {
        bindItem(position, view, photo);
        // Created before the picker opens. The timestamp fixes the temp file name, which the
        // camera launch, onActivityResult and handleImageUri each rebuild from key and timestamp.
        currentTask = new ImageUploadTask();
        currentTask.setOrderId(orderId);
        currentTask.setUserId(UserSession.getCurrentUser().userId);
        currentTask.setKey(currentItem.getKey());
        currentTask.setTimeStamp(System.currentTimeMillis());

        DialogHelper.showPhotoPicker(this, new PhotoPickerDialog.PhotoPickerListener() {
            @Override public void onOpenAlbum() {
                // pick from Album
                final Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI);
                // onActivityResult branches on this request code for album results.
                startActivityForResult(pickImage, 8193);
                DialogHelper.hidePhotoPicker(UploadDataActivity.this);
            }

            @Override public void onOpenCamera() {
                // start Camera
                final String tempName = UploadPathUtils
                        .buildTimestampedName(currentTask.getKey(), currentTask.getTimeStamp());
                // The camera writes straight to this file in the per-order processing directory,
                // so its result is read back from this path rather than from the returned intent.
                final Uri imageUri = Uri.fromFile(new File(UploadPathUtils.getProcessDirPath
                        (UploadDataActivity.this, orderId), tempName));
                final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 8194);
                DialogHelper.hidePhotoPicker(UploadDataActivity.this);
            }

            @Override public void onCancel() {
                // canceled
                DialogHelper.hidePhotoPicker(UploadDataActivity.this);
            }

            @Override public void onDismiss2(DialogInterface dialog) {
                // dismissed.
            }
        });
    }

    @Override public void onImageClick(int position, View view, PhotoItem photo) {
        bindItem(position, view, photo);

        ArrayList<String> images = new ArrayList<>();
        // Passes both the server URL and the local temp path; the viewer gets a single image,
        // opened at index 0.
        images.add(UploadPathUtils.resolveImageUrl(photo.getUrl(), photo.getTempLocalPath()));
        ImagePagerActivity.launch(this, images, 0);
    }

    @Override public void onItemClick(int position, View view, PhotoItem photo) {
        // A plain row tap only records the row as current through bindItem.
        bindItem(position, view, photo);
    }

    @Override public void onDelete(int position, View view, PhotoItem photo) {
        bindItem(position, view, photo);

        // reset or delete the old task if any.
        if (photo.isAuditFail() || photo.isWaitAudit()) {
            // Only audit-failed or waiting rows touch stored tasks. A required photo gets a failed
            // task with an empty local path, so isPendingUpload blocks submit until a new image is
            // added. An optional photo with a URL is saved as successful, and an optional photo
            // without one is deleted through the presenter.
            ImageUploadTask task = new ImageUploadTask();
            task.setUserId(UserSession.getCurrentUser().userId);
            task.setOrderId(orderId);
            task.setKey(photo.getKey());
            task.setTimeStamp(0L);
            task.setLocalPath("");

            if (photo.isRequired()) {
                task.setIsSusscess(false);
                ImageUploadTaskManager.getInstance().saveTask(task);
            } else if (!StringUtils.isBlank(photo.getUrl())) {
                task.setIsSusscess(true);
                ImageUploadTaskManager.getInstance().saveTask(task);
            } else {
                presenter.deleteImage(orderId, photo.getKey());
            }
        }

        // The row is cleared in every case, through the views and item stored by bindItem above.
        imageView.setImageDrawable(null);
        currentItem.setTempLocalPath("");
        currentItem.setUrl("");
        currentItem.setReason("");
        adapter.updateItem(currentPosition, currentItem);
    }

    /**
     * Must run before displayPhoto or onDelete touch the row, because both use these fields; the
     * views are looked up by id inside the tapped row view.
     */
    public void bindItem(int position, View view, PhotoItem item) {
        this.currentPosition = position;
        this.currentItem = item;

        this.statusView = (TextView) view.findViewById(R.id.status);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.deleteButton = view.findViewById(R.id.btnDelete);
        this.addPhotoButton = view.findViewById(R.id.btnAddPhoto);
    }

    void displayPhoto(Uri imageUri, String localPath) {
        // Stores the local path and clears the URL and reason on the item, then asks the adapter
        // to redraw that position.
        addPhotoButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        Glide.with(this).load(imageUri).centerCrop().crossFade().into(imageView);

        currentItem.setTempLocalPath(localPath);
        currentItem.setUrl("");
        currentItem.setReason("");
        adapter.updateItem(currentPosition, currentItem);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Callback for Operations on Media files.
        if (resultCode == RESULT_OK) {
            // Album results carry the chosen image in the returned intent. If it is missing, or no
            // temp name comes from currentTask, the user gets a toast and nothing is saved.
            if (requestCode == 8193) {
                // picked from album
                final String tempName = UploadPathUtils
                        .buildTimestampedName(currentTask.getKey(), currentTask.getTimeStamp());
                if (data == null || data.getData() == null || StringUtils.isBlank(tempName)) {
                    ToastHelper.showToast(this, "无法选取图片，请从相册中选择其他方式选取图片或者拍照上传");
                    return;
                }

                final Uri uri = data.getData();
                handleImageUri(uri);
            } else if (requestCode == 8194) {
                // taken with camera
                final String tempName = UploadPathUtils
                        .buildTimestampedName(currentTask.getKey(), currentTask.getTimeStamp());
                // Camera results are read from the file named when the camera was launched,
                // rebuilt here from the same key and timestamp.
                if (StringUtils.isBlank(tempName)) {
                    return;
                }
                final Uri imageUri = Uri.fromFile(new File(UploadPathUtils.getProcessDirPath
                        (this, orderId) + "/" + tempName));
                handleImageUri(imageUri);
            }
        }
    }

    private void handleImageUri(final Uri uri) {
        final String tempName = UploadPathUtils
                .buildTimestampedName(currentTask.getKey(), currentTask.getTimeStamp());
        // The compressed copy always lands at the processing directory plus the key-and-timestamp
        // name. A new pick gets a new file only when onAddPhoto has set a new timestamp.
        final String path = UploadPathUtils.getProcessDirPath(this, orderId) + "/" + tempName;

        // Without mounted external storage the user only sees a toast; no task or row changes.
        if (!UploadPathUtils.isExternalStorageMounted()) {
            ToastHelper.showToast(this, "SD卡不可用，请检查后重试");
        } else {
            // compress the image and save it to path
            compressSubscription = Observable.create(new Observable.OnSubscribe<Uri>() {
                @Override public void call(Subscriber<? super Uri> subscriber) {
                    // Runs on the io scheduler. A null result is thrown as BaseException, which
                    // Observable.create routes to onError on the main thread.
                    Uri dest = UploadPathUtils.compressAndSaveImage(UploadDataActivity.this, uri,
                            path, 80);
                    if (dest == null) {
                        throw new BaseException();
                    }
                    subscriber.onNext(dest);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Uri>() {
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            ToastHelper.showToast(UploadDataActivity.this, "无法处理图片，请从相册中选择其他方式选取图片或者拍照上传");
                            // currentTask is cleared so the failed image is not recorded; the next
                            // onAddPhoto creates a fresh one.
                            currentTask = null;
                        }

                        @Override public void onNext(Uri uri) {
                            // Saved as not yet uploaded but with a local path, which makes
                            // isPendingUpload stop flagging this photo.
                            currentTask.setLocalPath(path);
                            currentTask.setIsSusscess(false);
                            ImageUploadTaskManager.getInstance().upsertTask(currentTask);
                            // After a recreate only currentTask is restored: no row is bound to show
                            // the photo in.
                            if (currentItem != null) {
                                displayPhoto(uri, path);
                            }
                        }
                    });
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes any progress dialog first, and the default key handling still runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DialogHelper.hideProgress(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onSubmitSuccess() {
        // Shows a completion toast, asks the order list to refresh, then closes the screen.
        ToastHelper.showToast(this, getString(R.string.data_upload_complete));
        MyselfInsureOrderFragment.postRefreshEvent();
        finish();
    }
}
