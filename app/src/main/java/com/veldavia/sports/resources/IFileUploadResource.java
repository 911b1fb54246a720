/*
 * Declares Retrofit upload endpoints that differ only in path: by function and user, by user only,
 * a fixed path, and by function, user and uuid.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.file_upload.FileUploadModel;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IFileUploadResource {

    //上传文件
    @POST("upload/upload/{func}/{userId}")
    Observable<ServiceResult<FileUploadModel>> uploadFileEx(@Path("userId") long userId,
                                                          @Path("func") String func);

    //上传文件
    @POST("upload/im_pic/{userId}")
    Observable<ServiceResult<FileUploadModel>> uploadFile(@Path("userId") long userId);

    //上传文件-2
    @POST("upload/upload/ex")
    Observable<ServiceResult<FileUploadModel>> uploadFileV2();

    //上传文件(带uuid)
    @POST("upload/upload/{func}/{userId}/{uuid}")
    Observable<ServiceResult<FileUploadModel>> uploadFileWidthUuid(@Path("userId") long userId,
            @Path("func") String func, @Path("uuid") String uuid);
}
