package com.velleria.zebratrade.ui.policy.orderverify.mvp;

import com.velleria.zebratrade.data.base.ILCEView;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.Province;

import java.util.List;

/**
 * 核保信息填写页 view
 */
public interface VerifyInsureView extends ILCEView {

    /**
     * 加载订单数据
     */
    void setData(ExtInfo insureOrderInfo);

    /**
     * 获取省份列表的回调
     */
    void getProvinceAddress(List<Province> provinceList);

    /**
     * 提交订单核保信息成功的回调
     */
    void onSubmitExtInfoSuccess(Long id);
}
