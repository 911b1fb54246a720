/*
 * Retrofit interface for sign-in activity calls, where each method returns an RxJava Observable
 * emitting the server's ServiceResult wrapper and user id and date go into the URL path.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.activity.ActivityModel;
import com.veldavia.sports.models.activity.sign.ActSignAwardModel;
import com.veldavia.sports.models.activity.sign.ActSignModel;
import com.veldavia.sports.models.activity.sign.ActSignQueryResultModel;
import com.veldavia.sports.models.activity.sign.ActSignStatModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IActSignResource {
    /**
     * POST with no request body, so the user id in the path alone identifies who signs.
     */
    @POST("act_sign/sign/{userId}")
    Observable<ServiceResult<ActSignModel>> sign(@Path("userId") long userId);

    /**
     * The date is sent as a raw long path segment.
     */
    @GET("act_sign/query/{userId}/{date}")
    Observable<ServiceResult<ActSignQueryResultModel>> queryRecentSigns(@Path("userId") long userId,
                                                                        @Path("date") long date);
    /**
     * Has no parameters, so every call sends the same request.
     */
    @GET("act_sign/ranking_list")
    Observable<ServiceResult<List<ActSignStatModel>>> queryRankingList();

    @GET("act_sign/my_awards/{userId}")
    Observable<ServiceResult<List<ActSignAwardModel>>> queryMyAwards(@Path("userId") long userId);


    /**
     * Has no parameters and returns a single ActivityModel rather than a list.
     */
    @GET("act_sign/sign_act_message")
    Observable<ServiceResult<ActivityModel>> querySignActMessage();
}
