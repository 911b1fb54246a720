/*
 * Pairs a payload with the itemType that MultiItemEntity adapters read, plus an optional
 * pinned-header name.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultipleEntity<T>(
        var data: T?, override val itemType: Int
        , var pinnedHeaderName: String?) : MultiItemEntity {
    companion object {
        val TYPE_ONE = 1
        val TYPE_TWO = 2
    }
}
