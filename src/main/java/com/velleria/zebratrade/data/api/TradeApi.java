/*
 * Retrofit calls for the insurance purchase flow and its orders: submitting car, basic and extra
 * info, choosing companies and quotes, handling photos, audits and delivery, and reading order
 * lists and counts. Most calls post form fields, either named one by one or spread from a Map
 * through @FieldMap, and each returns an RxJava Observable of a Result. Some steps are keyed by
 * procId and others by orderId. Several paths are declared twice with different fields or reply
 * types, so the chosen method decides both what is sent and how the reply is parsed.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.InsureCompanys;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.entities.OfferCommssion;
import com.velleria.zebratrade.data.entities.OfferRate;
import com.velleria.zebratrade.data.entities.OrderId;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;
import com.velleria.zebratrade.data.http.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 投保流程、订单相关接口
 */
public interface TradeApi {

    /**
     * Each map entry becomes a form field named by its key. Retrofit throws on a null key or
     * value, so nulls must be stripped first.
     */
    @FormUrlEncoded
    @POST("trade/submitCarInfo")
    Observable<Result<Object>> submitCarInfo(@FieldMap Map<String, Object> carInfo);

    /**
     * Unlike submitCarInfo, this call returns an OrderId inside its Result.
     */
    @FormUrlEncoded
    @POST("trade/submitExtInfo")
    Observable<Result<OrderId>> submitExtInfo(@FieldMap Map<String, Object> extInfo);

    @FormUrlEncoded
    @POST("trade/insureDate")
    Observable<Result<InsureDate>> insureDate(@FieldMap Map<String, Object> carInfo);

    @FormUrlEncoded
    @POST("trade/getExtInfo")
    Observable<Result<ExtInfo>> getExtInfo(@Field("procId") Long procId);

    /**
     * Same shape as closeOrder below; only the path differs, so the path alone selects the server
     * action.
     */
    @FormUrlEncoded
    @POST("trade/cancelOrder")
    Observable<Result<String>> cancelOrder(@Field("orderId") Long orderId);

    @FormUrlEncoded
    @POST("trade/closeOrder")
    Observable<Result<String>> closeOrder(@Field("orderId") Long orderId);

    /**
     * photoInfo travels as one String field, whereas readPhotoInfo returns an already parsed
     * List<PhotoItem>.
     */
    @FormUrlEncoded
    @POST("trade/savePhotoInfo")
    Observable<Result<Void>> savePhotoInfo(@Field("orderId") long orderId, @Field("photoInfo") String photoInfo);

    /**
     * toFormalOrder and issueOrderFail both post only procId and differ just in their paths.
     */
    @FormUrlEncoded
    @POST("trade/toFormalOrder")
    Observable<Result<Void>> toFormalOrder(@Field("procId") long procId);

    @FormUrlEncoded
    @POST("trade/issueOrderFail")
    Observable<Result<Void>> issueOrderFail(@Field("procId") long procId);

    /**
     * 支持的城市编码
     */
    @POST("trade/getAreas")
    Observable<Result<List<String>>> getAreas();

    /**
     * The reply is a single CarInfo, the same type queryCar returns a list of.
     */
    @FormUrlEncoded
    @POST("trade/submitBasicInfo")
    Observable<Result<CarInfo>> submitBasicInfo(@FieldMap Map<String, Object> basicInfo);

    /**
     * Both ids are primitive longs, so tempProcId and companyId are always sent.
     */
    @FormUrlEncoded
    @POST("trade/generateOrderId")
    Observable<Result<GenerateOrderIdResponse>> generateOrderId(@Field("tempProcId") long tempProcId,
                                                                @Field("companyId") long companyId);

    /**
     * In this overload firstRegTime and companyId are boxed Longs, so a null for either leaves
     * that field out of the form.
     */
    @FormUrlEncoded
    @POST("trade/queryCar")
    Observable<Result<List<CarInfo>>> queryCar(@Field("carNo") String carNo, @Field("engNo") String engNo,
                                               @Field("vinNo") String vinNo, @Field("text") String text,
                                               @Field("firstRegTime") Long firstRegTime,
                                               @Field("companyId") Long companyId);

    /**
     * This overload sends ownerName and a String firstRegTime instead of companyId. Java picks
     * between the two overloads from the static types of the last arguments.
     */
    @FormUrlEncoded
    @POST("trade/queryCar")
    Observable<Result<List<CarInfo>>> queryCar(@Field("carNo") String carNo, @Field("engNo") String engNo,
                                               @Field("vinNo") String vinNo, @Field("ownerName") String ownerName,
                                               @Field("firstRegTime") String firstRegTime,
                                               @Field("text") String text);

    /**
     * Posts the same procId to the same path as getQuoteInsureCompanyList, but parses the reply as
     * InsureCompanyList rather than InsureCompanys.
     */
    @FormUrlEncoded
    @POST("trade/getInsureCompanyList")
    Observable<Result<InsureCompanyList>> getInsureCompanyList(@Field("procId") Long procId);

    @FormUrlEncoded
    @POST("trade/getInsureCompanyList")
    Observable<Result<InsureCompanys>> getQuoteInsureCompanyList(@Field("procId") Long procId);

    /**
     * Both ids are primitives, so they are always sent, with 0 when the caller has none.
     */
    @FormUrlEncoded
    @POST("trade/asyncOfferCommssion")
    Observable<Result<List<OfferCommssion>>> asyncOfferCommssion(@Field("procId") long procId,
                                                                 @Field("companyId") long companyId);

