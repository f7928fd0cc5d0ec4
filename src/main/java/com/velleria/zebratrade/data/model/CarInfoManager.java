/*
 * Model-layer cache for the car currently being insured, kept in InsureRepository.
 * getCurrentCarInfo reads that cached car or gives a fresh empty one. updateCarInfo merges partial
 * input into it field by field, and saveCarInfo writes the result back. Saving also records the
 * car with InsureProcessManager when a plate number is present. Submission and start-date queries
 * are built from the same cached object.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.InsureProcessManager;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.http.func.ResultFunc;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 车辆信息缓存管理器，Model层
 */
public class CarInfoManager {
    private InsureRepository repository;

    public CarInfoManager() {
        this.repository = InsureRepository.getInstance();
    }

    /**
     * 获取当前车辆信息
     * @return 车辆信息
     */
    public CarInfo getCurrentCarInfo() {
        // The repository is read twice: once to test for null and once to return. A missing car
        // yields a new empty CarInfo, so callers never receive null from here.
        return repository.getSavedCarInfo() == null ? new CarInfo() : repository.getSavedCarInfo();
    }

    /**
     * 提交车辆信息
     * @return 提交结果
     */
    public Observable<Object> submitCurrentCarInfo() {
        // Sends whatever is cached at subscription-build time; call updateCarInfo or saveCarInfo
        // first if the latest edits must be included.
        return repository.submitCarInfo(getCurrentCarInfo());
    }

    /**
     * 查询车险起保日期信息
     * @param carInfo 车辆信息
     * @return 起保日期信息
     */
    public Observable<InsureDate> queryInsureDate(CarInfo carInfo) {
        // The car is sent as a map, each response goes through ResultFunc, and the request
        // subscribes on the IO scheduler.
        return repository.getInsureDate(carInfo.toMap()).flatMap(new ResultFunc()).subscribeOn(Schedulers.io());
    }

    /**
     * 保存车辆信息
     * @param carInfo 车辆信息
     */
    public void saveCarInfo(CarInfo carInfo) {
        // The process record is only written when carNo is non-empty; the repository save below
        // happens in every case.
        if (!StringUtils.isEmpty(carInfo.carNo)) {
            InsureProcessManager.getInstance().saveFromCarInfo(carInfo);
        }
        repository.saveCarInfo(carInfo);
    }

    /**
     * 更新车辆信息
     * @param carInfo 车辆信息
     */
    public void updateCarInfo(CarInfo carInfo) {
        // Merge rule: reference fields overwrite only when non-null, and procId and cityCode only
        // when positive. So a null or zero in carInfo keeps the cached value, while an empty
        // string still overwrites.
        CarInfo process = getCurrentCarInfo();
        if (process == null) {
            saveCarInfo(carInfo);
        } else {
            if (carInfo.carNo != null)  process.carNo = carInfo.carNo;
            if (carInfo.procId > 0)  process.procId = carInfo.procId;
            if (carInfo.vinNo != null)  process.vinNo = carInfo.vinNo;
            if (carInfo.engNo != null)  process.engNo = carInfo.engNo;
            if (carInfo.carModelNo != null)  process.carModelNo = carInfo.carModelNo;
            if (carInfo.carModelName != null)  process.carModelName = carInfo.carModelName;
            if (carInfo.carModelDesc != null)  process.carModelDesc = carInfo.carModelDesc;
            if (carInfo.vehicleCode != null)  process.vehicleCode = carInfo.vehicleCode;
            if (carInfo.cityCode > 0)  process.cityCode = carInfo.cityCode;
            if (carInfo.ownerName != null)  process.ownerName = carInfo.ownerName;
            if (carInfo.idCardNo != null)  process.idCardNo = carInfo.idCardNo;
            if (carInfo.carCode != null)  process.carCode = carInfo.carCode;
            if (carInfo.brandName != null)  process.brandName = carInfo.brandName;
            // licenseUrl is the only field checked with isEmpty, so both null and "" leave the
            // cached URL in place.
            if (!StringUtils.isEmpty(carInfo.licenseUrl))   process.licenseUrl = carInfo.licenseUrl;
            if (carInfo.carPurchasePrice != null)   process.carPurchasePrice = carInfo.carPurchasePrice;
            if (carInfo.limitLoadPerson != null)   process.limitLoadPerson = carInfo.limitLoadPerson;
            if (carInfo.extMsr != null)   process.extMsr = carInfo.extMsr;
            if (carInfo.carFamily != null)   process.carFamily = carInfo.carFamily;
            if (carInfo.firstRegTime != null)   process.firstRegTime = carInfo.firstRegTime;
            // transferFlag is copied unconditionally, so false in the input clears it.
            // transferTime is copied when the flag is true, even if null, or whenever it is
            // non-null. Example: flag false with time null keeps the old time but sets the flag
            // false.
            process.transferFlag = carInfo.transferFlag;
            if (carInfo.transferFlag)   process.transferTime = carInfo.transferTime;
            if (carInfo.transferTime != null)   process.transferTime = carInfo.transferTime;
            if (carInfo.commercialSt != null)   process.commercialSt = carInfo.commercialSt;
            if (carInfo.commercialEt != null)   process.commercialEt = carInfo.commercialEt;
            if (carInfo.compulsorySt != null)   process.compulsorySt = carInfo.compulsorySt;
            if (carInfo.compulsoryEt != null)   process.compulsoryEt = carInfo.compulsoryEt;
            // Also copied unconditionally, so the input's value always wins.
            process.insureTimeFlag = carInfo.insureTimeFlag;

            // Saving the merged object goes through saveCarInfo, so the carNo check and
            // process-record write apply to merges too.
            saveCarInfo(process);
        }
    }
}
