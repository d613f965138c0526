/*
 * Holds an app's name and package name, an optional Drawable and a selection flag.
 */
package com.evmero.hband.modle

import android.graphics.drawable.Drawable

data class PackageBean(var appName: String, var packageName: String, var imageId: Drawable?=null, var isSelect: Boolean)
