/*
 * Declares the Retrofit calls behind a user's personal space: loading a space as one visitor sees
 * it, adding and removing comments, replacing the space's image list and toggling a like. The
 * interface holds no state, and with Retrofit's RxJava adapter each request is sent only when its
 * Observable is subscribed, so callers choose threading and retries. Identities travel either as
 * path segments or inside the posted body models.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.user_space.PraiseResultModel;
import com.veldavia.sports.models.user_space.UserSpaceCommentModel;
import com.veldavia.sports.models.user_space.UserSpaceImageModel;
import com.veldavia.sports.models.user_space.UserSpaceImageUpdateModel;
import com.veldavia.sports.models.user_space.UserSpaceModel;
import com.veldavia.sports.models.user_space.UserSpacePraiseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * queryUserSpace takes primitive longs, so both ids are always present; the boxed Long ids of
 * deleteComment are rejected by Retrofit when null, before any request is sent.
 */
public interface IUserSpaceResource {

    /**
     * 写评论
     *
     * @param commentModel
     * @return
     */
    @POST("user_space/write_comment")
    Observable<ServiceResult<Long>> writeComment(@Body UserSpaceCommentModel commentModel);

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     * @param delUserId 删除者用户ID
     * @return
     */
    @DELETE("user_space/delete/{commentId}/{delUserId}")
    Observable<ServiceResult<Boolean>> deleteComment(@Path("commentId") Long commentId, @Path("delUserId") Long delUserId);

    /**
     * 查询用户空间
     *
     * @param spaceUserId   要查询的用户空间ID
     * @param visitorUserId 访问者用户ID
     * @return
     */
    @GET("user_space/query/{spaceUserId}/{visitorUserId}")
    Observable<ServiceResult<UserSpaceModel>> queryUserSpace(@Path("spaceUserId") long spaceUserId, @Path("visitorUserId") long visitorUserId);

    /**
     * 更新用户空间图片
     *
     * @param image
     * @return
     */
    @POST("user_space/update_images")
    Observable<ServiceResult<List<UserSpaceImageModel>>> updateUserSpaceImages(@Body UserSpaceImageUpdateModel image);

    /**
     * 点赞或取消赞
     * @param praise
     * @return
     */
    @POST("user_space/praise2")
    Observable<ServiceResult<PraiseResultModel>> praise(@Body UserSpacePraiseModel praise);
}
