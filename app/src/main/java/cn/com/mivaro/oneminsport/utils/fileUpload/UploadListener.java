/*
 * Receives the outcome of one upload, keyed by the local file path the upload was started with.
 */
package cn.com.mivaro.oneminsport.utils.fileUpload;

import com.veldavia.sports.models.file_upload.FileUploadModel;

//文件上传结果接口，每次上传回调一次，在主线程
public interface UploadListener {

    void uploadSuccess(String filePath, FileUploadModel result);

    void uploadFail(String filePath, String reason);

}
