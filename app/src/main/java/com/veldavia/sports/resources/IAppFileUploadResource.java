/*
 * Retrofit multipart upload of one file, returning a FileUploadModel inside a ServiceResult.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.file_upload.FileUploadModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IAppFileUploadResource {
    /**
     * The file name travels as its own named part, while the MultipartBody.Part carries its own
     * name and headers.
     */
    @Multipart
    @POST("upload/upload/ex")
    Observable<ServiceResult<FileUploadModel>> uploadFile(@Part("fileName") RequestBody fileName, @Part MultipartBody.Part file);
}
