/*
 * Holds the summary of one multi-sport record as mutable properties with no logic of their own.
 * Numbers start at 0, and the start and stop times at null, until the record is filled in.
 * toString reports only the times, steps, distance, calories, record count, sport model type and
 * GPS flag.
 */
package com.evmero.kotlin.model

import com.evmero.hband.modle.TimeBean

//一次多运动记录的汇总数据
class SportSumData {
    /**
     * Both times stay null until set, so readers have to check them.
     */
    var startTime: TimeBean? = null
    var stopTime: TimeBean? = null

    //总步数、总距离、总卡路里
    var sumStep: Int = 0
    var sumDistance: Int = 0
    var sumKcal: Int = 0

    //手势次数、记录条数
    var sumExerciseCount: Int = 0
    var sumRecordCount: Int = 0

    //暂停次数、暂停时长、运动时长
    var sumStopCount: Int = 0
    var sumStopMinute: Int = 0
    var sumSprotDataTime: Int = 0

    //SWOLF数或运动有效分钟数、平均SWOLF
    var sportOrSwolfEffective: Int = 0
    var aveSwolfEffective: Int = 0

    //游泳趟数、泳池长度、划臂次数
    var sumSwimCount: Int = 0
    var swimPoolLenght: Int = 0
    var swingArmCount: Int = 0

    var overShootWarningCount: Int = 0
    var exitFlag: Int = 0
    var sportModelType: Int = 0
    var gpsFlag: Int = 0

    override fun toString(): String {
        return "SportSumData(startTime=$startTime, stopTime=$stopTime, sumStep=$sumStep, sumDistance=$sumDistance" +
                ", sumKcal=$sumKcal, sumRecordCount=$sumRecordCount, sportModelType=$sportModelType, gpsFlag=$gpsFlag)"
    }
}
