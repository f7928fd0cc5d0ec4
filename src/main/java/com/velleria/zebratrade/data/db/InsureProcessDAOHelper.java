/*
 * Keeps one insure process record per car number and owner name, and merges incoming data into it
 * instead of overwriting it. updateCarInfo copies a CarInfo onto the stored record, or onto a new
 * one, and passes the result to updateOrInsert. updateOrInsert inserts when no record matches.
 * Otherwise it copies only non-null fields and a non-zero city code onto the stored row and then
 * updates it. Both methods ignore input that has no car number. The single instance takes its DAO
 * from the shared DaoMasterHelper session.
 */
package com.velleria.zebratrade.data.db;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.db.greendao.InsureProcessDao;
import com.velleria.zebratrade.data.entities.CarInfo;

import java.util.List;

public class InsureProcessDAOHelper {
    InsureProcessDao mInsureProcessDao;

    private InsureProcessDAOHelper() {
        mInsureProcessDao = DaoMasterHelper.getInstance().getDaoSession().getInsureProcessDao();
    }

    /**
     * 通过车信息更新流程信息，多数字段只替换非空值
     *
     * @param carInfo
     */
    public void updateCarInfo(CarInfo carInfo) {
        // The car number is part of the lookup key, so input without one writes nothing.
        if (StringUtils.isEmpty(carInfo.carNo)) {
            return;
        }
        // The lookup uses both car number and owner name, so the same car with a different owner
        // name gets a separate record.
        InsureProcess db = queryProcess(carInfo.carNo, carInfo.ownerName);
        if (db == null) {
            db = new InsureProcess();
            db.setCarNo(carInfo.carNo);
        }
        // Here 0 counts as absent for procId and cityCode, so a zero from CarInfo never replaces
        // the loaded value.
        if (0 != carInfo.procId) {
            db.setProcId(carInfo.procId);
        }
        if (carInfo.vinNo != null) {
            db.setVinNo(carInfo.vinNo);
        }
        if (carInfo.engNo != null) {
            db.setEngNo(carInfo.engNo);
        }
        if (carInfo.carModelNo != null) {
            db.setCarModelNo(carInfo.carModelNo);
        }
        if (carInfo.carModelName != null) {
            db.setCarModelName(carInfo.carModelName);
        }
        if (carInfo.carModelDesc != null) {
            db.setCarModelDesc(carInfo.carModelDesc);
        }
        if (carInfo.vehicleCode != null) {
            db.setVehicleCode(carInfo.vehicleCode);
        }
        if (0 != carInfo.cityCode) {
            db.setCityCode(carInfo.cityCode);
        }

        if (carInfo.ownerName != null) {
            db.setOwnerName(carInfo.ownerName);
        }
        if (carInfo.idCardNo != null) {
            db.setIdCardNo(carInfo.idCardNo);
        }
        if (carInfo.carCode != null) {
            db.setCarCode(carInfo.carCode);
        }
        if (carInfo.brandName != null) {
            db.setBrandName(carInfo.brandName);
        }
        if (carInfo.licenseUrl != null) {
            db.setLicenseUrl(carInfo.licenseUrl);
        }
        if (carInfo.carPurchasePrice != null) {
            db.setCarPurchasePrice(carInfo.carPurchasePrice);
        }

        if (carInfo.limitLoadPerson != null) {
            db.setLimitLoadPerson(carInfo.limitLoadPerson);
        }
        if (carInfo.extMsr != null) {
            db.setExtMsr(carInfo.extMsr);
        }

        if (carInfo.carFamily != null) {
            db.setCarFamily(carInfo.carFamily);
        }
        if (carInfo.firstRegTime != null) {
            db.setFirstRegTime(carInfo.firstRegTime);
        }

        // transferFlag, and insureTimeFlag below, are set without a check, unlike the fields
        // around them.
        db.setTransferFlag(carInfo.transferFlag);
        if (carInfo.transferTime != null) {
            db.setTransferTime(carInfo.transferTime);
        }
        if (carInfo.commercialSt != null) {
            db.setCommercialSt(carInfo.commercialSt);
        }
        if (carInfo.commercialEt != null) {
            db.setCommercialEt(carInfo.commercialEt);
        }
        if (carInfo.compulsorySt != null) {
            db.setCompulsorySt(carInfo.compulsorySt);
        }
        if (carInfo.compulsoryEt != null) {
            db.setCompulsoryEt(carInfo.compulsoryEt);
        }
        db.setInsureTimeFlag(carInfo.insureTimeFlag);

        // db now holds the merged values; updateOrInsert either inserts it as new or copies its
        // non-null fields onto the row it finds.
        updateOrInsert(db);
    }

