// Stand-in for Matisse's Filter (Matisse is not served by any registry): the base of the app's
// picker filters. The stand-in picker lists no media, so it declares nothing for a filter to do.
package com.zhihu.matisse.filter;

public abstract class Filter {

    /** 1024, for sizes in bytes. */
    public static final int K = 1024;
}
