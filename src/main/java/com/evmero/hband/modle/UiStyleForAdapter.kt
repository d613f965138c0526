package com.evmero.hband.modle

/**表盘列表展示用的数据类
 */
data class UiStyleForAdapter(
    var watchUiName: String = "",
    var layoutType: Int = 1,
    var isSelect: Boolean = false,
    var selectPosition:Int=1,
    var uiType: Int = 0
) {

}
