/*
 * Serializable reply wrapper holding an exception code, an error message and a payload of type T,
 * each with a plain getter and setter and no checks. Serializing an instance also needs the
 * payload's runtime type to be serializable.
 */
package cn.com.mivaro.common.service;

import java.io.Serializable;

public class ServiceResult<T> implements Serializable {
    private String exceptionCode;
    private String errorMessage;
    private T data;

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
