package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.balance.BalancePayResultModel;
import com.veldavia.sports.models.order_form.FeeDetailModel;
import com.veldavia.sports.models.order_form.FeeDetailQueryModel;
import com.veldavia.sports.models.order_form.OrderFormModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 订单相关的服务
 */
public interface IOrderFormResource {
    /**
     * 通过订单号查询订单（进度）
     *
     * @param orderFormNo 订单号
     * @return 订单号对应的订单数据
     */
    @GET("order_form/query/{orderFormNo}")
    Observable<ServiceResult<OrderFormModel>> queryOrderFromById(@Path("orderFormNo") String orderFormNo);

    /**
     * 使用优惠券
     *
     * @param orderFormNo 订单号
     * @param couponId    优惠券Id
     * @param uiOnly      是否只使用包期卡
     * @return 优惠券使用后的支付金额等信息
     */
    @GET("order_form/use_coupon/{orderFormNo}/{couponId}/{uiOnly}")
    Observable<ServiceResult<OrderFormModel>> useCoupon(@Path("orderFormNo") String orderFormNo, @Path("couponId") Long couponId,
                                                        @Path("uiOnly") int uiOnly);

    /**
     * 使用优惠券和包期卡
     *
     * @param orderFormNo  订单号
     * @param couponId     优惠券Id
     * @param equityCardId 包期卡Id
     * @param uiOnly       是否只使用包期卡
     * @return 优惠券使用后的支付金额等信息
     */
    @GET("order_form/use_coupon/{orderFormNo}/{couponId}/{equityCardId}/{uiOnly}")
    Observable<ServiceResult<OrderFormModel>> useCouponAndEquityCard(@Path("orderFormNo") String orderFormNo, @Path("couponId") Long couponId,
                                                                     @Path("equityCardId") Long equityCardId, @Path("uiOnly") int uiOnly);

    /**
     * 查询费用明细
     *
     * @param feeDetailQueryModel 查询参数模型
     * @return 费用明细清单
     */
    @POST("order_form/fee_details")
    Observable<ServiceResult<List<FeeDetailModel>>> queryFeeDetails(@Body FeeDetailQueryModel feeDetailQueryModel);

    /**
     * 支付成功后接口
     *
     * @param orderFormNo 订单号
     * @param payType     1，余额支付；0，非余额支付
     * @return 是否处理成功
     */
    @GET("order_form/pay_success/{orderFormNo}/{payType}")
    Observable<ServiceResult<Boolean>> afterPaySuccess(@Path("orderFormNo") String orderFormNo, @Path("payType") short payType);

    /**
     * 支付失败后接口
     *
     * @param orderFormNo 订单号
     * @param payType     1，余额支付；0，非余额支付
     * @return 是否处理成功
     */
    @GET("order_form/pay_failed/{orderFormNo}/{payType}")
    Observable<ServiceResult<Boolean>> afterPayFailed(@Path("orderFormNo") String orderFormNo, @Path("payType") short payType);

    /**
     * 使用余额支付接口
     *
     * @param orderFormNo 订单号
     * @return 是否处理成功
     */
    @GET("order_form/balance_pay/{orderFormNo}")
    Observable<ServiceResult<BalancePayResultModel>> useBalancePayment(@Path("orderFormNo") String orderFormNo);
}
