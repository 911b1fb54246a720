// Stand-in for Umeng push's IUmengRegisterCallback (the Umeng SDKs are not served by any registry):
// the outcome of PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
