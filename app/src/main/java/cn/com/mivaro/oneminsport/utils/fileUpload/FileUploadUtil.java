/*
 * Uploads one local file as a multipart request through the app's upload resource and turns the
 * outcome into one UploadListener call. RetrofitFactory.request runs the observable and calls back
 * onSuccess or onFail. Both results are reported with the original path string, so callers can
 * match the result to the file they sent.
 */
package cn.com.mivaro.oneminsport.utils.fileUpload;

import java.io.File;

import cn.com.mivaro.common.service.ServiceResult;
import cn.com.mivaro.omsresource.RetrofitFactory;
import cn.com.mivaro.omsresource.TaskModel;

import com.veldavia.sports.models.file_upload.FileUploadModel;
import com.veldavia.sports.resources.IAppFileUploadResource;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传
 */
public class FileUploadUtil {

    /**
     * Uploads the local file as a multipart request. The listener is called once, on the main
     * thread, with the same path string it was given.
     */
    public void uploadFile(final String path, final UploadListener listener) {
        File file = new File(path);
        // The file name goes as its own plain-text body, passed beside the file part.
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named file, and it carries the local file name as the part's filename.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        Observable<ServiceResult<FileUploadModel>> observable = RetrofitFactory.Companion.getInstance()
                .getResource(IAppFileUploadResource.class)
                .uploadFile(fileName, filePart);

        RetrofitFactory.Companion.getInstance().request(observable, new TaskModel<FileUploadModel>() {
            @Override
            public void onSuccess(ServiceResult<FileUploadModel> result) {
                // A successful call with no data still counts as a failure.
                if (result.getData() != null) {
                    listener.uploadSuccess(path, result.getData());
                } else {
                    listener.uploadFail(path, "上传失败");
                }
            }

            @Override
            public void onFail(String exceptionCode, String msg) {
                // A null message becomes an empty string, so uploadFail gets no null reason from
                // this method.
                listener.uploadFail(path, msg == null ? "" : msg);
            }
        });
    }
}
