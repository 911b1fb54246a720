/*
 * Holds the invite-friends view it is built with, and adds nothing to the empty presenter
 * contract.
 */
package cn.com.mivaro.oneminsport.sidebar.recommend.presenter

import cn.com.mivaro.oneminsport.sidebar.recommend.contract.InviteFriendsContract

class InviteFriendsPresenter(val view: InviteFriendsContract.IInviteFriendsView) : InviteFriendsContract.IInviteFriendsPresenter {


}
