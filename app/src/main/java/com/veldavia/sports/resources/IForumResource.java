package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.forum.CreateReplyModel;
import com.veldavia.sports.models.forum.CreateTopicsModel;
import com.veldavia.sports.models.forum.DeleteReplyModel;
import com.veldavia.sports.models.forum.DeleteTopicsModel;
import com.veldavia.sports.models.forum.ForumTopicsSearchModel;
import com.veldavia.sports.models.forum.TopicsModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 运动评论服务完成定义
 */
public interface IForumResource {
    /**
     * 获取对应对象id的总贴子（评论）数量
     *
     * @param relId：关联对象Id
     * @return 总数量
     */
    @GET("forum/get_topics_num_by_rel_id/{relId}")
    Observable<ServiceResult<Integer>> getTopicsNumByRelId(@Path("relId") long relId);

    /**
     * 获取对应对象id的总贴子（评论）数量
     *
     * @param forumType：论坛类型，0：顶层主贴，1：专题论坛，2：张圈；3：举报，4：问答
     * @param relId：关联对象Id
     * @return 总数量
     */
    @GET("forum/get_topics_num_by_rel_id/{forumType}/{relId}")
    Observable<ServiceResult<Integer>> getTopicsNumByRelId2(@Path("forumType") int forumType, @Path("relId") long relId);

    /**
     * 创建贴子
     *
     * @param createTopicsModel 贴子参数
     * @return 贴子相关对象
     */
    @POST("forum/create_topics")
    Observable<ServiceResult<TopicsModel>> createTopics(@Body CreateTopicsModel createTopicsModel);

    /**
     * 创建回复贴子
     *
     * @param createReplyModel 回复贴子传入对象
     * @return 回复贴子完整对象
     */
    @POST("forum/create_reply")
    Observable<ServiceResult<TopicsModel>> createReply(@Body CreateReplyModel createReplyModel);

    /**
     * 删除主贴
     *
     * @param deleteTopicsModel 删除主贴参数
     * @return 是否删除成功
     */
    @POST("forum/delete_topics")
    Observable<ServiceResult<Boolean>> deleteTopics(@Body DeleteTopicsModel deleteTopicsModel);

    /**
     * 删除回复
     *
     * @param deleteReplyModel 删除回复参数
     * @return 贴子相关对象
     */
    @POST("forum/delete_reply")
    Observable<ServiceResult<TopicsModel>> deleteReply(@Body DeleteReplyModel deleteReplyModel);

    /**
     * 查询论坛
     *
     * @param forumTopicsSearchModel 查询参数
     * @return 查询结果
     */
    @POST("forum/query_topics")
    Observable<ServiceResult<List<TopicsModel>>> queryTopics(@Body ForumTopicsSearchModel forumTopicsSearchModel);

    /**
     * 查询置顶论坛
     *
     * @param forumTopicsSearchModel 查询参数
     * @return 查询结果
     */
    @POST("forum/query_top_topics")
    Observable<ServiceResult<List<TopicsModel>>> queryTopTopics(@Body ForumTopicsSearchModel forumTopicsSearchModel);

    /**
     * 论坛贴子点赞
     *
     * @param userId   用户Id
     * @param topicsId 论坛Id
     * @param agree    是否点赞：1，是；0，否
     * @return 论坛主贴信息
     */
    @GET("forum/forum_topics_agree/{userId}/{topicsId}/{agree}")
    Observable<ServiceResult<TopicsModel>> forumTopicsAgree(@Path("userId") long userId, @Path("topicsId") long topicsId,
            @Path("agree") long agree);

    /**
     * 论坛贴子信任
     *
     * @param userId   用户Id
     * @param topicsId 论坛Id
     * @param verify   是否信任：1，是；0，否
     * @return 论坛主贴信息
     */
    @GET("forum/forum_topics_verify/{userId}/{topicsId}/{agree}")
    Observable<ServiceResult<TopicsModel>> forumTopicsVerify(@Path("userId") long userId, @Path("topicsId") long topicsId,
            @Path("agree") long verify);
}
