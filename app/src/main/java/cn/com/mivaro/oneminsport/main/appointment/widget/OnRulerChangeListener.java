/*
 * Callback that RulerView calls with its new location each time it moves.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

/**
 * 刻度尺移动监听
 */
public interface OnRulerChangeListener {
    void onChanged(int position);
}
