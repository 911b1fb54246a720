// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (its support-library release
// is not served by any registry): a BaseQuickAdapter whose rows pick their layout by their itemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    /** Rows of this itemType inflate this layout. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int viewTypeOf(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    int layoutOf(int viewType) {
        return layouts.get(viewType);
    }
}
