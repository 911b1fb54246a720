// Stand-in for Umeng push's UMessage (the Umeng SDKs are not served by any registry): one push
// message, as handed to UmengMessageHandler.dealWithCustomMessage. Its extras are an Extra rather
// than a java.util.Map: the app reads them as `msg.extra.get("catalog").toInt()` after a null check,
// which Kotlin accepts only when get returns a platform String (Map.get is String? in Kotlin).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    /** The message's key/value extras. */
    public Extra extra;

    /** The message's custom text. */
    public String custom;

    /** A message's extras, as the sender (the app's code or a test) gives them. */
    public static class Extra {

        private final Map<String, String> values;

        public Extra(Map<String, String> values) {
            this.values = new HashMap<>(values);
        }

        public String get(String key) {
            return values.get(key);
        }
    }
}
