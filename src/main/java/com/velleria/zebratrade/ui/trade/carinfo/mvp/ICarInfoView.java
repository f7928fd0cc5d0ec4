/*
 * Callbacks the car information presenter drives: setters that fill form fields from a scan or a
 * date calculation, navigation onward with a procId, and a date-confirmation notice. It also has
 * two getters whose long values checkDate compares with the cached start dates.
 */
package com.velleria.zebratrade.ui.trade.carinfo.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;

public interface ICarInfoView extends ILCEView {

    public void setCarNo(String carNo);

    public void setEngNo(String engNo);

    public void setVinNo(String vinNo);

    public void setCarModeNo(String carModeNo);

    public void setFirstRegStamp(String firstRegTime);

    public void setTransferTime(String transferTime);

    public void navToInsureActivity(long procId);

    /**
     * 根据车型查询带出的信息
     *
     * @param vehicleCode vehicleCode
     */
    public void setVehicleCode(String vehicleCode);

    public void setCompulsorySt(String compulsorySt);

    public void setCommercialSt(String commercialSt);

    public void setIsTransfer (boolean isTransfer);

    /**
     * Receives the capture path after a scan, or an empty string to clear it after a failed scan
     * or a completed upload.
     */
    public void setUploadFilePath (String path);

    public long getCompulsorySt();

    public long getCommercialSt();

    public void setInsureDate(InsureDate insureDate);

    public void showInsureDateNotify (String title, String content, int notifyId);

    public void showOCR();
}
