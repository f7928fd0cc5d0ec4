/*
 * Screen where a reviewer checks an order's uploaded photos and passes or fails the whole order.
 * onCreate reads the order id, asks PhotoAuditPresenter to load the photos and subscribes to an
 * event-bus channel of PhotoItem results. onPhotosLoaded keeps only photos with a URL and shows
 * them in a list. A tapped photo is remembered and opened in AuditPhotoActivity; a later PhotoItem
 * event copies its status and reason into that remembered item and refreshes its row. The pass
 * button first requires that no photo is still awaiting audit. onAuditFinished toasts, posts a
 * refresh event and closes.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.PhotoAuditPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.PhotoAuditView;
import com.velleria.zebratrade.ui.policy.dataupload.adapter.AuditDataAdapter;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AuditDataActivity extends BaseActivity implements PhotoAuditView, AuditDataAdapter.AuditItemListener {
    /**
     * -1 when the Intent lacks the extra; start rejects ids of 0 or below before launching.
     */
    private long orderId;
    @BindView(R.id.dataFileListView)
    RecyclerView dataFileListView;
    AuditDataAdapter adapter;
    PhotoAuditPresenter presenter;
    List<PhotoItem> photos;

    // callback parameters
    PhotoItem currentItem;
    /**
     * Starts at 0, so the currentItem null check is what blocks updates before any photo is
     * tapped.
     */
    int currentPosition;
    TextView statusView;
    ImageView photoView;
    View deleteButton;
    View addPhotoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_data_photo_list);
        initToolbar();
        setToolbarTitleWithColor(R.string.audit_data, R.color.basicinfoItemTextColor);
        ButterKnife.bind(this);
        // The order id must be read before startAudit, which passes it to loadPhotos.
        readOrderId();
        startAudit();
    }

    @Override
    public void onAuditFinished(int status) {
        // Only -1 and 1 get a toast; any status still posts the refresh and finishes the screen.
        switch (status){
            case -1:
                ToastHelper.showToast(this,"审核失败 操作完成");
                break;
            case 1:
                ToastHelper.showToast(this, "审核成功 操作完成");
                break;
        }
        MyselfInsureOrderFragment.postRefreshEvent();
        finish();
    }

    private void readOrderId(){
        Intent intent = getIntent();
        orderId = intent.getLongExtra("DATAKEY_ORDER_ID", -1);
    }

    private void startAudit(){
        presenter = new PhotoAuditPresenter(this);
        presenter.loadPhotos(orderId);
        // Subscribing after starting the load is harmless, because events only apply once a photo
        // has been tapped.
        subscribeAuditResult();
    }

    private void subscribeAuditResult(){
        EventBus.getInstance()
                .observe("RXBUS_EVENT_DATA_AUDIT_RESULT")
                .compose(this.<Object>bindToLifecycle())
                .filter(AuditDataActivity::isPhotoItem)
                .cast(PhotoItem.class)
                .doOnError(AuditDataActivity::logError)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleAuditResult((PhotoItem) o);
                    }

                    public void handleAuditResult(PhotoItem item) {
                        // Requires a loaded adapter and a tapped item; otherwise the event is
                        // ignored.
                        if(adapter!=null && currentPosition >= 0 && currentItem!=null){
                            currentItem.setReason(item.getReason());
                            currentItem.setStatus(item.getStatus());
                            adapter.updateItem(currentPosition, currentItem);
                        }
                    }
                });
    }

    private static Boolean isPhotoItem(Object obj){
        return PhotoItem.class.isInstance(obj);
    }

    private static void logError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    protected void onDestroy() {
        // presenter.cancel runs after super.onDestroy; presenter is then nulled, so no handler
        // should use it afterwards.
        super.onDestroy();
        presenter.cancel();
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

    @OnClick(R.id.auditOrderFail)
    void auditOrderFail(){
        UmengAnalytics.onEvent(this, "verifyPhoto_clickVerifyUnpass");
        // Failing the order skips the waiting-photo check that the pass path does.
        presenter.upload(orderId, -1);
    }

    @OnClick(R.id.auditOrderSuccess)
    void auditOrderSuccess(){
        UmengAnalytics.onEvent(this, "verifyPhoto_clickVerifyPass");
        // Before photos load there is no adapter, so the pass click does nothing.
        if(adapter == null){
            return;
        }
        List<PhotoItem> itemList = adapter.getDataList();
        for(PhotoItem item : itemList){
            // A single photo still awaiting audit blocks the pass upload and shows a toast.
            if(item.isWaitAudit()){
                ToastHelper.showToast(this, "仍然有待审核照片，请审核完毕之后，再操作");
                return;
            }
        }
        presenter.upload(orderId, 1);
    }

    public static void start(Context context, long procId){
        // Ids of 0 or below show a system error toast and start nothing.
        if(procId <= 0){
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.message);
            return;
        }
        Intent intent = new Intent(context, AuditDataActivity.class);
        intent.putExtra("DATAKEY_ORDER_ID", procId);
        context.startActivity(intent);
    }

    @Override
    public void onPhotosLoaded(List<PhotoItem> phohtoList) {
        List<PhotoItem> irrelevantList = new ArrayList<>();
        for(PhotoItem item : phohtoList){
            // Photos with an empty URL are left out, so list positions count only photos that have
            // one.
            if(!StringUtils.isEmpty(item.getUrl())){
                irrelevantList.add(item);
            }
        }
        photos = irrelevantList;
        adapter = new AuditDataAdapter(photos);
        adapter.setListener(this);
        dataFileListView.setLayoutManager(new LinearLayoutManager(AuditDataActivity.this));
        dataFileListView.setAdapter(adapter);
    }

    @Override
    public void onAuditSuccess(PhotoItem item) {
    }

    @Override
    public void onImageClick(int position, View view, PhotoItem data) {
        // The item must be saved before launching, so a result event can find the photo it belongs
        // to.
        saveClickedItem(position, view, data);
        // The image shown comes from UploadPathUtils.resolveImageUrl, given both the remote URL
        // and the temp local path.
        AuditPhotoActivity.launch(this, data, orderId, UploadPathUtils.resolveImageUrl(data.getUrl(), data.getTempLocalPath()));
    }

    @Override
    public void onItemClick(int position, View view, PhotoItem data) {

    }

    /**
     * Stores the position, item and row child views found by id in the clicked row.
     */
    public void saveClickedItem(int position, View view, PhotoItem data){
        currentPosition = position;
        currentItem = data;
        statusView = (TextView) view.findViewById(R.id.status);
        photoView = (ImageView) view.findViewById(R.id.image);
        deleteButton = view.findViewById(R.id.btnDelete);
        addPhotoButton = view.findViewById(R.id.btnAddPhoto);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides any progress dialog on back, then lets the default handling run, which can close
        // the screen.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DialogHelper.hideProgress(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
