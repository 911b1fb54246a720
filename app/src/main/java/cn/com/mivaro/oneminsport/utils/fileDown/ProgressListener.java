/*
 * Reports the amount transferred so far, then success and the saved file's path.
 */
package cn.com.mivaro.oneminsport.utils.fileDown;

//消息通知接口
public interface ProgressListener {

    void transferred(long num);

    void complete(boolean isSuccess, String filePath);

}
