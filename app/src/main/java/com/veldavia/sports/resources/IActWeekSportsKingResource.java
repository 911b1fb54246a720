/*
 * Declares the Retrofit endpoints of the weekly sports king sign-in activity: activity info, the
 * ranking list, signing in, recent signs, a user's awards and the king list search.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.activity.ActivityModel;
import com.veldavia.sports.models.activity.sign.ActSignAwardModel;
import com.veldavia.sports.models.activity.sign.ActSignModel;
import com.veldavia.sports.models.activity.sign.ActSignQueryResultModel;
import com.veldavia.sports.models.activity.sign.ActSignStatModel;
import com.veldavia.sports.models.activity.week_sports_king.WeekSportsKingSearchModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Ids and the date are primitive long, so they cannot be null and go into the path as plain
 * decimal text; for example, userId 7 and date 123 give act_week_sports_king/query/7/123. Only
 * queryKings sends a body, and the two methods without arguments always hit the same fixed URL.
 */
public interface IActWeekSportsKingResource {

    //活动信息查询－周冠军
    @GET("act_week_sports_king/sign_act_message")
    Observable<ServiceResult<ActivityModel>> querySignActMessage();

    //查询周冠军排行榜
    @GET("act_week_sports_king/ranking_list")
    Observable<ServiceResult<List<ActSignStatModel>>> queryRankingList();

    //用户签到
    @POST("act_week_sports_king/sign/{userId}")
    Observable<ServiceResult<ActSignModel>> sign(@Path("userId") long userId);

    //查询用户最近签到情况
    @GET("act_week_sports_king/query/{userId}/{date}")
    Observable<ServiceResult<ActSignQueryResultModel>> queryRecentSigns(@Path("userId") long userId,
                                                                        @Path("date") long date);

    //查询我的签到奖励领取信息
    @GET("act_week_sports_king/my_awards/{userId}")
    Observable<ServiceResult<List<ActSignAwardModel>>> queryMyAwards(@Path("userId") long userId);

    //周冠军列表查询
    @POST("act_week_sports_king/query_kings")
    Observable<ServiceResult<Boolean>> queryKings(@Body WeekSportsKingSearchModel model);
}
