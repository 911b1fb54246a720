/*
 * Defines what a card pager needs from its data source: a card count, the CardView at each
 * position, and a maximum elevation factor in dp.
 */
package cn.com.mivaro.oneminsport.common.widget.bezierViewPage;

import android.support.v7.widget.CardView;

interface CardAdapter {

    int getCount();

    CardView getCardViewAt(int position);

    void setMaxElevationFactor(int dp);

    int getMaxElevationFactor();

}