    /**
     * Uses the same method name and sign field as TradeApiV2.asycOfferPrice, but under trade/
     * rather than tradev2/.
     */
    @FormUrlEncoded
    @POST("trade/asycOfferPrice")
    Observable<Result<InsureCompanyPrice>> asycOfferPrice(@Field("sign") String sign);

    @POST("trade/asycOfferRate")
    Observable<Result<List<OfferRate>>> asycOfferRate();

    /**
     * orderList and getOrderListOnPage share one path. This one sends no page field; the other
     * sends page as a String.
     */
    @FormUrlEncoded
    @POST("trade/getOrderListOnPage")
    Observable<Result<List<InsureOrder>>> orderList(@Field("status") String status);

    @FormUrlEncoded
    @POST("trade/getOrderListOnPage")
    Observable<Result<List<InsureOrder>>> getOrderListOnPage(@Field("status") String status,
                                                             @Field("page") String page);

    @FormUrlEncoded
    @POST("trade/getInsureComboList")
    Observable<Result<List<InsureComboVO>>> getInsureComboList(@Field("procId") long procId);

    @FormUrlEncoded
    @POST("trade/getInsureList")
    Observable<Result<List<InsureComboVO>>> getInsureList(@Field("procId") long procId);

    /**
     * commitInsurances and updateInsurances take the same kind of field map and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("trade/commitInsurances")
    Observable<Result<Void>> commitInsurances(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trade/updateInsurances")
    Observable<Result<Void>> updateInsurances(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trade/getOrderStatus")
    Observable<Result<OrderStatus>> getOrderStatus(@Field("orderId") Long orderId);

    @FormUrlEncoded
    @POST("trade/readPhotoInfo")
    Observable<Result<List<PhotoItem>>> readPhotoInfo(@Field("orderId") long orderId);

    @FormUrlEncoded
    @POST("trade/auditPhontoInfo")
    Observable<Result<Void>> auditPhontoInfo(@Field("orderId") long orderId, @Field("content") String content);

    @FormUrlEncoded
    @POST("trade/auditOrder")
    Observable<Result<Void>> auditOrder(@Field("orderId") long orderId, @Field("status") int status);

    @FormUrlEncoded
    @POST("trade/uploadInsureBill")
    Observable<Result<Void>> uploadInsureBill(@Field("orderId") long orderId, @Field("content") String content);

    /**
     * Here orderId is a String, unlike the long or Long orderId of the other order calls.
     */
    @FormUrlEncoded
    @POST("trade/getQuotedPrice")
    Observable<Result<OrderPrice4Display>> getQuotedPrice(@Field("orderId") String orderId);

    /**
     * offerOrder, responseOfferSuccess and verifySucc all spread a map into form fields, so the
     * same null rule as submitCarInfo applies.
     */
    @FormUrlEncoded
    @POST("trade/offerOrder")
    Observable<Result<Void>> offerOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trade/responseOfferSuccess")
    Observable<Result<Void>> responseOfferSuccess(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trade/verifySucc")
    Observable<Result<Void>> verifySucc(@FieldMap Map<String, Object> params);

    /**
     * responseOfferFailed is keyed by procId while verifyFail below is keyed by orderId; both add
     * a reason string.
     */
    @FormUrlEncoded
    @POST("trade/responseOfferFailed")
    Observable<Result<Void>> responseOfferFailed(@Field("procId") long procId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("trade/verifyFail")
    Observable<Result<Void>> verifyFail(@Field("orderId") long orderId, @Field("reason") String reason);

    @POST("trade/getInsureOrderNums")
    Observable<Result<InsureOrderNum>> getInsureOrderNums();

    @FormUrlEncoded
    @POST("trade/getOrderBasicInfo")
    Observable<Result<GetOrderBasicInfoResponse>> getOrderBasicInfo(@Field("orderId") Long orderId);

    @FormUrlEncoded
    @POST("trade/modifyBasicAndCarInfo")
    Observable<Result<Void>> modifyBasicAndCarInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trade/generateSign")
    Observable<Result<Void>> generateSign(@Field("orderId") long orderId);

    /**
     * All five parameters are boxed or String, so any null argument is omitted from the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("trade/updateCarMode")
    Observable<Result<Void>> updateCarMode(@Field("procId") Long procId, @Field("companyId") Long companyId,
                                           @Field("carModelNo") String carModelNo,
                                           @Field("carModelDesc") String carModelDesc,
                                           @Field("carCode") String carCode);

    /**
     * 客服电话
     */
    @POST("trade/getServiceNum")
    Observable<Result<String>> getServiceNum();

    @FormUrlEncoded
    @POST("trade/getDeliveryOrder")
    Observable<Result<DeliveryOrderVO>> getDeliveryOrder(@Field("orderId") long orderId);

    /**
     * Returns the updated DeliveryOrderVO, the same type getDeliveryOrder reads.
     */
    @FormUrlEncoded
    @POST("trade/updateDeliveryOrder")
    Observable<Result<DeliveryOrderVO>> updateDeliveryOrder(@Field("orderId") Long orderId,
                                                            @Field("companyName") String companyName,
                                                            @Field("deliveryOrderNo") String deliveryOrderNo);
}
