/*
 * Holds one daily forecast entry: day and night state codes, maximum and minimum temperatures in
 * Fahrenheit and Celsius, a level code, wind and visibility text, and its time stamp. The full
 * constructor keys the entry by the time stamp's dateAndClockForDb, and compareTo orders entries
 * by dateForDb, smallest first, matching WeatherEvery3Hour.
 */
package com.evmero.hband.modle

//每日天气
class WeatherEveryDay : Comparable<Any> {
    var weatherEveryDayFlag: String? = null
    var timeBean: TimeBeanJson? = null
    /**
     * Only this temperature defaults to 0; the other three temperatures stay null until the full
     * constructor sets them.
     */
    var temperatureMaxF: Int? = 0
    var temperatureMinF: Int? = null
    var temperatureMaxC: Int? = null
    var temperatureMinC: Int? = null
    var yellowLevel: Int? = null
    var weatherStateWhiteDay: Int? = null
    var weatherStateNightDay: Int? = null
    var windLevel: String? = null
    var canSeeWay: String? = null

    constructor()

    constructor(
        timeBean: TimeBeanJson?,
        temperatureMaxF: Int?,
        temperatureMinF: Int?,
        temperatureMaxC: Int?,
        temperatureMinC: Int?,
        yellowLevel: Int?,
        weatherStateWhiteDay: Int?,
        weatherStateNightDay: Int?,
        windLevel: String?,
        canSeeWay: String?
    ) {
        // Null when timeBean is null; the same key scheme as the three-hourly entries, without the
        // crc suffix that WeatherBeanKt adds.
        weatherEveryDayFlag = timeBean?.dateAndClockForDb
        this.timeBean = timeBean
        this.temperatureMaxF = temperatureMaxF
        this.temperatureMinF = temperatureMinF
        this.temperatureMaxC = temperatureMaxC
        this.temperatureMinC = temperatureMinC
        this.yellowLevel = yellowLevel
        this.weatherStateWhiteDay = weatherStateWhiteDay
        this.weatherStateNightDay = weatherStateNightDay
        this.windLevel = windLevel
        this.canSeeWay = canSeeWay
    }

    // Newer dates sort first
    override fun compareTo(other: Any): Int {
        other as WeatherEveryDay
        val dateForDb = other?.timeBean?.dateForDb
        val thisDateForDb = this.timeBean?.dateForDb
        var i = 0
        if (dateForDb != thisDateForDb) {
            // Once the two dates differ, a null date on other or a null timeBean on this throws
            // NullPointerException through !!.
            i = dateForDb!!.compareTo(timeBean!!.dateForDb)
        }
        return -i
    }

    override fun toString(): String {
        return "\nWeatherEveryDay(weatherEveryDayFlag=$weatherEveryDayFlag, timeBean=$timeBean, temperatureMaxF=$temperatureMaxF, temperatureMinF=$temperatureMinF, temperatureMaxC=$temperatureMaxC, temperatureMinC=$temperatureMinC, yellowLevel=$yellowLevel, weatherStateWhiteDay=$weatherStateWhiteDay, weatherStateNightDay=$weatherStateNightDay, windLevel=$windLevel, canSeeWay=$canSeeWay)\n"
    }


}
