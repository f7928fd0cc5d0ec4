/*
 * Keeps one stored insurance-process record per plate number and owner name, and merges new
 * vehicle and policy data into it. saveFromCarInfo copies a CarInfo into a found or new record and
 * hands it to saveProcess. saveProcess looks the pair up again and either inserts the object or
 * copies its set fields onto the stored one and updates that row. Both merges keep most stored
 * values when the incoming value is null or zero, so a partial save does not blank them. The DAO
 * comes from the shared session on the first getInstance call.
 */
package com.velleria.zebratrade.data.db;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.db.greendao.InsureProcessDao;
import com.velleria.zebratrade.data.entities.CarInfo;

import java.util.List;

public class InsureProcessManager {

    private static class InstanceHolder {
        private static final InsureProcessManager INSTANCE = new InsureProcessManager();
    }

    public static InsureProcessManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    InsureProcessDao insureProcessDao;

    private InsureProcessManager() {
        insureProcessDao = DbSessionManager.getInstance().getSession().getInsureProcessDao();
    }

    /**
     * An empty plate number means nothing is written.
     */
    public void saveFromCarInfo(CarInfo carInfo) {
        if (StringUtils.isEmpty(carInfo.carNo)) {
            return;
        }
        // A null owner name is queried as the text "null" (see findByCarNoAndOwner), so it matches
        // only records whose owner is stored as that text.
        InsureProcess process = findByCarNoAndOwner(carInfo.carNo, carInfo.ownerName);

        // A new record starts with just the plate, and the checks below fill in the owner and the
        // other fields.
        if (null == process) {
            process = new InsureProcess();
            process.setCarNo(carInfo.carNo);
        }
        // Zero procId and cityCode count as unset, as null does for the other fields.
        if (0 != carInfo.procId) {
            process.setProcId(carInfo.procId);
        }
        if (carInfo.vinNo != null) {
            process.setVinNo(carInfo.vinNo);
        }
        if (carInfo.engNo != null) {
            process.setEngNo(carInfo.engNo);
        }
        if (carInfo.carModelNo != null) {
            process.setCarModelNo(carInfo.carModelNo);
        }
        if (carInfo.carModelName != null) {
            process.setCarModelName(carInfo.carModelName);
        }

        if (carInfo.carModelDesc != null) {
            process.setCarModelDesc(carInfo.carModelDesc);
        }
        if (carInfo.vehicleCode != null) {
            process.setVehicleCode(carInfo.vehicleCode);
        }
        if (0 != carInfo.cityCode) {
            process.setCityCode(carInfo.cityCode);
        }
        if (carInfo.ownerName != null) {
            process.setOwnerName(carInfo.ownerName);
        }

        if (carInfo.idCardNo != null) {
            process.setIdCardNo(carInfo.idCardNo);
        }

        if (carInfo.carCode != null) {
            process.setCarCode(carInfo.carCode);
        }
        if (carInfo.brandName != null) {
            process.setBrandName(carInfo.brandName);
        }
        if (carInfo.licenseUrl != null) {
            process.setLicenseUrl(carInfo.licenseUrl);
        }
        if (carInfo.carPurchasePrice != null) {
            process.setCarPurchasePrice(carInfo.carPurchasePrice);
        }
        if (carInfo.limitLoadPerson != null) {
            process.setLimitLoadPerson(carInfo.limitLoadPerson);
        }
        if (carInfo.extMsr != null) {
            process.setExtMsr(carInfo.extMsr);
        }

        if (carInfo.carFamily != null) {
            process.setCarFamily(carInfo.carFamily);
        }
        if (carInfo.firstRegTime != null) {
            process.setFirstRegTime(carInfo.firstRegTime);
        }
        // Unlike the fields around it, transferFlag and insureTimeFlag are copied without a check,
        // so the CarInfo's value replaces what the record held.
        process.setTransferFlag(carInfo.transferFlag);
        if (carInfo.transferTime != null) {
            process.setTransferTime(carInfo.transferTime);
        }
        if (carInfo.commercialSt != null) {
            process.setCommercialSt(carInfo.commercialSt);
        }
        if (carInfo.commercialEt != null) {
            process.setCommercialEt(carInfo.commercialEt);
        }
        if (carInfo.compulsorySt != null) {
            process.setCompulsorySt(carInfo.compulsorySt);
        }

        if (carInfo.compulsoryEt != null) {
            process.setCompulsoryEt(carInfo.compulsoryEt);
        }
        process.setInsureTimeFlag(carInfo.insureTimeFlag);
        // The merged object goes through saveProcess, which repeats the plate-and-owner lookup and
        // chooses between insert and update.
        saveProcess(process);
    }

