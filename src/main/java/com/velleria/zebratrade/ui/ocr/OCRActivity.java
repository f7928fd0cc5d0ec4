/*
 * Runs a landscape-only OCR capture screen that shows either a live camera fragment or a preview
 * of a given picture; both are driven through the shared cameraController. When the controller
 * hands back a picture file, the activity passes it to OcrUploadPresenter. One integer status mode
 * controls two things: which overlay layout fills statusContainer, and which bottom buttons are
 * visible or disabled. The presenter reports back through showLoading, showError and
 * showOcrResult, while uploadListener feeds upload progress into the loading view. Timed Rx chains
 * flash a network notice and tips after start, and a confirmed result is posted on the event bus
 * before the screen closes.
 */
package com.velleria.zebratrade.ui.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.NetworkUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.common.camera.CameraController;
import com.velleria.zebratrade.common.camera.CameraListener;
import com.velleria.zebratrade.common.camera.NativeCameraFragment;
import com.velleria.zebratrade.common.camera.PicturePreviewFragment;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.repository.FileUploadRepository;
import com.velleria.zebratrade.ui.ocr.mvp.OcrUploadPresenter;
import com.velleria.zebratrade.ui.ocr.mvp.OcrUploadView;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OCRActivity extends BaseActivity implements OcrUploadView {
    /**
     * Launch mode, read from the intent in initFromIntent; showButtons and scheduleTips branch on
     * it.
     */
    private int action = TAG_ACTION_TAKE_PHOTO;

    /**
     * Private request code for the gallery pick; onActivityResult matches it.
     */
    private static final int IMAGE_PICKER = 8193;

    public static final int TAG_ACTION_TAKE_PHOTO = 33;
    public static final int TAG_ACTION_PIC_PREVIEW = 35;
    /**
     * Intent extra keys written by launch and read back by initFromIntent.
     */
    public static final String DATAKEY_TAG_ACTION = "DATAKEY_TAG_ACTION";
    public static final String DATAKEY_PIC_FILE = "DATAKEY_PIC_FILE";

    /**
     * Holds the mode set by showCamera or showPicturePreview; other setStatus calls do not update
     * it.
     */
    private int currentMode = 0;

    OcrUploadPresenter presenter;
    /**
     * Whichever camera or preview fragment was last placed in fragment_container; the click
     * handlers all go through it.
     */
    CameraController cameraController;

    @BindView(R.id.status_container)
    FrameLayout statusContainer;
    @BindView(R.id.btnTakeAgain)
    TextView btnTakeAgain;
    @BindView(R.id.btnSelectAgain)
    TextView btnSelectAgain;
    @BindView(R.id.btnImgTake)
    ImageView btnImgTake;
    @BindView(R.id.btnImgConfirmUpload)
    View btnImgConfirmUpload;
    @BindView(R.id.btnImgConfirmResult)
    ImageView btnImgConfirmResult;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnCancel)
    TextView btnCancel;

    /**
     * Set only when a picture picked from the gallery resolves to an existing file.
     */
    File selectedFile;
    /**
     * Last recognition result; clickImgConfirmUpload clears it and clickImgUploadResult posts it.
     */
    OCRResult ocrResult;
    LoadingView loadingView;

    /**
     * Shared by both fragment types. A ready file goes to the presenter together with
     * uploadListener, so progress reaches the loading view. A captured picture and a failed
     * capture both switch to LOADING mode, which clears the overlay and offers retake and confirm.
     */
    private CameraListener cameraCallback = new CameraListener() {
        @Override
        public void onPictureReady(File file) {
            presenter.upload(file, uploadListener, OCRActivity.this);
        }

        @Override
        public void onPictureCaptured(byte[] data) {
            setStatus(STATUS_MODE_LOADING);
        }

        @Override
        public void onCaptureFailed() {
            setStatus(STATUS_MODE_LOADING);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Nothing to adjust for either orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is forced before the content view is set, so the layout is inflated for
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera_preview);
        // Views must be bound before initFromIntent, because that call reaches setStatus, which
        // touches every button field.
        ButterKnife.bind(this);
        initPresenter();
        initFromIntent();
    }

    @OnClick(R.id.btnTakeAgain)
    void clickTakeAgain() {
        // 0 is STATUS_MODE_INIT, so this clears the overlay and restores the initial buttons
        // before the controller drops its focus.
        setStatus(0);
        cameraController.cancelFocus();
    }

    @OnClick(R.id.btnSelectAgain)
    void clickSelectAgain() {
        // The result comes back through onActivityResult under IMAGE_PICKER.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    @OnClick(R.id.btnImgTake)
    void clickImageTake() {
        cameraController.capture();
    }

    @OnClick(R.id.btnImgConfirmUpload)
    void clickImgConfirmUpload() {
        // Clears any earlier result, so the confirm-result button posts nothing until a new
        // showOcrResult arrives.
        ocrResult = null;
        // Any earlier loading view releases its bitmap before the uploading overlay replaces it.
        dismissLoading();
        setStatus(STATUS_MODE_UPLOADING);
        // The upload itself starts in cameraCallback.onPictureReady once the controller delivers a
        // file.
        cameraController.confirm();
    }

    @OnClick(R.id.btnImgConfirmResult)
    void clickImgUploadResult() {
        if (ocrResult != null) {
            EventBus.getDefault().post(
                    "EVENT_OCR_RESULT", ocrResult);
        }
        finish();
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        // The controller is told it is hidden before the activity finishes.
        cameraController.onHide();
        finish();
    }

    @OnClick(R.id.btnCancel)
    void clickCancel() {
        // The overlay is cleared and the controller shown again before the presenter cancels the
        // running upload.
        setStatus(STATUS_MODE_LOADING);
        cameraController.onShow();
        presenter.cancel();
    }

    private static final int STATUS_MODE_INIT = 0x00;
    private static final int STATUS_MODE_BAD_NET = 0x01;
    private static final int STATUS_MODE_UPLOADING = 0x02;
    private static final int STATUS_MODE_RECOG_FAIL = 0x03;
    private static final int STATUS_MODE_TIPS = 0x04;
    private static final int STATUS_MODE_UPLOAD_FAIL = 0x05;
    private static final int STATUS_MODE_LOADING = 0x06;
    private static final int STATUS_MODE_RECOG_SUCC = 0x07;

    /**
     * Updates both the overlay and the buttons; the timer chains call showStatusLayout alone and
     * leave the buttons as they were.
     */
    private void setStatus(int mode) {
        showStatusLayout(mode);
        showButtons(mode);
    }

    void showStatusLayout(int mode) {
        // Clearing first keeps at most one overlay child; any mode other than INIT then makes the
        // container visible.
        clearStatusLayout();
        if (mode != STATUS_MODE_INIT) {
            statusContainer.setVisibility(View.VISIBLE);
        }

        ViewGroup currentLayout = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (mode) {
            case STATUS_MODE_INIT: {
                clearStatusLayout();
                break;
            }
            case STATUS_MODE_LOADING: {
                // Clearing again after the visibility step means LOADING, like INIT, ends with the
                // container GONE and empty.
                clearStatusLayout();
            }
            break;
            case STATUS_MODE_BAD_NET: {
                // attachToRoot is false so the container's layout params apply while the view is
                // added only once, below.
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_bad_net,
                        statusContainer, false);
                break;
            }
            case STATUS_MODE_TIPS: {
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_tips,
                        statusContainer, false);
                break;
            }
            case STATUS_MODE_UPLOADING: {
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_loading,
                        statusContainer, false);
                break;
            }
            case STATUS_MODE_UPLOAD_FAIL: {
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_upload_fail,
                        statusContainer, false);
                break;
            }
            case STATUS_MODE_RECOG_FAIL: {
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_recog_fail,
                        statusContainer, false);
            }
            break;
            case STATUS_MODE_RECOG_SUCC: {
                currentLayout = (ViewGroup) inflater.inflate(R.layout.layout_ocr_status_recog_success,
                        statusContainer, false);
            }
            break;
        }

        // Only the inflated layouts are added; INIT and LOADING leave the container empty.
        if (currentLayout != null) {
            statusContainer.addView(currentLayout);
        }
    }

    /**
     * GONE makes the hidden container take no space; views are removed only when there are any.
     */
    private void clearStatusLayout() {
        statusContainer.setVisibility(View.GONE);
        if (statusContainer.getChildCount() > 0) {
            statusContainer.removeAllViews();
        }
    }

    void showButtons(int mode) {
        // Every button starts from invisible and enabled, so a disabled flag set in one mode never
        // carries into the next.
        hideButtons();
        switch (mode) {
            case STATUS_MODE_INIT: {
                // In INIT, preview mode shows select, confirm and back, while camera mode shows
                // take and back.
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                    btnImgConfirmUpload.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.VISIBLE);
                } else {
                    btnImgTake.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.VISIBLE);
                }
            }
            break;
            case STATUS_MODE_BAD_NET: {
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                    btnImgConfirmUpload.setVisibility(View.VISIBLE);
                } else {
                    btnImgTake.setVisibility(View.VISIBLE);
                }
                btnBack.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_MODE_TIPS: {
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                }
                btnBack.setVisibility(View.VISIBLE);
                btnImgTake.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_MODE_LOADING: {
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                } else {
                    btnTakeAgain.setVisibility(View.VISIBLE);
                }
                btnImgConfirmUpload.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                break;
            }
            // UPLOAD_FAIL has no break and falls into RECOG_FAIL, so both show the same buttons,
            // with confirm visible but disabled.
            case STATUS_MODE_UPLOAD_FAIL: {
            }
            case STATUS_MODE_RECOG_FAIL: {
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                } else {
                    btnTakeAgain.setVisibility(View.VISIBLE);
                }
                btnImgConfirmUpload.setVisibility(View.VISIBLE);
                btnImgConfirmUpload.setEnabled(false);
                btnBack.setVisibility(View.VISIBLE);
                break;
            }
            case STATUS_MODE_UPLOADING: {
                // While uploading, the retake or reselect button and confirm are shown but
                // disabled, and Cancel takes the place of Back.
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                    btnSelectAgain.setEnabled(false);
                } else {
                    btnTakeAgain.setVisibility(View.VISIBLE);
                    btnTakeAgain.setEnabled(false);
                }
                btnImgConfirmUpload.setVisibility(View.VISIBLE);
                btnImgConfirmUpload.setEnabled(false);
                btnCancel.setVisibility(View.VISIBLE);
                break;
            }
            // On success the confirm-result button takes the place of confirm-upload.
            case STATUS_MODE_RECOG_SUCC: {
                if (action == TAG_ACTION_PIC_PREVIEW) {
                    btnSelectAgain.setVisibility(View.VISIBLE);
                } else {
                    btnTakeAgain.setVisibility(View.VISIBLE);
                }
                btnImgConfirmResult.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    private void hideButtons() {
        hideView(btnTakeAgain);
        hideView(btnSelectAgain);
        hideView(btnImgTake);
        hideView(btnImgConfirmUpload);
        hideView(btnImgConfirmResult);
        hideView(btnBack);
        hideView(btnCancel);
    }

    private void hideView(View view) {
        // INVISIBLE keeps each button's layout space, so showing one later does not shift the
        // others; re-enabling undoes the disables from the fail and uploading modes.
        view.setVisibility(View.INVISIBLE);
        view.setEnabled(true);
    }

    private void initFromIntent() {
        // A missing extra means take-photo; any value other than the two known ones shows no
        // fragment.
        action = getIntent().getIntExtra(DATAKEY_TAG_ACTION, TAG_ACTION_TAKE_PHOTO);
        if (action == TAG_ACTION_TAKE_PHOTO) {
            showCamera();
        } else if (action == TAG_ACTION_PIC_PREVIEW) {
            File pic = (File) getIntent().getSerializableExtra(DATAKEY_PIC_FILE);
            showPicturePreview(pic);
        }

        // Off Wi-Fi the sequence is: bad-net notice at 500 ms, cleared at 3.5 s, tips at 4.3 s,
        // cleared at 7.3 s. On Wi-Fi the tips show at 500 ms and clear at 3.5 s.
        if (NetworkUtils.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {
            scheduleInitialStatus(500);
        } else {
            scheduleTips(500);
        }
    }

    private void showPicturePreview(File pic) {
        // The preview fragment becomes the controller, and LOADING mode shows confirm at once,
        // since the picture already exists.
        PicturePreviewFragment f2 = PicturePreviewFragment.newInstance(pic);
        f2.setCameraListener(cameraCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                f2).commit();
        cameraController = f2;

        currentMode = STATUS_MODE_LOADING;
        setStatus(currentMode);
    }

    private void showCamera() {
        NativeCameraFragment f1 = NativeCameraFragment.newInstance();
        f1.setCameraListener(cameraCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                f1).commit();
        cameraController = f1;

        // INIT in camera mode shows only the take and back buttons.
        currentMode = STATUS_MODE_INIT;
        setStatus(currentMode);
    }

    private void scheduleInitialStatus(long timeMilli) {
        // bindToLifecycle from the base class ties the timer to this activity, and observeOn moves
        // the callback to the main thread because it changes views.
        Observable.timer(timeMilli, TimeUnit.MILLISECONDS)
                .compose(OCRActivity.this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showBadNetStatus();
                    }
                });
    }

    private void showBadNetStatus() {
        // Only the overlay changes; the buttons stay as they were.
        showStatusLayout(STATUS_MODE_BAD_NET);
        Observable.timer(3, TimeUnit.SECONDS)
                .compose(OCRActivity.this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showStatusLayout(STATUS_MODE_INIT);
                        scheduleTips(800);
                    }
                });
    }

    private void scheduleTips(long timeMilli) {
        // Preview mode never schedules tips, so on Wi-Fi a preview gets no timed overlay at all.
        if (action != TAG_ACTION_PIC_PREVIEW) {
            Observable.timer(timeMilli, TimeUnit.MILLISECONDS)
                    .compose(OCRActivity.this.<Long>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showTipsStatus();
                        }
                    });
        }
    }

    private void showTipsStatus() {
        showStatusLayout(STATUS_MODE_TIPS);

        Observable.timer(3, TimeUnit.SECONDS)
                .compose(OCRActivity.this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showStatusLayout(STATUS_MODE_INIT);
                    }
                });
    }

    private void initPresenter() {
        // The presenter gets the activity as its OcrUploadView.
        presenter = new OcrUploadPresenter(this);
    }

    public void onUploadStart() {

    }

    @Override
    public void showError(int code, String msg) {
        // Code 305002 shows the recognition-failure overlay with no toast; any other code returns
        // to LOADING and toasts msg.
        if (code == 305002) {
            setStatus(STATUS_MODE_RECOG_FAIL);
        } else {
            setStatus(STATUS_MODE_LOADING);
            ToastHelper.showToast(this, msg);
        }
    }

    @Override
    public void showOcrResult(OCRResult result) {
        this.ocrResult = result;
        setStatus(STATUS_MODE_RECOG_SUCC);

        // The lookup comes after setStatus has added the success overlay; the null check covers a
        // layout without this view.
        TextView tv_ocr_result = (TextView) findViewById(R.id.tv_ocr_result);
        if (tv_ocr_result != null) {
            // A new formatter on each call, using the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            StringBuilder formatResult = new StringBuilder();
            // Five lines come out: plate, model, VIN, engine number and date. A null field gives
            // an empty line, and registerTime is read as epoch milliseconds, for example 0 giving
            // 1970-01-01 in UTC.
            formatResult.append(result.carNo == null ? "" : result.carNo).append("\n");
            formatResult.append(result.carModelNo == null ? "" : result.carModelNo).append("\n");
            formatResult.append(result.carVin == null ? "" : result.carVin).append("\n");
            formatResult.append(result.engineNo == null ? "" : result.engineNo).append("\n");
            formatResult.append(sdf.format(new Date(result.registerTime)));
            tv_ocr_result.setText(formatResult.toString());
        }
    }

    @Override
    public void showLoading() {
        // The old view's bitmap is released, then the uploading overlay is added, and then the new
        // loadingView is looked up inside it.
        dismissLoading();
        setStatus(STATUS_MODE_UPLOADING);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
    }

    private void dismissLoading() {
        if (loadingView != null) {
            // The bitmap is recycled before the reference is dropped, so the next lookup starts
            // fresh.
            loadingView.recycleBitmap();
            loadingView = null;
        }
    }

    private FileUploadRepository.UploadListener2 uploadListener = new FileUploadRepository.UploadListener2() {
        @Override
        public void onUploadProgress(long current, long max) {
            // The lookup is lazy in case progress arrives before showLoading; it stays null while
            // no loading overlay is shown.
            if (loadingView == null) {
                loadingView = (LoadingView) findViewById(R.id.loadingView);
            }

            if (loadingView != null) {
                // Float division: current 512 of max 2048 gives 0.25. A max of 0 gives Infinity or
                // NaN, not an exception.
                loadingView.setPercent(1.0f * current / max);
            }

            // The same ratio is logged through the 00.00% pattern, so 0.25 appears as 25.00%.
            LogUtils.debug(activityName, "current = " + current + ", max = " + max + ", 百分比 = " + new DecimalFormat("00.00%").format(1.0f * current / max));
        }

        @Override
        public void onUploadComplete() {
            LogUtils.debug(activityName, "上传完成，开始识别");
            // Posting to the main looper makes the TextView change run on the UI thread, whatever
            // thread calls this method.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TextView tvLoadingStatus = (TextView) findViewById(R.id.tv_loading_status);
                    if (tvLoadingStatus != null) {
                        tvLoadingStatus.setText("识别中，请稍等...");
                    }
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_PICKER:
                    if (data != null && data.getData() != null) {
                        File file = null;
                        try {
                            Uri uri = data.getData();
                            // An empty path, a missing file or any exception all end at the retry
                            // toast below; a pick with no data gets the other toast.
                            String picPath = UploadPathUtils.getRealPathFromUri(this, uri);
                            if (!StringUtils.isEmpty(picPath)) {
                                file = new File(picPath);
                                if (file.exists()) {
                                    // action is not changed here, so the buttons still follow the
                                    // launch mode while this preview is shown.
                                    selectedFile = file;
                                    showPicturePreview(file);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Falls through to the failure toast below.
                        }
                        ToastHelper.showToast(this, "获取图片失败，请重新选择");
                    } else {
                        ToastHelper.showToast(this, "获取图片失败，请从相册中选择其他方式选取图片或者拍照上传");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public static void start(Context context) {
        // Launches camera mode with no file extra.
        launch(context, TAG_ACTION_TAKE_PHOTO, null);
    }

    public static void startWithPicture(Context context, File pic) {
        // A null picture is logged and nothing is launched.
        if (pic == null) {
            LogUtils.error(activityName, "pic file can not be null");
            return;
        }

        launch(context, TAG_ACTION_PIC_PREVIEW, pic);
    }

    private static void launch(Context context, int tag, File picFile) {
        Intent intent = new Intent(context, OCRActivity.class);
        intent.putExtra(DATAKEY_TAG_ACTION, tag);
        if (picFile != null) {
            // File is Serializable, and initFromIntent reads it back with getSerializableExtra.
            intent.putExtra(DATAKEY_PIC_FILE, picFile);
        }
        context.startActivity(intent);
    }
}
