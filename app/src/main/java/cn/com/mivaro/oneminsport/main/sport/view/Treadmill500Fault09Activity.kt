/*
 * Shows the treadmill unlock screen, starting the unlock image's frame animation and displaying
 * the remark passed in the "fault_remark" extra.
 */
package cn.com.mivaro.oneminsport.main.sport.view

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity

class Treadmill500Fault09Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("跑步机解锁")
        setDetailView(R.layout.treadmill_500_fault_09)


        // The image's background must be an AnimationDrawable, otherwise this cast throws.
        val animationdrawable = findViewById<ImageView>(R.id.img_unlock_anim).background as AnimationDrawable
        animationdrawable.start()

        findViewById<TextView>(R.id.txt_fault_09_remark).text = intent.getStringExtra("fault_remark")
    }
}
