/*
 * A manual test screen with three groups of actions. It opens a photo picker that leads to
 * OCRActivity, either by camera or with a gallery image. It overwrites the static HttpConstant
 * server fields with preset values. It also calls TeamModel.exitTeam while a loading dialog shows.
 * TestShowLoadingAction and TestHideLoadingAction drive that dialog through the package-private
 * hooks onShowLoadingAction and onHideLoadingAction.
 */
package com.velleria.zebratrade.ui.test;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;

import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.data.base.BaseView2;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;
import com.velleria.zebratrade.ui.ocr.OCRActivity;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TestActivity extends BaseActivity implements BaseView2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_module);
        initToolbar();
        setToolbarTitleWithColor(R.string.choose_city,R.color.basicinfoItemTextColor);
        // ButterKnife binds after setContentView so that the layout's views already exist.
        ButterKnife.bind(this);
    }

    public void testOCR(View view) {
        // Every picker outcome, including cancel and dismiss, hides the picker through
        // DialogHelper.
        PhotoPickerDialog.PhotoPickerListener photoPickerListener = new PhotoPickerDialog.PhotoPickerListener() {
            @Override
            public void onOpenCamera() {
                OCRActivity.start((Context) TestActivity.this);
                DialogHelper.hidePhotoPicker(TestActivity.this);

            }

            @Override
            public void onOpenAlbum() {
                // ACTION_PICK on external image content lets the user choose one gallery image.
                // 8193 is the request code that onActivityResult matches to recognise this result.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 8193);
                DialogHelper.hidePhotoPicker(TestActivity.this);
            }

            @Override
            public void onCancel() {
                DialogHelper.hidePhotoPicker(TestActivity.this);
            }

            @Override
            public void onDismiss2(DialogInterface dialog) {
                DialogHelper.hidePhotoPicker(TestActivity.this);
            }
        };
        DialogHelper.showPhotoPicker(this, photoPickerListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8193:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // The content Uri is resolved to a file path so OCRActivity can receive a
                        // File. OCR starts only if that file exists.
                        String path = UploadPathUtils.getRealPathFromUri(this, uri);
                        File picFile = new File(path);
                        if (picFile.exists()) {
                            OCRActivity.startWithPicture(this, picFile);
                        } else {
                            ToastHelper.showToast(this,"");
                        }
                    } else {
                        // Shown when the result carries no Uri; the text asks the user to pick the
                        // picture another way or take a photo.
                        ToastHelper.showToast(this, "无法选取图片，请从相册中选择其他方式选取图片或者拍照上传");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public void clickUpdateLineUP(View view) {
        ToastHelper.showToast(this,"");
        // These write process-wide static fields, so later reads of HttpConstant see them. Here
        // WEB_URL is set on its own rather than from BASE_URL.
        HttpConstant.HOST = "";
        HttpConstant.BASE_URL = "";
        HttpConstant.WEB_URL = "http://www.company.example";
        HttpConstant.DOMAIN = "";
    }

    public void clickUpdate202(View view) {
        ToastHelper.showToast(this, "");
        HttpConstant.HOST = "";
        HttpConstant.BASE_URL = "http://" + HttpConstant.HOST + ":8088";
        HttpConstant.WEB_URL = HttpConstant.BASE_URL;
        HttpConstant.DOMAIN = HttpConstant.HOST;
    }

    public void clickUpdate44(View view) {
        ToastHelper.showToast(this, "");
        // Same derivation as clickUpdate202: BASE_URL comes from HOST plus port 8088, then WEB_URL
        // and DOMAIN copy it.
        HttpConstant.HOST = "";
        HttpConstant.BASE_URL = "http://" + HttpConstant.HOST + ":8088";
        HttpConstant.WEB_URL = HttpConstant.BASE_URL;
        HttpConstant.DOMAIN = HttpConstant.HOST;
    }

    public void testExitTeam(View view) {
        // Each tap creates a fresh TeamModel.
        TeamModel model = new TeamModel();
        model.exitTeam()
                .doOnSubscribe(TestShowLoadingAction.create(this))
                .doOnTerminate(TestHideLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(TestActivity.this, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // A successful exit is reported through showError with code -1, and
                        // showError only displays the message as a toast.
                        showError(-1, "");
                    }
                });
    }

    /**
     * These package-private final hooks let the test loading actions in this package show and hide
     * the dialog from the Rx chain.
     */
    final void onShowLoadingAction() {
        showLoading();
    }

    final void onHideLoadingAction() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(int i, String s) {
        // The code i is ignored; only the message is toasted.
        ToastHelper.showToast(this, s);
    }

    /**
     * Starts this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }
}
