/*
 * Lets the user attach a photo and an order number to one or both insurance bills of an order,
 * compulsory and commercial, and send them. onCreate reads the order id and either an OrderStatus
 * or a tag from the intent, turns that into one of four types, shows the matching sections and
 * puts an InsureBillTask for each shown section into bills. Text watchers copy typed numbers into
 * those tasks. The add-photo buttons pick the target task and image view and open a picker, and
 * the album or camera result is compressed off the main thread before the task's paths are filled
 * in. OK checks that every task has a number and hands the list to UploadInsurePresenter, which
 * reports back through the InsureOrderView methods.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.http.exception.BaseException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.InsureOrderView;
import com.velleria.zebratrade.ui.policy.dataupload.presenter.UploadInsurePresenter;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.ui.widget.ImagePagerActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadInsureOrderActivity extends BaseActivity implements InsureOrderView{

    @BindView(R.id.layout_comercial) View layout_comercial;
    @BindView(R.id.layout_addphoto_comercial) View layout_addphoto_comercial;
    @BindView(R.id.layout_compusory) View layout_compusory;
    @BindView(R.id.layout_addphoto_compusory) View layout_addphoto_compusory;


    @BindView(R.id.etCompusoryOrderNum) ClearEditText etCompusoryOrderNum;
    @BindView(R.id.imageCompusory) ImageView imageCompusory;
    @BindView(R.id.btnDeleteCompusory) IconfontTextView btnDeleteCompusory;

    @BindView(R.id.etCommerailOrderNum) ClearEditText etCommerailOrderNum;
    @BindView(R.id.imageCommerial) ImageView imageCommerial;
    @BindView(R.id.btnDeleteCommerial) IconfontTextView btnDeleteCommerial;

    private long orderId;
    private OrderStatus orderStatus;

    private UploadInsurePresenter presenter;

    /**
     * Holds only the sections shown by showInsureTypeViews; a handler that looks up the key of a
     * hidden section gets null.
     */
    HashMap<String,InsureBillTask> bills = new HashMap<>();
    ImageView currentImageView;            //当前类型保险的imgView
    /**
     * Set by the add-photo handler and read again when compression finishes, so together with
     * currentImageView, photoPath, photoDir and photoFileName it describes the one pick in
     * progress; a new pick overwrites all of them.
     */
    private InsureBillTask currentBill;
    /**
     * Kept so onDestroy can cancel a compression still running.
     */
    private Subscription compressSubscription;

     int pendingCount = 0;
     /**
      * Insurance type passed by startWithTag; it stays 0 when the activity was started with a
      * status instead.
      */
     int orderTag = 0;

    /**********Start Photo Picking handling code*************/
    private String photoPath;           //iamgefile absolutePath
    private String photoFileName;       //imageFileName
    private String photoDir;            //upload dir
    private long photoTimestamp;        //timestamp



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_upload);
        // Binding must come before the calls below, which set visibility on bound views.
        ButterKnife.bind(this);

        initToolbar();
        setToolbarTitleWithColor(R.string.upload_order, R.color.basicinfoItemTextColor);

        readIntentExtras();

        // An OrderStatus takes precedence over a tag; with neither, the tag is 0, no section is
        // shown and bills stays empty.
        if(null != orderStatus){
            int insureBill;
            insureBill = resolveInsureType(orderStatus);
            showInsureTypeViews(insureBill);
        }else if(orderTag > 0){
            int insureBill = mapOrderTagToType(orderTag);
            showInsureTypeViews(insureBill);
        }

        // Must run after bills is filled, because RxTextView.textChanges emits the field's current
        // text on subscribe and that first value is stored only if the section's task already
        // exists. The presenter is also created here, and onDestroy relies on it.
        setupOrderNumWatchers();
    }

    private void setupOrderNumWatchers() {
        presenter = new UploadInsurePresenter(this);

        // Each edit reaches the bill at once, so OK always sends the number on screen. An edit to
        // a section with no bill in the map is dropped.
        RxTextView.textChanges(etCompusoryOrderNum)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateBillNum(charSequence);
                    }
                    private void updateBillNum(CharSequence charSequence) {
                        InsureBillTask bill = bills.get(InsureBillTask.KEY_compulsoryBill);
                        if (null != bill){
                            bill.num = charSequence.toString();
                            // The put stores the same object again; the assignment above has
                            // already changed the task in place.
                            bills.put(InsureBillTask.KEY_compulsoryBill, bill);
                        }
                    }
                });

        RxTextView.textChanges(etCommerailOrderNum)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateBillNum(charSequence);
                    }

                    private void updateBillNum(CharSequence charSequence) {
                        // This literal has the same value as InsureBillTask.KEY_commercialBill, so
                        // it reaches the same entry.
                        InsureBillTask bill = bills.get("commercialBill");
                        if (null != bill){
                            bill.num = charSequence.toString();
                            bills.put("commercialBill", bill);
                        }
                    }
                });
    }

    /**
     * Compulsory only gives 1, commercial only 2, both 3, and neither 4.
     */
    public int resolveInsureType(OrderStatus status) {
        if (status.hasCompusory() && !status.hasCommercial())
            return 1;
        else if(!status.hasCompusory() && status.hasCommercial())
            return 2;
        else if (status.hasCompusory() && status.hasCommercial())
            return 3;
        else
            return 4;
    }

    /**
     * Tags 1, 2 and 3 pass through unchanged; any other value, such as 0 or 7, becomes 4.
     */
    public int mapOrderTagToType(int tag){
        if (tag == 1){
            return 1;
        }else if(tag == 2){
            return 2;
        }else if(tag == 3)
            return 3;
        else
            return 4;
    }


    /**
     * Types 1 and 2 show one section and hide the other, type 3 shows both, and every other value
     * hides all four layouts. A fresh task is put for each visible section, and it is what the
     * watchers, photo handlers and OK button look up later.
     */
    private void showInsureTypeViews(int insureBill) {
    if (insureBill == 1){
            layout_compusory.setVisibility(View.VISIBLE);
            layout_addphoto_compusory.setVisibility(View.VISIBLE);
            layout_comercial.setVisibility(View.GONE);
            layout_addphoto_comercial.setVisibility(View.GONE);

        bills.put(InsureBillTask.KEY_compulsoryBill,new InsureBillTask(InsureBillTask.KEY_compulsoryBill));
    }else if(insureBill == 2){
        layout_comercial.setVisibility(View.VISIBLE);
        layout_addphoto_comercial.setVisibility(View.VISIBLE);
        layout_compusory.setVisibility(View.GONE);
        layout_addphoto_compusory.setVisibility(View.GONE);

        bills.put(InsureBillTask.KEY_commercialBill,new InsureBillTask(InsureBillTask.KEY_commercialBill));
    }else if(insureBill == 3){
        layout_compusory.setVisibility(View.VISIBLE);
        layout_addphoto_compusory.setVisibility(View.VISIBLE);
        layout_comercial.setVisibility(View.VISIBLE);
        layout_addphoto_comercial.setVisibility(View.VISIBLE);

            bills.put(InsureBillTask.KEY_compulsoryBill, new InsureBillTask(InsureBillTask.KEY_compulsoryBill));
            bills.put(InsureBillTask.KEY_commercialBill,new InsureBillTask(InsureBillTask.KEY_commercialBill));
    }else {
            layout_compusory.setVisibility(View.GONE);
            layout_addphoto_compusory.setVisibility(View.GONE);
            layout_comercial.setVisibility(View.GONE);
            layout_addphoto_comercial.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras(){
        // Defaults of -1 and 0 mark a missing extra; these keys must match those written by
        // startWithTag and startWithStatus.
        orderId = this.getIntent().getLongExtra("DATAKEY_ORDER_ID", -1);
        orderStatus = (OrderStatus) this.getIntent().getSerializableExtra("DATAKEY_ORDER_STATUS");
        orderTag = this.getIntent().getIntExtra("DATAKEY_ORDER_TAG", 0);
    }

    @OnClick(R.id.btnAddPhotoCompusory)
    void btnAddPhotoCompusory(){
        currentBill = bills.get(InsureBillTask.KEY_compulsoryBill);
        // pickPhoto writes to currentBill through the field, so that field must be set before the
        // call, while currentImageView is read only when compression finishes.
        pickPhoto(currentBill);
        currentImageView = imageCompusory;
    }

    @OnClick(R.id.btnAddPhotoCommerial)
    void btnAddPhotoCommerial(){
        currentBill = bills.get(InsureBillTask.KEY_commercialBill);
        pickPhoto(currentBill);
        currentImageView = imageCommerial;
    }

    @OnClick(R.id.imageCompusory)
    void clickImageCompusory(){
        InsureBillTask bill = bills.get(InsureBillTask.KEY_compulsoryBill);
        previewPhoto(bill);
    }

    @OnClick(R.id.imageCommerial)
    void clickImageCommerial(){
        InsureBillTask bill = bills.get(InsureBillTask.KEY_commercialBill);
        previewPhoto(bill);
    }

    /**
     * Uploads only when no task has an empty number. With both sections shown and both numbers
     * empty, two name-plus-suffix items each ending in "、" are appended, the last separator is cut
     * off and the closing text is added before the toast. Every task in the map is sent, whether
     * or not it has a photo.
     */
    @OnClick(R.id.okbutton)
    void clickOkButton(){
        //友盟 统计上传保单点击
        UmengAnalytics.onEvent(this, "uploadPolicy_clickUpload");
        boolean isCanUpload = true;


        ArrayList<InsureBillTask> billList = new ArrayList<>();
        StringBuilder msgSB = new StringBuilder();
        // HashMap order is not fixed, so the order of names in the message and of tasks in
        // billList can vary.
        for(Map.Entry<String, InsureBillTask> billEntry: bills.entrySet() ){
            InsureBillTask bill = billEntry.getValue();
            if(StringUtils.isEmpty(bill.num)){
                msgSB.append(getBillDisplayName(bill.key)+"保单号、");
                isCanUpload = false;
            }
            billList.add(bill);
        }

        String ret = msgSB.toString();
        if (ret.endsWith("、") ){
            ret = ret.substring(0, ret.length()-1);
        }
        ret+=" 不能为空!";

        if(!isCanUpload){
            ToastHelper.showToast(this, ret);
            return;
        }else{
            presenter.uploadBills(orderId, billList);
        }

    }

    /**
     * Any key other than the two constants gives an empty name.
     */
    private String getBillDisplayName(String key) {
        if (InsureBillTask.KEY_commercialBill.equals(key)){
            return "商业险";
        }else if(InsureBillTask.KEY_compulsoryBill.equals(key)){
            return "交强险";
        }else {
            return "";
        }

    }

    /**
     * Builds the file name from the bill key and the current time, stores that time on
     * currentBill, and puts photoPath inside the order's process directory; photoDir with
     * photoFileName later becomes the bill's url. Request code 2 is the album and 3 the camera,
     * matched in onActivityResult.
     */
    public void pickPhoto(InsureBillTask bill) {
        photoDir = UploadPathUtils.buildOrderPath(orderId);
        photoTimestamp = System.currentTimeMillis();
        photoFileName = UploadPathUtils.buildTimestampedName(bill.key, photoTimestamp);
        currentBill.timeStamp = photoTimestamp;             //set timestamp to current bill
        photoPath = UploadPathUtils.getProcessDirPath(this,orderId) + "/" + photoFileName;
        DialogHelper.showPhotoPicker(this, new PhotoPickerDialog.PhotoPickerListener(){
            @Override
            public void onOpenAlbum() {
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, 2);
                DialogHelper.hidePhotoPicker(UploadInsureOrderActivity.this);
            }

            @Override
            public void onOpenCamera() {
                // The camera is told to write to photoPath, so the result handler reads the image
                // from that path rather than from the returned intent.
                Uri imageUri = Uri.fromFile(new File(photoPath));
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, 3);
                DialogHelper.hidePhotoPicker(UploadInsureOrderActivity.this);
            }

            @Override
            public void onCancel() {
                DialogHelper.hidePhotoPicker(UploadInsureOrderActivity.this);
            }

            @Override
            public void onDismiss2(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Shows the bill's local file, not its url, in the image pager starting at index 0.
     */
    public void previewPhoto(InsureBillTask bill) {
        if (StringUtils.isEmpty(bill.localPath)) {
            ToastHelper.showToast(this,"请先上传图片");
        } else {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(bill.localPath);
            ImagePagerActivity.launch(this, urls, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the bill's paths unchanged, though pickPhoto has already set its
        // timeStamp.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 2:
                // Both the picked URI and photoPath are needed, since the picked image is
                // processed with photoPath as its save path.
                if (null != data && null != data.getData() && !StringUtils.isEmpty(photoPath)) {
                    Uri uri = data.getData();
                    compressAndSavePhoto(uri);
                } else {
                    ToastHelper.showToast(this,"无法选取图片，请从相册中选择其他方式选取图片或者拍照上传");
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(photoPath)) {//imageFile path not null
                    // The camera output at photoPath is the source, and the same path is passed
                    // again as the save path in compressAndSavePhoto.
                    Uri uri = Uri.fromFile(new File(photoPath)); //origin image file
                    compressAndSavePhoto(uri);
                }
                break;
        }
    }

    /**
     * Runs UploadPathUtils.compressAndSaveImage on an io thread and delivers the result on the
     * main thread. A null result is thrown as BaseException, which reaches onError; that shows a
     * toast and leaves the bill as it was.
     */
    private void compressAndSavePhoto(final Uri uri) {
        if (!UploadPathUtils.isExternalStorageMounted()) {
            ToastHelper.showToast(this,"SD卡不可用，请检查后重试");
            return;
        }

        //根据路径，转换目标文件;
        compressSubscription = Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                Uri ret = UploadPathUtils.compressAndSaveImage(UploadInsureOrderActivity.this, uri, photoPath, 80);
                if(null==ret)
                    throw new BaseException();
                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showToast(UploadInsureOrderActivity.this,"无法处理图片，请重试");
                    }

                    @Override
                    public void onNext(Uri file) {
                        onPhotoCompressed(file);
                    }

                    private void onPhotoCompressed(Uri indeedFile) {
                        // localPath is what preview shows, and url joins photoDir and
                        // photoFileName as built in pickPhoto.
                        currentBill.localPath = photoPath;
                        currentBill.url = photoDir+"/"+photoFileName;

                        bills.put(currentBill.key, currentBill);
                        // Loads the image into the view chosen by the most recent add-photo click.
                        Glide.with(UploadInsureOrderActivity.this).
                                load(photoPath).
                                centerCrop().crossFade().into(currentImageView);
                    }

                });
    }

    /**
     * 投保方式：1：只投交强险，2：只投商业险，3：交强+商业都投
     */
    public static void startWithTag(Context context, long orderId, int insureTag) {
        // Both values must be positive; otherwise only the error toast is shown and nothing
        // starts.
        if (orderId > 0 && insureTag > 0) {
            Intent intent = new Intent(context, UploadInsureOrderActivity.class);
            intent.putExtra("DATAKEY_ORDER_ID", orderId);
            intent.putExtra("DATAKEY_ORDER_TAG", insureTag);
            context.startActivity(intent);
        } else {
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.msg);
        }
    }


    /**
     * 投保方式由订单状态决定：1：只投交强险，2：只投商业险，3：交强+商业都投
     */
    public static void startWithStatus(Context context, long orderId, OrderStatus mOrderStatus) {
        // A null status or a non-positive id shows the error toast instead of starting.
        if (orderId > 0 && mOrderStatus != null) {
            Intent intent = new Intent(context, UploadInsureOrderActivity.class);
            intent.putExtra("DATAKEY_ORDER_ID", orderId);
            intent.putExtra("DATAKEY_ORDER_STATUS", mOrderStatus);
            context.startActivity(intent);
        } else {
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.msg);
        }
    }


    // presenter operator view
    @Override
    public void onUploadSuccess() {
        ToastHelper.showToast(this, "上传保单成功");
        this.finish();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this, false);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        // Hides the progress dialog first so it is not left showing once the activity closes.
        hideLoading();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending result from touching currentBill and the views after
        // destroy.
        if (compressSubscription != null) {
            compressSubscription.unsubscribe();
        }
        // The presenter comes from setupOrderNumWatchers, which onCreate always calls.
        presenter.release();
        super.onDestroy();
    }

    /**
     * 商业险和交强险 不同类型文件上传任务
     *
     */
    @Keep
    public static class InsureBillTask {
        /**
         * These values serve both as the keys of bills and as the key stored in each task.
         */
        public static final String KEY_compulsoryBill = "compulsoryBill";
        public static final String KEY_commercialBill = "commercialBill";

        /**
         * localPath is the compressed local file, url the upload path built in pickPhoto, num the
         * text from the section's edit box, and timeStamp the time of the last pick.
         */
        public String localPath;
        public String url;
        public String key;
        public int status;
        public String num;
        public long timeStamp;

        public InsureBillTask() {
        }

        public InsureBillTask(String key) {
            this.key = key;
            // Tasks made with a key start with status 1; nothing in this class changes it.
            this.status = 1;
        }

    }

}
