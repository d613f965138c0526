/*
 * Holds one three-hourly forecast entry: Fahrenheit and Celsius temperatures, level and state
 * codes, wind and visibility text, and its time stamp. The full constructor copies the time
 * stamp's dateAndClockForDb into weatherEvery3HourFlag, and compareTo orders entries by dateForDb,
 * smallest first, in the same way as WeatherBeanKt.
 */
package com.evmero.hband.modle

//每3小时天气
class WeatherEvery3Hour : Comparable<Any> {

    var weatherEvery3HourFlag: String? = null
    var temperatureF: Int? = 0
    var temperatureC: Int? = null
    var yellowLevel: Int? = null
    var weatherState: Int? = null
    var windLevel: String? = null
    var canSeeWay: String? = null
    var timeBean: TimeBeanJson? = null


    constructor()

    constructor(
        timeBean: TimeBeanJson?,
        temperatureF: Int?,
        temperatureC: Int?,
        yellowLevel: Int?,
        weatherState: Int?,
        windLevel: String?,
        canSeeWay: String?
    ) {
        // Null when timeBean is null, with no crc suffix, unlike the WeatherBeanKt flag.
        weatherEvery3HourFlag = timeBean?.dateAndClockForDb
        this.temperatureF = temperatureF
        this.temperatureC = temperatureC
        this.yellowLevel = yellowLevel
        this.weatherState = weatherState
        this.windLevel = windLevel
        this.canSeeWay = canSeeWay
        this.timeBean = timeBean
    }

    // Newer dates sort first
    override fun compareTo(other: Any): Int {
        other as WeatherEvery3Hour
        val dateForDb = other?.timeBean?.dateForDb
        val thisDateForDb = this.timeBean?.dateForDb
        var i = 0
        if (dateForDb != thisDateForDb) {
            // Reached only when the two dates differ, so other's date and this timeBean must be
            // non-null here or !! throws NullPointerException; two null dates compare as 0.
            i = dateForDb!!.compareTo(timeBean!!.dateForDb)
        }
        return -i
    }

    override fun toString(): String {
        return "WeatherEvery3Hour(weatherEvery3HourFlag=$weatherEvery3HourFlag, timeBean=$timeBean, temperatureF=$temperatureF, temperatureC=$temperatureC, yellowLevel=$yellowLevel, weatherState=$weatherState, windLevel=$windLevel, canSeeWay=$canSeeWay)\n"
    }


}
