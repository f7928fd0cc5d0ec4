/*
 * Shows one photo full screen so the user can pass or reject it for an order. onCreate reads the
 * order id, image URL and PhotoItem from the launch intent, loads the image with Glide and creates
 * the presenter. The ok button sets the item's status to 1. The error button opens a reason
 * dialog, and picking a reason sets status -1 along with that reason. Both paths wrap the single
 * item in a list and call presenter.submitAudit. The presenter answers through the PhotoAuditView
 * callbacks, and on success the activity closes and posts the item on RxBus.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.rxbus.RxBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.PhotoAuditPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.PhotoAuditView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.ReasonDialogFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class AuditPhotoActivity extends BaseActivity implements PhotoAuditView {

    @BindView(R.id.image)
    PhotoView imageView;

    @BindView(R.id.layoutPhotoCheckAction)
    ViewGroup layoutPhotoCheckAction;

    PhotoAuditPresenter presenter;

    long orderId;
    String photoUrl;
    PhotoItem photoItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_photo);
        ButterKnife.bind(this);
        // When the extra is absent this returns the default 11. launch always sets the extra.
        orderId = getIntent().getLongExtra("DATAKEY_ORDER_ID", 11);
        photoUrl = getIntent().getStringExtra("DATAKEY_PHOTO_URL");
        // Both click handlers change this same object in place before they submit it.
        photoItem = (PhotoItem) getIntent().getSerializableExtra("DATAKEY_PHOTO_ITEM");

        presenter = new PhotoAuditPresenter(this);

        // The placeholder drawable is shown until the image at photoUrl finishes loading.
        Glide.with(this).load(photoUrl).placeholder(R.drawable.placeholder_picture_no_data).
                crossFade().into(imageView);
    }

    @OnClick(R.id.errorImage)
    void clickErrorImage() {
        UmengAnalytics.onEvent(this, "verifyPhoto_clickPhotoUnpass");
        showUnpassReasonDialog();
    }

    private void showUnpassReasonDialog() {

        ArrayList<String> reasonList = new ArrayList<>();

        reasonList.add("图片模糊，无法识别");
        reasonList.add("图片不全，部分信息缺失");
        reasonList.add("图片有修改痕迹");

        int limitLength = 30;
        ReasonDialogFragment fragment = ReasonDialogFragment.newInstance(this, reasonList, limitLength);
        fragment.setListener(new ReasonDialogFragment.ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                // The chosen reason is paired with status -1. This mirrors the status 1 that
                // clickOkImage sets.
                photoItem.setReason(reason);
                photoItem.setStatus(-1);
                // submitAudit takes a list, so the single reviewed item is wrapped in a
                // one-element list.
                ArrayList<PhotoItem> photoItemList = new ArrayList<>();
                photoItemList.add(photoItem);
                presenter.submitAudit(orderId, photoItemList);
            }
        });
        // The dialog is shown under the tag "choose_reason" in the support fragment manager.
        fragment.show(getSupportFragmentManager(), "choose_reason");
    }

    @OnClick(R.id.okImage)
    void clickOkImage() {
        UmengAnalytics.onEvent(this, "verifyPhoto_clickPhotoPass");
        photoItem.setStatus(1);

        ArrayList<PhotoItem> photoItemList = new ArrayList<>();
        photoItemList.add(photoItem);
        presenter.submitAudit(orderId, photoItemList);
    }

    /**
     * @param context 上下文
     * @param item 待审核的图片
     * @param orderId 订单 id
     * @param photoUrl 图片地址
     */
    public static void launch(Context context, PhotoItem item, long orderId, String photoUrl) {
        // All three arguments must be valid before the activity starts. For example, orderId 0
        // with a non-empty URL and a non-null item starts it. orderId -1 shows a toast and prints
        // the stack trace of an exception that is never thrown, so launch returns normally.
        if (orderId >= 0 && !StringUtils.isEmpty(photoUrl) && item != null) {
            Intent intent = new Intent(context, AuditPhotoActivity.class);
            intent.putExtra("DATAKEY_PHOTO_ITEM", item);
            intent.putExtra("DATAKEY_ORDER_ID", orderId);
            intent.putExtra("DATAKEY_PHOTO_URL", photoUrl);
            context.startActivity(intent);
        } else {
            ToastHelper.showToast(context, "参数异常");
            RuntimeException exception = new RuntimeException("参数异常， orderId = " + orderId + ", url = " + photoUrl
                    + ", item = " + item);
            exception.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this, true);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        // The error code is ignored, and only the message is shown.
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onPhotosLoaded(List<PhotoItem> photos) {
    }

    @Override
    public void onAuditFinished(int status) {
    }

    @Override
    public void onAuditSuccess(PhotoItem item) {
        ToastHelper.showToast(this, "操作成功");
        if (item.isAuditSuccess()) {

        } else if (item.isAuditFail()) {

        }
        // finish only schedules the close, so the RxBus post below still runs within this call and
        // delivers the audited item under the audit-result key.
        finish();
        RxBus.getInstance().post("RXBUS_EVENT_DATA_AUDIT_RESULT", item);
    }
}
