package com.evmero.kotlin.model

//一个经纬度点
data class GpsData(var longitude: Double, var latitude: Double)
