/*
 * Loads sports statistics and turns each returned period into a chart label before handing the
 * list to the view. querySportsStatistics saves the query's statBy in a field, and the success
 * callback later reads it through formatDataForChart. Depending on isAll, the view receives either
 * just the data or the data with a parallel list of labels.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.presenter

import cn.com.mivaro.common.service.ServiceResult
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.FitnessRecordContract
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model.FitnessRecordModel

import com.veldavia.sports.models.sports.SportsStatQueryModel
import com.veldavia.sports.models.sports.SportsStatisticsModel

import java.text.SimpleDateFormat

class FitnessRecordPresenter(val view: FitnessRecordContract.IFitnessRecordView) : FitnessRecordContract.IFitnessRecordPresenter {

    /**
     * Kept between calls so the asynchronous callback can format labels; a newer query overwrites
     * it, so labels follow the most recent statBy.
     */
    private var statBy:Short = 0

    val mModel:FitnessRecordModel = FitnessRecordModel()

    override fun querySportsStatistics(sportsStatQueryModel: SportsStatQueryModel, isAll: Boolean) {
        // This must be set before the request starts, because formatDataForChart reads the field
        // only when the response arrives.
        statBy = sportsStatQueryModel.statBy
        mModel.querySportsStatistics(sportsStatQueryModel,object:TaskModel<MutableList<SportsStatisticsModel>>(){
            override fun onSuccess(result: ServiceResult<MutableList<SportsStatisticsModel>>) {
                // A success without data leaves the view as it is.
                if (result.data == null) return
                // Filled in the same order as result.data, so label i belongs to item i.
                val chartDatas = ArrayList<String>()
                for (item in result.data){
                    val chartData = formatDataForChart(item.beginDate,item.endDate)
                    chartDatas.add(chartData)
                }
                // The labels are built in both cases, but only reFreshView uses them.
                if (isAll) view.showAllRecord(result.data) else view.reFreshView(result.data,chartDatas)
            }

            // A failure shows no message and leaves the view unchanged.
            override fun onFail(exceptionCode: String, msg: String) {
            }

        })
    }

    // statBy: 1 = by day, 2 = by week, 3 = by month
    private fun formatDataForChart(startTime:Long,endTime:Long):String{
        var chartData = ""
        when(statBy.toInt()){

            // SimpleDateFormat.format treats the Long as epoch milliseconds in the default time
            // zone.
            1 -> chartData = SimpleDateFormat("M/d").format(startTime)
            2 -> chartData = SimpleDateFormat("M/d").format(startTime)+
                    "-" + SimpleDateFormat("M/d").format(endTime)
            // For example, a period starting in May gives "5月".
            3 -> chartData = SimpleDateFormat("M").format(startTime) + "月"
        }

        // Any statBy other than 1, 2 or 3 gives an empty label.
        return chartData
    }

}
