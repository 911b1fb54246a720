// Stand-in for Umeng share's SHARE_MEDIA (the Umeng SDKs are not served by any registry): the
// platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
