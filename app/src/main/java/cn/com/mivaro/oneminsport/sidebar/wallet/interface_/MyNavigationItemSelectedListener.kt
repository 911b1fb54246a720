/*
 * Routes taps on navigation-drawer items to the matching activity, started from the Activity given
 * to the constructor. After handling any item, the listener calls that activity's onBackPressed
 * and returns true.
 */
package cn.com.mivaro.oneminsport.sidebar.wallet.interface_

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.design.widget.NavigationView
import android.view.MenuItem
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.view.FitnessRecordActivity
import cn.com.mivaro.oneminsport.sidebar.recommend.view.InviteFriendsActivity
import cn.com.mivaro.oneminsport.sidebar.setting.view.SettingActivity
import cn.com.mivaro.oneminsport.sidebar.wallet.view.MyWalletActivity

class MyNavigationItemSelectedListener : NavigationView.OnNavigationItemSelectedListener {
    val activity:Activity
    val context: Context

    constructor(context: Context) : super(){
        this.context=context;
        // The cast throws ClassCastException unless the context is an Activity, so the listener
        // must be built with one.
        this.activity=context as Activity
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.mywallet ->activity.startActivity(Intent(activity, MyWalletActivity::class.java))
            R.id.fitness_record ->activity.startActivity(Intent(activity,FitnessRecordActivity::class.java))
            // Settings alone is started for a result, so the host's onActivityResult receives
            // request code 10 when it returns.
            R.id.setting ->activity.startActivityForResult(Intent(activity, SettingActivity::class.java),10)
            R.id.recommend ->activity.startActivity(Intent(activity,InviteFriendsActivity::class.java))
        }
        // Runs for every item, including ids with no branch above.
        activity.onBackPressed()
        return true
    }

}
