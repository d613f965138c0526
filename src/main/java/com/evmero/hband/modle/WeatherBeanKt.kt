/*
 * Holds one weather record for a city: coordinates, location strings, a time stamp, and lists of
 * three-hourly and daily forecasts. The full constructor derives weatherBeanKtFlag from the time
 * stamp and crc, while compareTo orders records by the time stamp's dateForDb, smallest first.
 */
package com.evmero.hband.modle

/**
 * 天气
 */
class WeatherBeanKt : Comparable<Any> {

    //加入了日期和crc保持唯一性
    var weatherBeanKtFlag: String? = null//相当唯一id

    var crc: Int? = 0
    var cityName: String? = null
    var source: Int? = null
    var timeBean: TimeBeanJson? = null
    var weatherEvery3HourList: List<WeatherEvery3Hour>? = null
    var weatherEverdayList: List<WeatherEveryDay>? = null
    var lon: String? = null
    var lat: String? = null
    var location: String? = null
    var location4: String? = null

    constructor()

    constructor(
        crc: Int?,
        cityName: String?,
        source: Int?,
        timeBean: TimeBeanJson?,
        weatherEvery3HourList: List<WeatherEvery3Hour>?,
        weatherEveryDayList: List<WeatherEveryDay>?,
        lon: String?,
        lat: String?,
        location: String?,
        location4: String?
    ) {
        // Built from the arguments, where a null timeBean or crc prints as the text null, so crc 5
        // with no timeBean gives "null-5"; the no-arg constructor leaves the flag null.
        weatherBeanKtFlag = "${timeBean?.dateAndClockForDb}-$crc"
        this.crc = crc
        this.cityName = cityName
        this.source = source
        this.timeBean = timeBean
        this.weatherEvery3HourList = weatherEvery3HourList
        this.weatherEverdayList = weatherEveryDayList
        this.lon = lon
        this.lat = lat
        this.location = location
        this.location4 = location4
    }

    override fun toString(): String {
        return "WeatherBeanKt(crc=$crc, cityName='$cityName', source=$source, \ntimeBean=$timeBean, \nweatherEvery3HourList=$weatherEvery3HourList, \nweatherEverdayList=$weatherEverdayList)"
    }


    // Newer dates sort first; beans without a date compare as equal
    override fun compareTo(other: Any): Int {
        // Throws ClassCastException when other is not a WeatherBeanKt.
        other as WeatherBeanKt
        val dateForDb = other?.timeBean?.dateForDb
        val thisDateForDb = this.timeBean?.dateForDb
        var i = 0
        if (dateForDb != null && thisDateForDb != null && dateForDb != thisDateForDb) {
            i = dateForDb.compareTo(thisDateForDb)
        }
        // Negating other-versus-this yields this-versus-other, so a larger dateForDb on this
        // returns a positive value and sorted lists run smallest date first.
        return -i
    }
}
