package com.evmero.kotlin.model

//一次多运动记录：汇总数据和每分钟数据
data class SportDateInfo(var sportSumData: SportSumData?, var oneMinuteList: List<OneMinuteData>?)
