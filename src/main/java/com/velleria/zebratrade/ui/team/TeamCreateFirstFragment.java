/*
 * Runs the first step of creating a team: name, ID card number, two ID photos, city, company, job
 * and working life. onCreateView binds the views, builds a reactive check that enables the next
 * button once name, ID number, city and both photos are set, then fills the form from the TeamInfo
 * argument. The add-photo clicks set currentPhotoKey and currentImageView before opening the
 * picker. The picker result is compressed off the main thread, stored on teamInfo as a remote
 * path, and queued as an upload task under that key. Next step validates the form, queries the
 * area blacklist, uploads any queued photos and then passes teamInfo to TeamCreateActivity.
 */
package com.velleria.zebratrade.ui.team;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.data.http.exception.BaseException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.TeamModel;
import com.velleria.zebratrade.data.model.UploadModel;
import com.velleria.zebratrade.ui.policy.dataupload.media.BitmapUtils;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.widget.ImagePagerActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;
import com.velleria.zebratrade.ui.widget.wheel.widget.views.ProvinceWheelDialog;
import com.velleria.zebratrade.util.EditTextHelper;
import com.velleria.zebratrade.util.UserSession;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func5;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TeamCreateFirstFragment extends BaseFragment {
    /**
     * Index i corresponds to a stored workingLife of i + 1. For example, picking "3-5年" (index 1)
     * stores 2, and fillFormFromTeamInfo maps 2 back to index 1.
     */
    public static final String[] WORKING_LIFE_OPTIONS = {
            "0-3年",
            "3-5年",
            "5-10年",
            "10年以上"
    };
    @BindView(R.id.btnCreateNextStep)
    Button btnCreateNextStep;

    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editIDCard)
    EditText editIDCard;
    @BindView(R.id.imgIDCardPositive)
    ImageView imgIDCardPositive;
    @BindView(R.id.imgIDCardNagetive)
    ImageView imgIDCardNagetive;
    @BindView(R.id.editInputCompany)
    EditText editInputCompany;
    @BindView(R.id.editInputJob)
    EditText editInputJob;
    @BindView(R.id.tvWorkingLife)
    TextView tvWorkingLife;
    @BindView(R.id.tvCity)
    TextView tvCity;


    /**
     * Pending photo uploads keyed by "idCardPhoto" or "personPhoto", so picking a photo again
     * replaces the earlier task for that slot.
     */
    HashMap<String, UploadModel.UploadFileTask> uploadTasks;
    /**
     * Edited in place as the user fills the form, then handed whole to the second step.
     */
    TeamInfo teamInfo;
    private List<Province> provinces;
    /**
     * The upload fields below are set in onActivityResult and read later in compressPickedImage's
     * subscriber, so they always describe the most recent pick.
     */
    private String localFilePath;
    private String fileName;
    private String uploadDirectory;
    private String remoteUrl;
    /**
     * Local copies of the picked photos, handed to the image pager next to the remote path.
     */
    private String personPhotoLocalPath;
    private String positivePhotoLocalPath;

    /**
     * Each subject emits a photo's remote path; an empty value means no photo yet.
     */
    PublishSubject<String> personPhotoSubject = PublishSubject.create();
    PublishSubject<String> idCardPhotoSubject = PublishSubject.create();

    /**
     * Set by an add-photo click before the picker opens, so the compressed result knows which
     * preview to fill.
     */
    ImageView currentImageView;
    /**
     * Empty until an add-photo button is clicked, then "idCardPhoto" or "personPhoto". The value
     * also becomes part of the camera file name.
     */
    String currentPhotoKey = "";

    /**
     * teamInfo travels in the fragment arguments, so it is available again in onCreate when the
     * framework recreates the fragment.
     */
    public static TeamCreateFirstFragment newInstance(TeamInfo teamInfo) {
        Bundle args = new Bundle();
        args.putSerializable("DATAKEY_TEAM_INFO", teamInfo);
        TeamCreateFirstFragment fragment = new TeamCreateFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments teamInfo stays null here; fillFormFromTeamInfo later replaces it with
        // an empty TeamInfo.
        if (getArguments() != null) {
            teamInfo = (TeamInfo) getArguments().getSerializable("DATAKEY_TEAM_INFO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_team_step1, container, false);
        // Binding must come before setupFormValidation, which reads the bound view fields.
        ButterKnife.bind(this, rootView);
        // Validation is subscribed before the form is filled, because the photo subjects do not
        // replay and would lose the values emitted while filling.
        setupFormValidation();
        fillFormFromTeamInfo();
        return rootView;
    }

    private void setupFormValidation() {
        // Fresh subjects are needed each time the view is created, because onImageReady completes
        // them and a completed subject emits nothing more.
        personPhotoSubject = PublishSubject.create();
        idCardPhotoSubject = PublishSubject.create();
        // RxBinding's textChanges emits the current text on subscription, so each text stream
        // starts with a value.
        Observable<Boolean> nameOB = RxTextView.textChanges(editName)
                .compose(bindLifecycle())
                .map(TeamCreateFirstFragment::isNameValid)
                .share();
        Observable<Boolean> idCardOB = RxTextView.textChanges(editIDCard)
                .compose(bindLifecycle())
                .map(TeamCreateFirstFragment::isIdCardValid)
                .share();
        Observable<Boolean> cityOB = RxTextView.textChanges(tvCity)
                .compose(bindLifecycle())
                .map(TeamCreateFirstFragment::isCityValid)
                .share();
        Observable<Boolean> nagetiveOB = personPhotoSubject
                .compose(bindLifecycle())
                .map(TeamCreateFirstFragment::isPersonPhotoValid)
                .share();
        Observable<Boolean> positiveOB = idCardPhotoSubject
                .compose(bindLifecycle())
                .map(TeamCreateFirstFragment::isIdCardPhotoValid)
                .share();
        // combineLatest emits only after all five sources have emitted at least once; the photo
        // subjects have no initial value, hence the seeding below.
        Observable.combineLatest(nameOB, idCardOB, cityOB, nagetiveOB, positiveOB, new Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isNameValid, Boolean isIDValid, Boolean isCityValid, Boolean isNagetive, Boolean isPositive) {
                // Example: name, ID and city are filled but only the ID card photo is set, so
                // isNagetive is false and the button stays disabled.
                return isNameValid && isIDValid && isCityValid && isNagetive && isPositive;
            }
        }).compose(bindLifecycle()).subscribe(this::setNextButtonEnabled);
        // Seeds both photo streams with "", so combineLatest starts and the button begins disabled
        // until real paths arrive.
        personPhotoSubject.onNext("");
        idCardPhotoSubject.onNext("");
    }

    /**
     * These checks only require non-empty input; the ID number's format is checked in validateForm
     * when next is clicked.
     */
    static Boolean isNameValid(CharSequence name) {
        return !StringUtils.isEmpty(name);
    }

    private static Boolean isIdCardValid(CharSequence idcard) {
        return !StringUtils.isEmpty(idcard);
    }

    private static Boolean isCityValid(CharSequence city) {
        return !StringUtils.isEmpty(city.toString());
    }

    private static Boolean isPersonPhotoValid(String nagetiveUri) {
        return !StringUtils.isEmpty(nagetiveUri);
    }

    private static Boolean isIdCardPhotoValid(String positiveUri) {
        return !StringUtils.isEmpty(positiveUri);
    }

    private void setNextButtonEnabled(Boolean isValid) {
        btnCreateNextStep.setEnabled(isValid);
    }

    private void fillFormFromTeamInfo() {
        // Replaced by an empty TeamInfo, so later clicks can write to its fields without a null
        // check.
        if (teamInfo == null) {
            teamInfo = new TeamInfo();
        }
        EditTextHelper.setChineseTextFilter(editName);
        EditTextHelper.setUpperCase(editIDCard);
        editName.setText(teamInfo.name);
        editIDCard.setText(teamInfo.idCard);
        if (StringUtils.isNotEmpty(teamInfo.idCardPhoto)) {
            // Stored photo paths have no leading slash, so one is added before building the URL.
            Glide.with(getContext()).load(UploadPathUtils.buildImageUrl("/" + teamInfo.idCardPhoto)).centerCrop().crossFade().into(imgIDCardPositive);
        }
        // Emitted whether or not a photo exists, so the validator reflects the saved state.
        idCardPhotoSubject.onNext(teamInfo.idCardPhoto);
        if (StringUtils.isNotEmpty(teamInfo.personPhoto)) {
            Glide.with(getContext()).load(UploadPathUtils.buildImageUrl("/" + teamInfo.personPhoto)).centerCrop().crossFade().into(imgIDCardNagetive);
        }
        personPhotoSubject.onNext(teamInfo.personPhoto);
        // With no matching area, lookupRegion leaves both names unset and the city text stays
        // empty. A province "A" with city "B" shows as "A-B".
        RegionInfo address = lookupRegion(teamInfo.teamArea);
        String cityText = "";
        if (!StringUtils.isEmpty(address.provinceName)) {
            cityText += address.provinceName;
            if (!StringUtils.isEmpty(address.cityName)) {
                cityText += "-";
                cityText += address.cityName;
            }
        }
        tvCity.setText(cityText);
        editInputCompany.setText(teamInfo.company);
        editInputJob.setText(teamInfo.job);
        if (teamInfo.workingLife != null && teamInfo.workingLife > 0) {
            // Clamps the index to the option range: workingLife 2 gives index 1, and 7 gives
            // min(max(0, 6), 3) = 3, the last option. Null or zero shows no text.
            tvWorkingLife.setText(WORKING_LIFE_OPTIONS[Math.min(Math.max(0, teamInfo.workingLife - 1), 3)]);
        } else {
            tvWorkingLife.setText(null);
        }
        // Starts empty: photos loaded from teamInfo are shown from their remote URL and get no
        // upload task.
        uploadTasks = new HashMap<>();
    }

    @OnClick(R.id.btnAddPhotoPositive)
    void clickAddPositivePhoto() {
        // Target and key are stored before the picker opens, because the result arrives later in
        // onActivityResult.
        currentImageView = imgIDCardPositive;
        currentPhotoKey = "idCardPhoto";
        showPhotoPicker(currentPhotoKey);
    }

    @OnClick(R.id.imgIDCardPositive)
    void clickIDCardPositive() {
        // Previewing needs a photo path on teamInfo; otherwise the user is asked to upload first.
        if (StringUtils.isEmpty(teamInfo.idCardPhoto)) {
            ToastHelper.showToast(getContext(), "请先上传身份证正面");
        } else {
            ArrayList<String> urls = new ArrayList<>();
            // Passes both the remote path and the local copy; resolveImageUrl picks the URL the
            // pager opens.
            urls.add(UploadPathUtils.resolveImageUrl("/" + teamInfo.idCardPhoto, positivePhotoLocalPath));
            ImagePagerActivity.launchSavable(getContext(), urls, 0);
        }
    }

    @OnClick(R.id.btnAddPhotoNagtive)
    void clickAddNagetivePhoto() {
        currentImageView = imgIDCardNagetive;
        currentPhotoKey = "personPhoto";
        showPhotoPicker(currentPhotoKey);
    }

    @OnClick(R.id.imgIDCardNagetive)
    void clickIDCardNagetive() {
        if (StringUtils.isEmpty(teamInfo.personPhoto)) {
            ToastHelper.showToast(getContext(), "请先上传身份证反面");
        } else {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(UploadPathUtils.resolveImageUrl("/" + teamInfo.personPhoto, personPhotoLocalPath));
            ImagePagerActivity.launchSavable(getContext(), urls, 0);
        }
    }

    @OnClick(R.id.layout_select_city)
    void clickSelectCity() {
        // The city picker opens only after the province list has loaded, in onProvincesLoaded.
        loadProvinceList();
    }

    public void showCityPicker(List<Province> provinces) {
        ProvinceWheelDialog mDialog = new ProvinceWheelDialog(getActivity(), provinces);
        mDialog.setCanceledOnTouchOutside(false);
        // Preselects the currently stored area code in the wheel.
        mDialog.setSelectedArea(teamInfo.teamArea);
        mDialog.show();
        mDialog.setOnWheelSelectionListener(new ProvinceWheelDialog.WheelSelectionListener() {
            @Override
            public void onSelected(String province, String city) {
                // An empty city means a province was picked on its own, so only its name is shown.
                if (StringUtils.isEmpty(city)) {
                    tvCity.setText(province);
                } else {
                    tvCity.setText(province + "-" + city);
                }
            }

            @Override
            public void onAreaCodeSelected(long areaCode) {
                // The area code is kept apart from the display text, and it is this code that the
                // blacklist check sends.
                teamInfo.teamArea = areaCode;
            }
        });
    }

    public void loadProvinceList() {
        AreaModel areaModel = new AreaModel();
        // Errors show a generic system toast.
        areaModel.loadProvinces().compose(bindLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProvinceLoading)
                .doOnTerminate(this::hideProvinceLoading)
                .subscribe(this::onProvincesLoaded, this::showSystemError);
    }

    void showSystemError(Throwable e) {
        showErrorMessage(ZebraError.SYSTEM_ERROR.code, ZebraError.SYSTEM_ERROR.msg);
    }

    final void hideProvinceLoading() {
        hideLoading();
    }

    final void showProvinceLoading() {
        showLoading();
    }

    final void onProvincesLoaded(List provinces) {
        this.provinces = provinces;
        showCityPicker(this.provinces);
    }

    @OnClick(R.id.layoutSelectWorkLife)
    void clickInputWorkingLife() {
        showWorkingLifeDialog();
    }

    @OnClick(R.id.btnCreateNextStep)
    void clickNextStep() {
        // Runs the full checks with messages before any network call; only a valid form reaches
        // the blacklist query.
        if (validateForm()) {
            checkAreaBlackList(teamInfo.teamArea);
        }
    }

    public void checkAreaBlackList(long teamArea) {
        // No subscribeOn is set here, so the query runs on whatever scheduler queryAreaBlackList
        // uses; results are handled on the main thread.
        new TeamModel().queryAreaBlackList(teamArea)
                .doOnSubscribe(this::showAreaCheckLoading)
                .doOnTerminate(this::hideAreaCheckLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    void checkBlackList(String result) {
                        // Reads the response body as a JSON object and uses its isBlackList flag
                        // to decide between the quota toast and continuing.
                        JSONObject json = JSONObject.parseObject(result);
                        boolean isBlackList = json.getBoolean("isBlackList");
                        onAreaCheckResult(isBlackList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showSystemError(e);
                    }

                    @Override
                    public void onNext(String result) {
                        checkBlackList(result);
                    }
                });
    }

    final void hideAreaCheckLoading() {
        hideLoading();
    }

    final void showAreaCheckLoading() {
        showLoading();
    }

    void onAreaCheckResult(boolean isAreaBlackList) {
        if (isAreaBlackList) {
            ToastHelper.showToast(getContext(), "该地区建团名额已满");
        } else {
            // Copies the queued photo tasks. If there are none, the photos are already remote
            // paths from teamInfo and the step proceeds without uploading.
            List<UploadModel.UploadFileTask> uploadFileList = new ArrayList<>();
            for (Map.Entry<String, UploadModel.UploadFileTask> entry : uploadTasks.entrySet()) {
                uploadFileList.add(entry.getValue());
            }
            if (uploadFileList.size() <= 0) {
                proceedToNextStep();
            } else {
                uploadPhotos(uploadFileList);
            }
        }
    }

    /**
     * Checks fields in order and toasts only the first problem. Name and ID are written to
     * teamInfo as they pass, so the name is kept when the ID fails. Example: name entered, ID
     * "123" fails the regex, so the name is saved and "请输入正确的身份证号码" is shown.
     */
    private boolean validateForm() {
        boolean isValid = false;
        if (StringUtils.isEmpty(editName.getText().toString())) {
            ToastHelper.showToast(getContext(), "请输入姓名");
        } else {
            teamInfo.name = editName.getText().toString();
            if (StringUtils.isEmpty(editIDCard.getText().toString())) {
                ToastHelper.showToast(getContext(), "请输入身份证号码");
            } else if (!RegexValidator.isIdCard(editIDCard.getText().toString())) {
                ToastHelper.showToast(getContext(), "请输入正确的身份证号码");
            } else {
                teamInfo.idCard = editIDCard.getText().toString();
                if (StringUtils.isEmpty(tvCity.getText().toString())) {
                    ToastHelper.showToast(getContext(), "请选择所在城市");
                } else if (StringUtils.isEmpty(teamInfo.idCardPhoto)) {
                    ToastHelper.showToast(getContext(), "请上传身份证正面");
                } else if (StringUtils.isEmpty(teamInfo.personPhoto)) {
                    ToastHelper.showToast(getContext(), "请上传身份证反面");
                } else {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    private void uploadPhotos(List<UploadModel.UploadFileTask> uploadFileList) {
        final UploadModel uploadModel = new UploadModel();
        uploadModel.uploadFiles(uploadFileList)
                .compose(bindLifecycle())
                .doOnSubscribe(this::showUploadLoading)
                .doOnTerminate(this::hideUploadLoading)
                .subscribe(new Subscriber<UploadModel.UploadFileTask>() {
                    void onUploadTask(UploadModel.UploadFileTask task) {

                    }

                    @Override
                    public void onCompleted() {
                        // Advances only when the model reports no pending files; otherwise a
                        // partial-failure message is shown and the user stays on this step.
                        if (uploadModel.getPendingCount() == 0) {
                            proceedToNextStep();
                        } else {
                            showErrorMessage(ZebraError.UPLOAD_PART_FAILED.code, ZebraError.UPLOAD_PART_FAILED.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload stream shows the generic upload error and does not
                        // advance.
                        showErrorMessage(ZebraError.UPLOAD_FAILED.code, ZebraError.UPLOAD_FAILED.msg);
                    }

                    @Override
                    public void onNext(UploadModel.UploadFileTask task) {
                        onUploadTask(task);
                    }
                });
    }

    final void hideUploadLoading() {
        hideLoading();
    }

    final void showUploadLoading() {
        showLoading();
    }

    /**
     * Company and job have no validation stream, so they are copied into teamInfo only here.
     * Nothing happens if the host activity is not TeamCreateActivity.
     */
    private void proceedToNextStep() {
        if (TeamCreateActivity.class.isInstance(getActivity())) {
            teamInfo.company = editInputCompany.getText().toString();
            teamInfo.job = editInputJob.getText().toString();
            TeamCreateActivity activity = (TeamCreateActivity) getActivity();
            activity.showSecondStep(teamInfo);
        }
    }

    public void showErrorMessage(int code, String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    public void showPhotoPicker(String key) {
        // The upload directory is built per user before the picker opens, so onActivityResult can
        // derive remoteUrl from it.
        uploadDirectory = "/insuretrade/" + UserSession.getUser().userId + "/userInfo/";
        DialogHelper.showPhotoPicker(getActivity(), new PhotoPickerDialog.PhotoPickerListener() {
            @Override
            public void onOpenAlbum() {
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request codes 2 (album) and 3 (camera) are matched in onActivityResult.
                startActivityForResult(openAlbumIntent, 2);
                DialogHelper.hidePhotoPicker(getActivity());
            }

            @Override
            public void onOpenCamera() {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an output URI, the camera returns only a small bitmap in the "data"
                // extra, which onActivityResult saves to the cache directory.
                startActivityForResult(openCameraIntent, 3);
                DialogHelper.hidePhotoPicker(getActivity());
            }

            @Override
            public void onCancel() {
                DialogHelper.hidePhotoPicker(getActivity());
            }

            @Override
            public void onDismiss2(DialogInterface dialog) {

            }
        });
    }

    public void showWorkingLifeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        builder.setTitle("请选保险从业年限");
        builder.setItems(WORKING_LIFE_OPTIONS, this::onWorkingLifeSelected);
        builder.show();
    }

    void onWorkingLifeSelected(DialogInterface dialog, int which) {
        // which is zero-based, so one is added; fillFormFromTeamInfo treats null or values up to
        // zero as unset.
        teamInfo.workingLife = which + 1;
        tvWorkingLife.setText(WORKING_LIFE_OPTIONS[which]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 2: picked from the album, 3: taken with the camera
            switch (requestCode) {
                case 2:
                    if ((data != null) && (data.getData() != null)) {
                        Uri uri = data.getData();
                        // 得到相册图片相关信息
                        localFilePath = UploadPathUtils.getRealPathFromUri(getContext(), uri);
                        fileName = UploadPathUtils.buildJpegFileName(localFilePath);
                        // The remote path is the per-user directory plus the generated JPEG name;
                        // it becomes the teamInfo photo path once compression succeeds.
                        remoteUrl = uploadDirectory + fileName;
                        compressPickedImage(uri);
                    } else {
                        ToastHelper.showToast(getContext(), "无法选取图片，请从相册中选择其他方式选取图片或者拍照上传");
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The thumbnail is first written to the cache directory at quality 80,
                        // then goes through the same compression path as an album pick.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        String filename = UploadPathUtils.buildTimestampedName(currentPhotoKey, System.currentTimeMillis());
                        localFilePath = UploadPathUtils.getCacheDirPath(getContext()) + filename;
                        BitmapUtils.saveBitmapToFile(bitmap, localFilePath, 80);
                        fileName = UploadPathUtils.buildJpegFileName(localFilePath);
                        remoteUrl = uploadDirectory + fileName;
                        Uri uri = Uri.fromFile(new File(localFilePath));
                        compressPickedImage(uri);
                    }
                    break;
            }
        }
    }

    private void compressPickedImage(final Uri uri) {
        boolean hasStorageMounted = UploadPathUtils.isExternalStorageMounted();
        // Compression needs external storage, so nothing is picked or queued while it is
        // unavailable.
        if (!hasStorageMounted) {
            ToastHelper.showToast(getContext(), "SD卡不可用，请检查后重试");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                // Runs on the io scheduler and compresses into localFilePath; a null result throws
                // BaseException instead of emitting a Uri.
                Uri ret = UploadPathUtils.compressAndSaveImage(getActivity(), uri, localFilePath, 80);
                if (ret != null) {
                    subscriber.onNext(ret);
                    subscriber.onCompleted();
                } else {
                    throw new BaseException();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    void onImageReady(Uri uri) {
                        // The task carries the generated file name as both alias and tag, plus the
                        // local file and the per-user target directory.
                        UploadModel.UploadFileTask task = new UploadModel.UploadFileTask();
                        task.aliases = fileName;
                        task.filePath = localFilePath;
                        task.tag = fileName;
                        task.dir = uploadDirectory;
                        if ("idCardPhoto".equalsIgnoreCase(currentPhotoKey)) {
                            teamInfo.idCardPhoto = remoteUrl;
                            positivePhotoLocalPath = localFilePath;
                            idCardPhotoSubject.onNext(teamInfo.idCardPhoto);
                            // Completing the subject keeps its last value in combineLatest, so the
                            // button state still counts this photo; later picks update teamInfo
                            // and the task but do not re-emit.
                            idCardPhotoSubject.onCompleted();
                            // Stored under a fixed key, so re-picking the same photo replaces the
                            // queued task instead of adding another.
                            uploadTasks.put("idCardPhoto", task);
                        } else if ("personPhoto".equalsIgnoreCase(currentPhotoKey)) {
                            teamInfo.personPhoto = remoteUrl;
                            personPhotoLocalPath = localFilePath;
                            personPhotoSubject.onNext(teamInfo.personPhoto);
                            personPhotoSubject.onCompleted();
                            uploadTasks.put("personPhoto", task);
                        }
                        // The preview loads from the local file, because the photo is not uploaded
                        // until next step.
                        Glide.with(getContext()).load(localFilePath).centerCrop().crossFade().into(currentImageView);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showToast(getContext(), "无法处理图片，请重试");
                    }

                    @Override
                    public void onNext(Uri uri) {
                        onImageReady(uri);
                    }
                });
    }


    /**
     * Fields keep their defaults (zero and null) when lookupRegion finds no match.
     */
    public static class RegionInfo {
        public long areaCode;
        public String cityName;
        public String provinceName;
    }

    /**
     * Resolves an area code to its province and, where the code belongs to a city, that city.
     */
    public static RegionInfo lookupRegion(long teamArea) {
        // Matching rules: a province matches directly only when it has no cities; otherwise only
        // its cities' codes are compared. The labelled break stops both loops at the first city
        // match. A code that equals a province that has cities matches nothing and leaves both
        // names null.
        RegionInfo ret = new RegionInfo();
        AreaModel cityModel = new AreaModel();
        List<Province> provinceList = cityModel.getProvinces();
        provinceLoop:
        for (Province province : provinceList) {
            if (CollectionUtils.isEmpty(province.cityList) && teamArea == province.code) {
                ret.areaCode = province.code;
                ret.provinceName = province.name;
                break;
            }
            for (Province.City city : province.cityList) {
                if (city.code == teamArea) {
                    ret.areaCode = city.code;
                    ret.cityName = city.name;
                    ret.provinceName = province.name;
                    break provinceLoop;
                }
            }
        }
        return ret;
    }
}
