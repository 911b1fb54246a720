// Stand-in for Matisse's MimeType (Matisse, the image picker, is not served by any registry).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG,
    PNG;

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
