/*
 * Stores image upload tasks in the database through one DAO taken from the app-wide session, keyed
 * by order id and key. Each single-task write first looks the task up by that pair with findTask
 * and then calls insertOrReplace, so a second save for the same pair reuses the stored row's id.
 * upsertTask also merges fields and deletes a replaced local file. The first getInstance builds
 * the DAO, which may open the database on the calling thread if the session manager does not exist
 * yet.
 */
package com.velleria.zebratrade.data.db;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTaskDao;

import java.util.List;

public class ImageUploadTaskManager {

    private static class InstanceHolder {
        private static final ImageUploadTaskManager INSTANCE = new ImageUploadTaskManager();
    }

    public static ImageUploadTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    ImageUploadTaskDao imageUploadTaskDao;

    private ImageUploadTaskManager() {
        imageUploadTaskDao = DbSessionManager.getInstance().getSession().getImageUploadTaskDao();
    }

    /**
     * 保存图片上传任务
     *
     * @param imageUploadTask
     */
    public void saveTask(ImageUploadTask imageUploadTask) {
        //如果已有需要查询主键和自增id 、防止错误更新
        ImageUploadTask exists = findTask(imageUploadTask.getOrderId(), imageUploadTask.getKey());
        // Copying the stored id makes insertOrReplace overwrite that row instead of adding a
        // second task for the same order and key.
        if (null != exists) {
            imageUploadTask.setId(exists.getId());
        }
        imageUploadTaskDao.insertOrReplace(imageUploadTask);
    }

    /**
     * 插入或更新
     *
     * @param entity
     */
    public void upsertTask(ImageUploadTask entity) {
        ImageUploadTask dbImageUploadTask = findTask(entity.getOrderId(), entity.getKey());
        if (null != dbImageUploadTask) {

            // Empty incoming values keep the stored ones. For example, stored path /a.jpg and new
            // path /b.jpg deletes /a.jpg and keeps /b.jpg, while an empty new path keeps /a.jpg
            // and its file.
            if (!StringUtils.isEmpty(entity.getLocalPath())) {
                //pre path不等于new path 先删除图片文件
                if (!entity.getLocalPath().equals(dbImageUploadTask.getLocalPath())) {
                    FileUtils.deletePath(dbImageUploadTask.getLocalPath());
                }
                dbImageUploadTask.setLocalPath(entity.getLocalPath());
            }

            if (!StringUtils.isEmpty(entity.getUserId())) {
                dbImageUploadTask.setUserId(entity.getUserId());
            }
            // A timestamp of 0 or less counts as unset.
            if (entity.getTimeStamp() > 0) {
                dbImageUploadTask.setTimeStamp(entity.getTimeStamp());
            }
            // The success flag is copied without a check, so an upsert always overwrites it.
            dbImageUploadTask.setIsSusscess(entity.getIsSusscess());
            // From here the merged stored record, with its id, is written, not the caller's
            // object.
            entity = dbImageUploadTask;
        }
        imageUploadTaskDao.insertOrReplace(entity);
    }

    /**
     * 删除图片上传任务
     *
     * @param imageUploadTask
     */
    public void deleteTask(ImageUploadTask imageUploadTask) {
        imageUploadTaskDao.delete(imageUploadTask);
    }

    /**
     * 更新图片上传任务
     *
     * @param imageUploadTask
     */
    public void updateTask(ImageUploadTask imageUploadTask) {
        imageUploadTaskDao.update(imageUploadTask);
    }

    /**
     * 获取图片上传任务
     *
     * @return
     */
    public ImageUploadTask findTask(long orderId, String key) {
        List<ImageUploadTask> processList = imageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId))
                .where(ImageUploadTaskDao.Properties.Key.eq(key))
                .list();
        // When several rows share the pair, only the first row the query returns is used.
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }

    /**
     * @param orderId
     * @param isSuccess
     * @return
     */
    public List<ImageUploadTask> findTasksByStatus(long orderId, boolean isSuccess) {
        // Both conditions passed to one where call must hold.
        List<ImageUploadTask> processList = imageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId), ImageUploadTaskDao.Properties.IsSusscess.eq(isSuccess))
                .list();
        return processList;
    }

    /**
     * 根据订单查找上传任务
     *
     * @param orderId
     */
    public List<ImageUploadTask> findTasksByOrder(long orderId) {
        List<ImageUploadTask> processList = imageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId))
                .list();
        return processList;
    }

    public void removeTasksForOrder(long orderId) {
        List<ImageUploadTask> list = findTasksByOrder(orderId);
        // Files go before records, and the loop does nothing when the order has no tasks.
        for (ImageUploadTask task : list) {
            //先删除文件
            if (!StringUtils.isEmpty(task.getLocalPath())) {
                FileUtils.deleteFileAndEmptyParent(task.getLocalPath());
            }
            //后删除记录
            deleteTask(task);
        }
    }

}
