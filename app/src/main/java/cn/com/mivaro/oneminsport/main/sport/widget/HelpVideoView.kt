/*
 * Video view that hides btnLayout, when one is assigned, every time playback is started through
 * start().
 */
package cn.com.mivaro.oneminsport.main.sport.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class HelpVideoView : VideoView {

    var btnLayout : View? = null

    constructor(context:Context?,attrs:AttributeSet?):super(context,attrs){

    }

    override fun start() {
        super.start()
        btnLayout?.visibility = View.GONE
    }

}
