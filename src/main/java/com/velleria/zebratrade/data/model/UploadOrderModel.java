/*
 * Turns an order's bill tasks into media-upload file tasks and runs them through one UploadModel,
 * passing on each finished upload's result. Separately, it sends the whole bill list to the
 * insurance repository as JSON. uploadBills and getFailedCount share that UploadModel. submitOrder
 * does not wait for any upload, so callers must order the two calls themselves.
 */
package com.velleria.zebratrade.data.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.repository.InsureRepository;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 保单上传Model: uploads the bill photos, then sends the bills (key, number, url) of the order.
 */
public class UploadOrderModel {

    private final InsureRepository repository;
    private final UploadModel uploadModel;

    public UploadOrderModel() {
        this.repository = InsureRepository.getInstance();
        this.uploadModel = new UploadModel();
    }

    /**
     * Uploads each bill that has a photo to its url path (dir/name); emits each finished upload.
     */
    public Observable<UploadTask.Result> uploadBills(long orderId, List<UploadInsureOrderActivity.InsureBillTask> bills) {
        List<UploadModel.UploadFileTask> fileTasks = new ArrayList<>();
        for (UploadInsureOrderActivity.InsureBillTask bill : bills) {
            // Bills without a local photo are left out of the upload.
            if (StringUtils.isEmpty(bill.localPath)) {
                continue;
            }
            UploadModel.UploadFileTask fileTask = new UploadModel.UploadFileTask();
            fileTask.filePath = bill.localPath;
            // Every photo of the order goes under the same order directory. The file name combines
            // the bill key and its timestamp, and the key is kept as the tag.
            fileTask.dir = UploadPathUtils.buildOrderPath(orderId);
            fileTask.aliases = UploadPathUtils.buildTimestampedName(bill.key, bill.timeStamp);
            fileTask.tag = bill.key;
            fileTasks.add(fileTask);
        }
        // Only the result of each finished file task is passed on; the file task itself is
        // dropped.
        return uploadModel.uploadFiles(fileTasks)
                .map(new Func1<UploadModel.UploadFileTask, UploadTask.Result>() {
                    @Override
                    public UploadTask.Result call(UploadModel.UploadFileTask fileTask) {
                        return fileTask.result;
                    }
                });
    }

    /**
     * Bills of the last batch not uploaded.
     */
    public int getFailedCount() {
        return uploadModel.getPendingCount();
    }

    public Observable<Void> submitOrder(long orderId, List<UploadInsureOrderActivity.InsureBillTask> bills) {
        // The bill list is serialized with fastjson as given, including any bill that uploadBills
        // skipped because it had no local photo.
        return repository.uploadInsureBill(orderId, JSONObject.toJSONString(bills));
    }
}
