/*
 * Declares the empty model and presenter roles and the single refreshView callback for the
 * invite-friends screen.
 */
package cn.com.mivaro.oneminsport.sidebar.recommend.contract

interface InviteFriendsContract {

    public interface IInviteFriendsModel {

    }

    public interface IInviteFriendsView {
        fun refreshView()
    }

    public interface IInviteFriendsPresenter {

    }
}
