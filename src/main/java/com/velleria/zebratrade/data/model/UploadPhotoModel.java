package com.velleria.zebratrade.data.model;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.ImageUploadTaskManager;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.repository.InsureRepository;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 订单资料照片上传Model: uploads the order's stored image tasks (ImageUploadTask rows not yet
 * uploaded) through the media service, marks them uploaded, then submits the key/url list.
 */
public class UploadPhotoModel {

    private final InsureRepository repository;
    private final UploadModel uploadModel;

    public UploadPhotoModel() {
        this.repository = InsureRepository.getInstance();
        this.uploadModel = new UploadModel();
    }

    /**
     * Starts the upload of one photo of the order in the background.
     */
    public void uploadFile(long orderId, String key) {
        // Returns without uploading when there is no stored row, the row is already marked
        // uploaded, or it has no local file.
        ImageUploadTask task = ImageUploadTaskManager.getInstance().findTask(orderId, key);
        if (task == null || task.getIsSusscess() || StringUtils.isEmpty(task.getLocalPath())) {
            return;
        }
        List<ImageUploadTask> tasks = new ArrayList<>();
        tasks.add(task);
        // Results and errors are dropped here; a failed row keeps its not-uploaded status, so a
        // later startUpload picks it up again.
        upload(orderId, tasks).subscribe(new QuietSubscriber());
    }

    /**
     * Starts the upload of all photos of the order not yet uploaded, in the background.
     */
    public void startUpload(long orderId) {
        uploadPhotos(orderId).subscribe(new QuietSubscriber());
    }

    /**
     * Uploads every photo of the order that is not uploaded yet; emits each finished upload.
     */
    public Observable<UploadTask.Result> uploadPhotos(long orderId) {
        List<ImageUploadTask> tasks = new ArrayList<>();
        // Only rows still marked not uploaded are taken, and of those only ones that have a local
        // file.
        for (ImageUploadTask task : ImageUploadTaskManager.getInstance().findTasksByStatus(orderId, false)) {
            if (!StringUtils.isEmpty(task.getLocalPath())) {
                tasks.add(task);
            }
        }
        return upload(orderId, tasks);
    }

    /**
     * Uploads still running or failed in the last batch.
     */
    public int getPendingCount() {
        return uploadModel.getPendingCount();
    }

    /**
     * Sends the key and url of every uploaded photo of the order.
     */
    public Observable<Void> submitUpload(long orderId) {
        ArrayList<SavePhotoInfoDO> saveList = new ArrayList<>();
        // Only rows marked uploaded are sent; with none, an empty list is sent.
        for (ImageUploadTask task : ImageUploadTaskManager.getInstance().findTasksByStatus(orderId, true)) {
            saveList.add(new SavePhotoInfoDO(task.getKey(), task.getUrl()));
        }
        return repository.savePhotoInfo(orderId, saveList);
    }

    private Observable<UploadTask.Result> upload(final long orderId, List<ImageUploadTask> tasks) {
        // Links each file task back to its stored row, keyed by the same file task object that
        // uploadFiles emits.
        final Map<UploadModel.UploadFileTask, ImageUploadTask> taskMap = new HashMap<>();
        List<UploadModel.UploadFileTask> fileTasks = new ArrayList<>();
        for (ImageUploadTask task : tasks) {
            UploadModel.UploadFileTask fileTask = new UploadModel.UploadFileTask();
            fileTask.filePath = task.getLocalPath();
            fileTask.dir = UploadPathUtils.buildOrderPath(orderId);
            fileTask.aliases = UploadPathUtils.buildTimestampedName(task.getKey(), task.getTimeStamp());
            fileTask.tag = task.getKey();
            fileTasks.add(fileTask);
            taskMap.put(fileTask, task);
        }
        // Each row is saved as soon as its own upload finishes, so an error partway through keeps
        // the uploads already done.
        return uploadModel.uploadFiles(fileTasks)
                .map(new Func1<UploadModel.UploadFileTask, UploadTask.Result>() {
                    @Override
                    public UploadTask.Result call(UploadModel.UploadFileTask fileTask) {
                        ImageUploadTask task = taskMap.get(fileTask);
                        // The stored url is the name from the upload result.
                        task.setUrl(fileTask.result.name);
                        task.setIsSusscess(true);
                        ImageUploadTaskManager.getInstance().updateTask(task);
                        return fileTask.result;
                    }
                });
    }

    /**
     * Subscriber that ignores every value, the completion and any error.
     */
    private static class QuietSubscriber extends Subscriber<Object> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
        }
    }

    /**
     * One uploaded photo as sent to savePhotoInfo.
     */
    public static class SavePhotoInfoDO {
        public String key;
        public String url;

        public SavePhotoInfoDO() {
        }

        public SavePhotoInfoDO(String key, String url) {
            this.key = key;
            this.url = url;
        }
    }
}
