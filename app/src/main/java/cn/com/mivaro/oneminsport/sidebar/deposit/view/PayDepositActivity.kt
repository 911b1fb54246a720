/*
 * Lets the user pick a deposit tier and a payment method, then asks PayDepositPresenter to upgrade
 * the deposit level. onCreate builds the presenter, shows an optional toast from the launching
 * Intent, fills a card pager from the presenter's data and starts a query for deposit levels. The
 * tiers reach the screen through reFreshView, which shows one to three tier buttons. priceChanges
 * then reads fee and remark from the presenter's own model list at the same index. The chosen tier
 * and payment method are kept in price and payWay, which the confirm button reads.
 */
package cn.com.mivaro.oneminsport.sidebar.deposit.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.AppConst
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.utils.StatisticsUtils
import cn.com.mivaro.oneminsport.main.marketing.view.MarketingDetailActivity
import cn.com.mivaro.oneminsport.sidebar.deposit.contract.PayDepositContract
import cn.com.mivaro.oneminsport.sidebar.deposit.presenter.PayDepositPresenter
import cn.com.mivaro.oneminsport.sidebar.wallet.adapter.WalletPagerAdapter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil
import cn.com.mivaro.oneminsport.utils.ToastUtils
import com.veldavia.sports.models.deposit.DepositLevelModel
import kotlinx.android.synthetic.main.activity_pay_deposit.*

/**-----------------------------------------------
 * 支付押金页面
 */
class PayDepositActivity : BaseActivity(), PayDepositContract.IPayDepositView {

    private lateinit var mPresent: PayDepositPresenter

