/*
 * Single callback through which the door-opening presenter reports success.
 */
package cn.com.mivaro.oneminsport.main.mainmap.view

interface IOpenDoorView {
    fun openDoorSuccess()
}
