/*
 * Holds one minute of sport readings as plain mutable fields: two scalars, several reading arrays
 * and an optional list of GPS points. Every lateinit array must be assigned before it is read or
 * before toString runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.evmero.kotlin.model

//每分钟的数据对象
class OneMinuteData {
    //间隔分钟
    var positionMinute: Int = 0

    //手势次数
    lateinit var exerciseCount: IntArray

    //步数
    lateinit var step : IntArray

    //卡路里
    lateinit var kcal : IntArray

    //距离
    lateinit var distance: IntArray

    //停车标志
    var stopFlag: Int = 0

    //心率
    lateinit var sportHeart: IntArray

    //SWOLF数或运动有效分钟数
    lateinit var sportOrSwolfEffective: IntArray

    //划水有效分钟数
    lateinit var swimWaterEffective : IntArray

    //超限预警
    var overShootWarning : Int = 0

    /**
     * Arrays are printed by content, not identity, and gpsDataList prints as null until it is set.
     */
    override fun toString(): String {
        return "\nOneMinuteData(positionMinute=$positionMinute, exerciseCount=${exerciseCount.contentToString()}" +
                ", step=${step.contentToString()}" +
                ", kcal=${kcal.contentToString()}" +
                ", distance=${distance.contentToString()}" +
                ", stopFlag=$stopFlag" +
                ", sportHeart=${sportHeart.contentToString()}" +
                ", sportOrSwolfEffective=${sportOrSwolfEffective.contentToString()}" +
                ", swimWaterEffective=${swimWaterEffective.contentToString()}" +
                ", overShootWarning=$overShootWarning," +
                "\ngpsDataList=$gpsDataList)\n"
    }

    //经纬度数据
    var gpsDataList : List<GpsData>? = null

}
