/*
 * Loads an order's photo audit items and sends audit decisions back, through InsureRepository.
 * submitPhotos turns each PhotoItem into a PhotoItemRequest and sends the list as one Gson JSON
 * string.
 */
package com.velleria.zebratrade.data.model;

import com.google.gson.Gson;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件审核Model
 */
public class PhotoModel {
    private InsureRepository repository;

    public PhotoModel() {
        this.repository = InsureRepository.getInstance();
    }

    /**
     * 根据订单ID，查询照片审核信息
     * @param orderId    订单ID
     */
    public Observable<List<PhotoItem>> loadPhotos(long orderId) {
        return repository.getPhotoInfo(orderId);
    }

    public Observable<Void> updatePhotoStatus(long orderId, int status) {
        return repository.auditOrder(orderId, status);
    }

    public Observable<Void> submitPhotos(long orderId, List<PhotoItem> itemList) {
        List<PhotoItemRequest> requestItemList = new ArrayList<PhotoItemRequest>();
        // Only key, status and reason are carried into the request; other PhotoItem data is
        // dropped. The output keeps the order of itemList.
        for (PhotoItem item : itemList) {
            requestItemList.add(new PhotoItemRequest(item.getKey(), item.getStatus(), item.getReason()));
        }

        // The JSON call runs on the IO scheduler and delivers on the main thread, unlike
        // loadPhotos and updatePhotoStatus, which add no schedulers.
        return repository.auditPhotoInfo(orderId, new Gson().toJson(requestItemList, ArrayList.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文件审核信息 请求结构
     */
    public static class PhotoItemRequest {
        // 字段名即序列化后的 JSON 键
        String a;
        int b;
        String c;

        public PhotoItemRequest() {
        }

        /**
         * Stores key, status and reason in a, b and c, in that order.
         */
        public PhotoItemRequest(String key, int status, String reason) {
            this.a = key;
            this.b = status;
            this.c = reason;
        }
    }
}
