package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.qr_code.QRCodeHandleResultModel;
import com.veldavia.sports.models.qr_code.QRCodeScanResultModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 二维码相关服务接口定义
 */
public interface IQRCodeResource {
    /**
     * 二维码扫描回调
     *
     * @param qrCodeScanResultModel 二维码扫描结果数据对象
     * @return 二维码处理结果
     */
    @POST("qr_code/result")
    Observable<ServiceResult<QRCodeHandleResultModel>> onQRCodeScan(@Body QRCodeScanResultModel qrCodeScanResultModel);

    /**
     * 短网址转长网址
     * @param shortUrl 短网址
     * @return 长网址
     */
    @GET("qr_code/short_to_long/{shortId}")
    Observable<ServiceResult<String>> shortUrlToLongUrl(@Path("shortId") String shortUrl);
}