    // Parallel lists filled by initOnClick: index i of priceChecks and tips belongs to tier i, and
    // index i of payWays is payment method i. priceChanges and payWayChanges depend on this order.
    private lateinit var priceChecks: MutableList<TextView>
    private lateinit var tips: MutableList<ImageView>
    private lateinit var payWays: MutableList<ImageView>
    /**
     * 价签
     */
    private var price: Int = 0
    /**
     * 支付方式
     */
    private var payWay: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_pay_deposit)
        topBar.setTitle("交纳押金")
        mPresent = PayDepositPresenter(this)
        initData()
        initView()
    }

    // A toast appears only when the launching Intent carries the alertmessage extra; without that
    // extra nothing happens.
    fun initData() {
        intent.run {
            if (hasExtra("alertmessage")) {
                ToastUtils.showToast(getStringExtra("alertmessage"))
            }
        }
    }

    fun initView() {
        val adapter = WalletPagerAdapter(this)
        adapter.addImgUrlList(mPresent.data)

        // 设置viewpage
        view_page.adapter = adapter
        // 轮播指示器
        bezRound.attach2ViewPage(view_page)
        bezRound.setRadius(20)

        // Only starts the tier query; the tier buttons get their names and click handlers later,
        // in reFreshView.
        mPresent.queryDepositLevels()

        // 点击事件
        adapter.setOnCardItemClickListener(object : WalletPagerAdapter.OnCardItemClickListener {
            override fun onClick(position: Int) {
                var intent = Intent(this@PayDepositActivity, MarketingDetailActivity::class.java)
                intent.putExtra("web_url", "http://admin.deposit-info.example/html/qmyp_yjsm.htm")
                startActivity(intent)
            }
        })
        initOnClick()
    }

    private fun initOnClick() {
        // These lateinit lists must be assigned here before priceChanges or payWayChanges runs,
        // because both methods index into them.
        priceChecks = mutableListOf(tv_price1, tv_price2, tv_price3)
        tips = mutableListOf(tip_1, tip_2, tip_3)

        payWays = mutableListOf(recharge_wechat_cb, recharge_zhifubao_cb)

        // 选择支付方式
        recharge_wechat_cb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                payWayChanges(0)
            }
        })
        recharge_zhifubao_cb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                payWayChanges(1)
            }
        })

        confirm_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // price is a zero-based tier index, so price + 1 is sent: the second tier, index
                // 1, goes out as 2. The two branches differ only in the payWay value passed, and
                // any other payWay value sends nothing.
                when (payWay) {
                    0 -> mPresent.upgradeDepositLevel(AccountInfoUtil.getInstance().userId, price + 1, 0)
                    1 -> mPresent.upgradeDepositLevel(AccountInfoUtil.getInstance().userId, price + 1, 1)
                }

            }
        })

        // Selects the first payment method by default, so payWay and the check icons agree before
        // the user taps anything.
        payWayChanges(0)

        btn_explain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@PayDepositActivity, MarketingDetailActivity::class.java)
                intent.putExtra("web_url", "http://admin.deposit-info.example/html/qmyp_yjsm.htm")
                startActivity(intent)
            }
        })
    }

    /**
     * 价签改变
     */
    private fun priceChanges(index: Int) {
        // Gives only the chosen tier a white background, stores it in price, and shows the fee and
        // remark from the presenter's list at the same index. index must be valid for priceChecks,
        // tips and that list.
        for (i in 0 until priceChecks.size) {
            if (i != index) {
                priceChecks[i].setBackgroundResource(R.color.white_bg)
            }
        }
        price = index
        priceChecks[index].setBackgroundResource(R.color.white)
        tv_price.text = "${mPresent.getDepositLevelModels()[index].fee}元"
        tv_remark.text = mPresent.getDepositLevelModels()[index].remark

        for (i in 0 until tips.size) {
            if (i != index) {
                tips[i].visibility = View.INVISIBLE
            }
        }
        tips[index].visibility = View.VISIBLE

        // With no account model, or no deposit on it, any tier is payable. Otherwise the paid fee
        // is compared with the tier fee. For example, a paid fee of 199 against a 99 tier disables
        // the button, while 99 against a 199 tier leaves it payable.
        if (AccountInfoUtil.getInstance().accountModel == null || AccountInfoUtil.getInstance().accountModel!!.deposit == null) {
            confirm_pay.setBackgroundResource(R.drawable.btn_bg2)
            confirm_pay.isClickable = true
            confirm_pay.text = "去支付"
        } else {
            val accountModel = AccountInfoUtil.getInstance().accountModel
            val userAccountFee = accountModel!!.deposit.depositLevel.fee

            // 已交押金不低于所选档位时不可再支付
            if (userAccountFee >= mPresent.getDepositLevelModels()[index].fee) {
                confirm_pay.isClickable = false
                confirm_pay.setBackgroundResource(R.drawable.shape_not_comfirm_bg)
                confirm_pay.text = "此档押金已交"
            } else {
                confirm_pay.setBackgroundResource(R.drawable.btn_bg2)
                confirm_pay.isClickable = true
                confirm_pay.text = "去支付"
            }
        }
    }

    /**
     * 支付方式改变
     */
    private fun payWayChanges(index: Int) {
        // Uses the same single-selection pattern as priceChanges: every other method gets the
        // empty circle icon and the chosen one gets the check icon. payWay keeps the index that
        // the confirm button reads.
        for (i in 0 until payWays.size) {
            if (i != index) {
                payWays[i].setImageResource(R.drawable.img_circle2)
            }
        }
        payWay = index
        payWays[index].setImageResource(R.drawable.btn_right)
    }

    // Shows as many tier buttons as there are models, up to three, and labels each with its
    // levelName. Each button is bound to its own index. Any count other than one or two takes the
    // last branch, which reads models[0] through models[2] and so needs at least three entries.
    // The final priceChanges(0) selects the first tier.
    override fun reFreshView(models: List<DepositLevelModel>) {
        // This call reads mPresent.getDepositLevelModels(), not models, so it needs the
        // presenter's list to be filled already.
        priceChanges(0)
        if (models.size == 2) {
            tv_price1.visibility = View.VISIBLE
            tv_price2.visibility = View.VISIBLE
            tv_price3.visibility = View.GONE

            tv_price1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(0)
                }
            })
            tv_price2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(1)
                }
            })

            tv_price1.text = models[0].levelName
            tv_price2.text = models[1].levelName

        } else if (models.size == 1) {
            tv_price1.visibility = View.VISIBLE
            tv_price2.visibility = View.GONE
            tv_price3.visibility = View.GONE

            tv_price1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(0)
                }
            })

            tv_price1.text = models[0].levelName

        } else {
            tv_price1.visibility = View.VISIBLE
            tv_price2.visibility = View.VISIBLE
            tv_price3.visibility = View.VISIBLE

            tv_price1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(0)
                }
            })
            tv_price2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(1)
                }
            })
            tv_price3.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    priceChanges(2)
                }
            })

            tv_price1.text = models[0].levelName
            tv_price2.text = models[1].levelName
            tv_price3.text = models[2].levelName

        }

        priceChanges(0)

    }

    // Exposes this screen as the Activity that PayDepositContract.IPayDepositView requires.
    override val activity: Activity get() {
        return this
    }

    override fun onResume() {
        super.onResume()
        // Page start and page end are both reported under PAGE_PURSE_DEPOSIT in onResume and
        // onPause, so each visible period forms one pair.
        StatisticsUtils.onPageStart(AppConst.StatisticsMetaData.PAGE_PURSE_DEPOSIT)
        StatisticsUtils.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.onPageEnd(AppConst.StatisticsMetaData.PAGE_PURSE_DEPOSIT)
        StatisticsUtils.onPause(this)
    }

}
