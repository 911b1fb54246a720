// Stand-in for Umeng push's UMessage (the Umeng SDKs are not served by any registry): one push
// message, as handed to UmengMessageHandler.dealWithCustomMessage.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    /** The message's key/value extras. */
    public Map<String, String> extra;

    /** The message's custom text. */
    public String custom;
}
