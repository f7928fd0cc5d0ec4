/*
 * Thin model layer between the insurance screens and InsureRepository. Quotes, commissions,
 * company lists, order prices, policy and order submission, car model saving and the service
 * number all pass straight through from the repository. Only order-id generation adds logic: each
 * response goes through checkOrderId, so a missing or non-positive id becomes an error, and
 * results are delivered on the Android main thread. The other calls keep whatever threading the
 * repository gives them.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.OfferCommssion;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Model for View
 */
public class InsureModel
{
    private InsureRepository repository;

    public InsureModel()
    {
        // The repository comes from InsureRepository.getInstance rather than being built here, and
        // it is the only state this model holds.
        repository = InsureRepository.getInstance();
    }

    /**
     * 查询报价
     */
    public Observable<InsureCompanyPrice> getInsureCompanyPrice(String sign){
        return repository.asyncOfferPrice(sign);
    }

    /**
     * 查询佣金
     */
    public Observable<List<OfferCommssion>> getOfferCommissions(long procId, long companyId){
        return repository.asyncOfferCommission(procId,companyId);
    }

    public Observable<InsureCompanyList> getInsureCompanyList(Long procId){
        return repository.getInsureCompanyList(procId);
    }

    /**
     * generate order id
     */
    public Observable<GenerateOrderIdResponse> generateOrderId(long tempProcId, long companyId){
        // The check runs inside flatMap, so a bad response ends the stream with onError instead of
        // being emitted. For example, orderId 0 yields a ResultException with RESULT_ERROR, while
        // orderId 42 is emitted unchanged on the main thread.
        return repository.generateOrderId(tempProcId,companyId)
                .flatMap(new Func1<GenerateOrderIdResponse, Observable<GenerateOrderIdResponse>>()
                {
                    @Override
                    public Observable<GenerateOrderIdResponse> call(GenerateOrderIdResponse resp)
                    {
                        return checkOrderId(resp);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<GenerateOrderIdResponse> checkOrderId(GenerateOrderIdResponse resp){
        // Accepts only a non-null response with a strictly positive orderId. Null responses and
        // zero or negative ids are all reported as RESULT_ERROR.
        if(resp != null  && resp.orderId > 0L){
            return Observable.just(resp);
        }else{
            return Observable.error(new ResultException(ZebraError.RESULT_ERROR));
        }
    }

    public Observable<OrderPrice4Display> getOrderPrice(String orderId){
        return repository.getQuotedPrice(orderId);
    }

    /**
     * 成功上传保单
     */
    public Observable<Void> submitInsureInfo(Map<String,Object> param){
        return repository.responseOfferSuccess(param);
    }

    public Observable<Void> submitOrderInfo(Map<String,Object> param){
        return repository.verifySuccess(param);
    }

    /**
     * 保存车型
     */
    public Observable<Void> saveCarModel(Long procId, Long companyId, String carModelNo, String carModelDesc, String carCode){
        return repository.updateCarModel(procId,companyId,carModelNo,carModelDesc,carCode);
    }

    /**
     * 获取客服电话
     */
    public Observable<String> getServiceNotice(){
        return repository.getServiceNum();
    }
}
