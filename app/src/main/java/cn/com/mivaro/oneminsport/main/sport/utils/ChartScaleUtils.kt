/*
 * Picks an axis step and top value so that five or six equal steps cover the given maximum, with a
 * floor of 5.
 */
package cn.com.mivaro.oneminsport.main.sport.utils

/**
 * 图表比例
 */
class ChartScaleUtils {
    open class StepAndMax {
        var step = 0

        var max = 0
    }

    companion object {

        /**
         * Example: 13 gives step 3 and max 15, 12 gives step 2 and max 12, and anything below 5
         * gives step 1 and max 5.
         */
        fun getScale(scale: Int): StepAndMax {
            val temp = if (scale < 5) {
                5
            } else {
                scale
            }

            val model = StepAndMax()

            val scaleSize = if (temp % 6 == 0) {
                6
            } else {
                5
            }

            var step = temp / scaleSize

            if (temp % scaleSize != 0) {
                step++
            }

            model.step = step

            var max = 0

            run {
                var i = 0
                while (i < temp) {
                    max += step
                    i += step
                }
            }

            // 标记的max高度
            model.max = max

            return model

        }
    }
}
