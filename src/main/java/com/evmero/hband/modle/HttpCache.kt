/*
 * Stores a parameter map and a request time alongside a list of TUiTheme responses.
 */
package com.evmero.hband.modle

import com.evmero.hband.httputil.bean.TUiTheme

data class HttpCache(val pamarmMap: Map<String, String>, val requestTime: Long, val response: List<TUiTheme>
)
