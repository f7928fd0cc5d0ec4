/*
 * Stores image upload tasks per order, with each task identified by its order id plus key. Each
 * write first looks up the existing row through queryTask, so the new entity either reuses that
 * row's primary key or is merged into it. Clearing an order also deletes each task's local image
 * file. The single instance takes its DAO from the shared DaoMasterHelper session.
 */
package com.velleria.zebratrade.data.db;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTaskDao;

import java.util.List;

public class ImageUploadTaskDAOHelper {

    ImageUploadTaskDao mImageUploadTaskDao;

    private ImageUploadTaskDAOHelper() {
        mImageUploadTaskDao = DaoMasterHelper.getInstance().getDaoSession().getImageUploadTaskDao();
    }

    /**
     * Removes every task of the order: first its local file when a path is set, then its row. An
     * order with no tasks does nothing.
     */
    public void clear(long orderId) {
        List<ImageUploadTask> taskList = queryTaskList(orderId);
        for(ImageUploadTask task : taskList){
            if(!StringUtils.isEmpty(task.getLocalPath())){
                FileUtils.deleteFileAndEmptyParent(task.getLocalPath());
            }
            delete(task);
        }
    }

    public void deleteAll() {
        mImageUploadTaskDao.deleteAll();
    }

    private static class SingletonHolder {
        private static final ImageUploadTaskDAOHelper INSTANCE = new ImageUploadTaskDAOHelper();
    }

    public static ImageUploadTaskDAOHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void insertOrReplace(ImageUploadTask entity) {
        // Copying the stored row's id into the entity makes insertOrReplace overwrite that row; an
        // entity without an id would otherwise be stored as a second row.
        ImageUploadTask temp = queryTask(entity.getOrderId(), entity.getKey());
        if (temp != null) {
            entity.setId(temp.getId());
        }
        mImageUploadTaskDao.insertOrReplace(entity);
    }


    /**
     * Merges into an existing task for the same order id and key. Path, user id and timestamp are
     * taken only when non-empty or positive, while the success flag is always copied. For example,
     * an entity with an empty path and timestamp 0 changes only the flag. With no match, the
     * entity is stored as given.
     */
    public void insertOrUpdate(ImageUploadTask entity) {
        ImageUploadTask temp = queryTask(entity.getOrderId(), entity.getKey());
        if (temp != null) {
            if(!StringUtils.isEmpty(entity.getLocalPath())){//本地地址不为空，才更新
                // A different new path makes the old file obsolete, so that file is deleted before
                // the path is replaced.
                if(!entity.getLocalPath().equals(temp.getLocalPath())){
                    FileUtils.deletePath(temp.getLocalPath());
                }
                temp.setLocalPath(entity.getLocalPath());
            }
            if(!StringUtils.isEmpty(entity.getUserId())){
                temp.setUserId(entity.getUserId());
            }
            if (entity.getTimeStamp() > 0) {
                temp.setTimeStamp(entity.getTimeStamp());
            }
            temp.setIsSusscess(entity.getIsSusscess());
        } else {
            temp = entity;
        }
        mImageUploadTaskDao.insertOrReplace(temp);
    }

    public void delete(ImageUploadTask entity) {
        mImageUploadTaskDao.delete(entity);
    }

    public void update(ImageUploadTask entity) {
        mImageUploadTaskDao.update(entity);
    }

    public ImageUploadTask queryTask(long orderId, String key) {
        List<ImageUploadTask> processList = mImageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId))
                .where(ImageUploadTaskDao.Properties.Key.eq(key))
                .list();
        // Returns the first match, or null when there is none.
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }

    public List<ImageUploadTask> queryTaskList(long orderId, boolean isSuccess) {
        List<ImageUploadTask> processList = mImageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId),
                        ImageUploadTaskDao.Properties.IsSusscess.eq(isSuccess))
                .list();
        return processList;
    }

    public List<ImageUploadTask> queryTaskList(long orderId) {
        List<ImageUploadTask> processList = mImageUploadTaskDao.queryBuilder()
                .where(ImageUploadTaskDao.Properties.OrderId.eq(orderId))
                .list();
        return processList;
    }

}
