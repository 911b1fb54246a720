/*
 * Base multi-item adapter that makes each subclass register its view types while it is being
 * built, and shares the header and data type constants.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseHeaderAdapter<T : MultiItemEntity>  : BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    protected abstract fun addItemTypes()

    /**
     * addItemTypes runs here, before the subclass's own properties are initialised, so it must not
     * rely on them.
     */
    constructor(data: List<T>) : super(data) {
        addItemTypes()
    }

    companion object {

        val TYPE_HEADER = 0X01
        val TYPE_DATA = 0X02
    }
}
