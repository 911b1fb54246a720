/*
 * Provides two helpers for sport screens. The first attaches a scroll listener that sets the top
 * bar's background alpha in proportion to how far the scroll view has moved, scaled by the top bar
 * height. The second queries the sports chart data for one record. It gives the same result object
 * to the step frequency, pace and speed charts, and builds a grid adapter that shows each step
 * frequency band with its colour, label and share of the total count.
 */
package cn.com.mivaro.oneminsport.main.sport.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.MyTopBar
import cn.com.mivaro.oneminsport.common.widget.API23ScrollView
import cn.com.mivaro.oneminsport.main.sport.widget.PaceChartView
import cn.com.mivaro.oneminsport.main.sport.widget.SpeedChartView
import cn.com.mivaro.oneminsport.main.sport.widget.StepFreqChartView
import com.veldavia.sports.models.sports.SportsChartDataModel
import com.veldavia.sports.resources.ISportsResource

class ActivityAndViewUtils {
    companion object {
        fun setTopBarScrollAplha(scrollView: API23ScrollView, toolbar: MyTopBar, distance: Float) {

            // Local listener class that captures toolbar and scrollView from the enclosing call.
            // The constructor value is a multiplier of the top bar height, not a pixel distance.
            class ScrollListenerImpl(private var showHeight: Float) : API23ScrollView.OnScrollListener{
                /**
                 * Last offset handled, so repeated callbacks at the same offset do not reapply the
                 * alpha.
                 */
                private var mPrevScrollY = 0

                override fun onScrollChanged(scrollY: Int) {
                    if (mPrevScrollY != scrollY) {
                        // Example: distance 2 and a 48 px top bar give showHeight 96, so scrollY
                        // 48 yields 0.5. Beyond 96 the value exceeds 1 and is passed on as is.
                        val topBarAlpha = scrollY / showHeight

                        setTopbarAlpha(topBarAlpha)

                        mPrevScrollY = scrollY
                    }
                }

                private fun setTopbarAlpha(alpha: Float) {
                    toolbar.setBgAlpha(alpha)
                }

                init {
                    // Runs after the constructor has stored the multiplier and replaces it with
                    // the pixel height at which the bar reaches alpha 1.
                    this.showHeight = showHeight * scrollView.context.resources.getDimension(R.dimen.top_bar_height)
                }
            }

            scrollView.setOnScrollListener(ScrollListenerImpl(distance))

        }

        fun requestStepFreqChartData(sportsId: Long, step_freq_chart:StepFreqChartView, grid_chart_marks: GridView, pace_chart: PaceChartView, speed_chart: SpeedChartView) {

            // The request is handed to RetrofitFactory with a TaskModel callback. On success all
            // three charts receive the same data object.
            RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsChartData(sportsId).let {
                RetrofitFactory.getInstance().request(it, object : TaskModel<SportsChartDataModel>() {
                    override fun onSuccess(result: ServiceResult<SportsChartDataModel>) {
                        step_freq_chart.chartData = result.data

                        //步频分布
                        grid_chart_marks.adapter = object : BaseAdapter() {
                            // Sum of all band counts, computed once when the adapter is built and
                            // used as the denominator for every row's percentage.
                            private var mTotalCount = 0

                            init {
                                var count = 0
                                result.data.freqDistris.forEach {
                                    count += it.count
                                }
                                this.mTotalCount = count
                            }

                            override fun getItem(position: Int): Any {
                                return result.data.freqDistris[position]
                            }

                            override fun getItemId(p0: Int): Long {
                                return p0.toLong()
                            }

                            override fun getCount(): Int {
                                return result.data.freqDistris.size
                            }

                            override fun getView(position: Int, view: View?, container: ViewGroup?): View {
                                // A fresh row is inflated on each call, and the recycled view
                                // argument is not used.
                                val convertView = LayoutInflater.from(container!!.context).inflate(R.layout.item_step_freq_mark, null)
                                val item = result.data.freqDistris[position]

                                convertView.findViewById<View>(R.id.tv_mark_color).background = ColorDrawable(Color.parseColor(item.color))
                                convertView.findViewById<TextView>(R.id.tv_mark_name).text = item.label
                                // Rounds to one decimal place: count 1 of total 3 gives
                                // round(333.33)=333, then 33.3, shown with a smaller percent sign.
                                // A zero total shows 0 instead of dividing.
                                convertView.findViewById<TextView>(R.id.tv_mark_percent).text = Html.fromHtml((if (mTotalCount == 0) "0" else Math.round(item.count * 1000.0f / mTotalCount).toFloat() / 10.0f).toString() + "<small>%</small>")
                                return convertView
                            }

                        }

                        pace_chart.chartData = result.data

                        speed_chart.chartData = result.data


                    }

                    // On failure nothing is changed, so the charts and the legend keep their
                    // earlier content.
                    override fun onFail(exceptionCode: String, msg: String) {
                    }
                })
            }

        }

    }
}