    /**
     * 保存保险流程
     *
     * @param temp
     */
    public void saveProcess(InsureProcess temp) {

        // This is the same plate guard as in saveFromCarInfo, so no record is stored without a
        // plate number.
        if (StringUtils.isEmpty(temp.getCarNo())) {
            return;
        }
        InsureProcess process = findByCarNoAndOwner(temp.getCarNo(), temp.getOwnerName());
        // With no stored match the incoming object is inserted whole, nulls included.
        if (null == process) {

            insertProcess(temp);
        } else {
            //不空和0 就替换 ，或则保证不会替换为空或0
            //这里用process 和temp互相赋值，都可以，因为几乎就是同一对象
            if (temp.getProcId() != null) {
                process.setProcId(temp.getProcId());
            }
            if (temp.getVinNo() != null) {
                process.setVinNo(temp.getVinNo());
            }
            if (temp.getEngNo() != null) {
                process.setEngNo(temp.getEngNo());
            }
            if (temp.getCarModelNo() != null) {
                process.setCarModelNo(temp.getCarModelNo());
            }
            if (temp.getCarModelName() != null) {
                process.setCarModelName(temp.getCarModelName());
            }
            if (temp.getCarModelDesc() != null) {
                process.setCarModelDesc(temp.getCarModelDesc());
            }
            if (temp.getVehicleCode() != null) {
                process.setVehicleCode(temp.getVehicleCode());
            }
            // cityCode is the only field here tested against 0 rather than null.
            if (0 != temp.getCityCode()) {
                process.setCityCode(temp.getCityCode());
            }
            if (temp.getOwnerName() != null) {
                process.setOwnerName(temp.getOwnerName());
            }

            if (temp.getCarCode() != null) {
                process.setCarCode(temp.getCarCode());
            }
            if (temp.getBrandName() != null) {
                process.setBrandName(temp.getBrandName());
            }
            if (temp.getCarPurchasePrice() != null) {
                process.setCarPurchasePrice(temp.getCarPurchasePrice());
            }
            if (temp.getLimitLoadPerson() != null) {
                process.setLimitLoadPerson(temp.getLimitLoadPerson());
            }
            if (temp.getExtMsr() != null) {
                process.setExtMsr(temp.getExtMsr());
            }
            if (temp.getCarFamily() != null) {
                process.setCarFamily(temp.getCarFamily());
            }
            if (temp.getFirstRegTime() != null) {
                process.setFirstRegTime(temp.getFirstRegTime());
            }
            if (temp.getTransferFlag() != null) {
                process.setTransferFlag(temp.getTransferFlag());
            }
            if (temp.getTransferTime() != null) {
                process.setTransferTime(temp.getTransferTime());
            }
            if (temp.getCommercialSt() != null) {
                process.setCommercialSt(temp.getCommercialSt());
            }
            if (temp.getCommercialEt() != null) {
                process.setCommercialEt(temp.getCommercialEt());
            }
            if (temp.getCompulsorySt() != null) {
                process.setCompulsorySt(temp.getCompulsorySt());
            }
            if (temp.getCompulsoryEt() != null) {
                process.setCompulsoryEt(temp.getCompulsoryEt());
            }
            if (temp.getInsureTimeFlag() != null) {
                process.setInsureTimeFlag(temp.getInsureTimeFlag());
            }
            // update writes the stored object under its own primary key, so the row the lookup
            // found is the one changed.
            insureProcessDao.update(process);
        }
    }

    /**
     * 插入保险流程
     *
     * @param process
     */
    public void insertProcess(InsureProcess process) {
        // insertOrReplace overwrites a row with the same primary key, or adds a row when there is
        // none.
        insureProcessDao.insertOrReplace(process);
    }

    /**
     * 根据车牌查找
     *
     * @param carNo
     */
    public InsureProcess findByCarNo(String carNo) {
        // Appending "" turns a null plate into the text "null". This lookup ignores the owner, so
        // when several owners share the plate it returns the first record.
        List<InsureProcess> processList = insureProcessDao.queryBuilder()
                .where(InsureProcessDao.Properties.CarNo.eq(carNo + ""))
                .list();
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }

    /**
     * 根据车牌和车主查找
     *
     * @param carNo
     * @param ownerName
     */
    public InsureProcess findByCarNoAndOwner(String carNo, String ownerName) {
        // Both values get the same "" concatenation, so a null owner name matches only an owner
        // stored as "null". With several matches the first row returned is used.
        List<InsureProcess> processList = insureProcessDao.queryBuilder()
                .where(InsureProcessDao.Properties.CarNo.eq(carNo + ""))
                .where(InsureProcessDao.Properties.OwnerName.eq(ownerName + ""))
                .list();
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }
}
