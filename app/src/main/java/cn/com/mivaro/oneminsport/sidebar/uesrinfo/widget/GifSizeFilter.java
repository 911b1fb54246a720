/*
 * Holds a minimum width, a minimum height and a maximum size in bytes for a Matisse image-picker
 * filter, each set once in the constructor and kept in final fields.
 */
package cn.com.mivaro.oneminsport.sidebar.uesrinfo.widget;

import com.zhihu.matisse.filter.Filter;

/**
 * 图片选择过滤：GIF 宽高不能小于最小值，大小不能超过上限
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
