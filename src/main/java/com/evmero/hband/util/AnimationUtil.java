package com.evmero.hband.util;

/**
 * 动画工具，目前界面只持有实例
 */
public class AnimationUtil {
}