    /**
     * 不能清空数据
     *
     * @param temp
     */
    public void updateOrInsert(InsureProcess temp) {
        // Same rule as updateCarInfo: an empty car number is ignored.
        if (StringUtils.isEmpty(temp.getCarNo())) {
            return;
        }
        InsureProcess db = queryProcess(temp.getCarNo(), temp.getOwnerName());
        if (db == null) {
            insert(temp);
        } else {
            // Each field is copied only when set, so a caller can pass a partly filled entity
            // without erasing stored data; cityCode treats 0 as unset.
            if (temp.getProcId() != null) {
                db.setProcId(temp.getProcId());
            }
            if (temp.getVinNo() != null) {
                db.setVinNo(temp.getVinNo());
            }
            if (temp.getEngNo() != null) {
                db.setEngNo(temp.getEngNo());
            }
            if (temp.getCarModelNo() != null) {
                db.setCarModelNo(temp.getCarModelNo());
            }
            if (temp.getCarModelName() != null) {
                db.setCarModelName(temp.getCarModelName());
            }
            if (temp.getCarModelDesc() != null) {
                db.setCarModelDesc(temp.getCarModelDesc());
            }
            if (temp.getVehicleCode() != null) {
                db.setVehicleCode(temp.getVehicleCode());
            }
            if (0 != temp.getCityCode()) {
                db.setCityCode(temp.getCityCode());
            }

            if (temp.getOwnerName() != null) {
                db.setOwnerName(temp.getOwnerName());
            }
            if (temp.getCarCode() != null) {
                db.setCarCode(temp.getCarCode());
            }
            if (temp.getBrandName() != null) {
                db.setBrandName(temp.getBrandName());
            }
            if (temp.getCarPurchasePrice() != null) {
                db.setCarPurchasePrice(temp.getCarPurchasePrice());
            }
            if (temp.getLimitLoadPerson() != null) {
                db.setLimitLoadPerson(temp.getLimitLoadPerson());
            }
            if (temp.getExtMsr() != null) {
                db.setExtMsr(temp.getExtMsr());
            }

            if (temp.getCarFamily() != null) {
                db.setCarFamily(temp.getCarFamily());
            }
            if (temp.getFirstRegTime() != null) {
                db.setFirstRegTime(temp.getFirstRegTime());
            }

            if (temp.getTransferFlag() != null) {
                db.setTransferFlag(temp.getTransferFlag());
            }
            if (temp.getTransferTime() != null) {
                db.setTransferTime(temp.getTransferTime());
            }
            if (temp.getCommercialSt() != null) {
                db.setCommercialSt(temp.getCommercialSt());
            }
            if (temp.getCommercialEt() != null) {
                db.setCommercialEt(temp.getCommercialEt());
            }

            if (temp.getCompulsorySt() != null) {
                db.setCompulsorySt(temp.getCompulsorySt());
            }
            if (temp.getCompulsoryEt() != null) {
                db.setCompulsoryEt(temp.getCompulsoryEt());
            }

            if (temp.getInsureTimeFlag() != null) {
                db.setInsureTimeFlag(temp.getInsureTimeFlag());
            }

            // Writes every column of db, which now holds the stored values merged with the
            // incoming ones.
            mInsureProcessDao.update(db);
        }
    }

    /**
     * Deletes all rows. No files are touched, unlike the per-order clear of image tasks.
     */
    public void clear() {
        mInsureProcessDao.deleteAll();
    }

    private static class SingletonHolder {
        private static final InsureProcessDAOHelper INSTANCE = new InsureProcessDAOHelper();
    }

    public static InsureProcessDAOHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void insert(InsureProcess entity) {
        // insertOrReplace makes an entity whose id matches an existing row replace that row
        // instead of failing.
        mInsureProcessDao.insertOrReplace(entity);
    }

    public void delete(InsureProcess entity) {
        mInsureProcessDao.delete(entity);
    }

    public void update(InsureProcess entity) {
        mInsureProcessDao.update(entity);
    }

    public InsureProcess queryProcess(CarInfo carInfo) {
        // Delegates to the two-key lookup with the car's number and owner name.
        return queryProcess(carInfo.carNo, carInfo.ownerName);
    }

    public InsureProcess queryProcess(String carNo) {
        // Matches on car number alone, so when one car has several owner records, whichever row
        // the query returns first is used.
        List<InsureProcess> processList = mInsureProcessDao.queryBuilder()
                .where(InsureProcessDao.Properties.CarNo.eq(carNo + ""))
                .list();
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }

    public InsureProcess queryProcess(String carNo, String ownerName) {
        // Appending an empty string turns a null argument into the text "null", which is then
        // compared as a normal value.
        List<InsureProcess> processList = mInsureProcessDao.queryBuilder()
                .where(InsureProcessDao.Properties.CarNo.eq(carNo + ""))
                .where(InsureProcessDao.Properties.OwnerName.eq(ownerName + ""))
                .list();
        // Returns the first match, or null when no record has that car number and owner name.
        return CollectionUtils.isEmpty(processList) ? null : processList.get(0);
    }
}
