/*
 * Contract for sports ranking. The model fills a TaskModel with a SportsRankRecordModel, the same
 * type RankingListAdapter displays. The view receives it in onQuerySportsRank and has a
 * showProgress/closeProgress pair.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.SportsRankQueryModel
import com.veldavia.sports.models.sports.SportsRankRecordModel

interface RankingContract{
    interface IRankingModel{

        fun querySportsRank(params:SportsRankQueryModel,taskModel: TaskModel<SportsRankRecordModel>)

    }
    interface IRankingView{
        fun showProgress()
        fun closeProgress()
        fun onQuerySportsRank(rankModel:SportsRankRecordModel)
    }
    interface IRankingPresenter{
        fun querySportsRank(params:SportsRankQueryModel)
    }
}
