// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (its support-library release is not
// served by any registry). Kotlin, because the app implements it with `override val itemType`, which
// cannot override a Java getter.
package com.chad.library.adapter.base.entity

/**
 * A row of a BaseMultiItemQuickAdapter; itemType is its view type.
 */
interface MultiItemEntity {
    val itemType: Int
}
