package com.evmero.hband.modle;

/**
 * Watch screen shapes. Only RECT_240_280 fixes a size, 240 by 280.
 */
public enum EWatchUIType {
    RECT_SQUARE,//方形
    ROUND,//圆形
    BALL_RACKET, //俩个圆形拼起来的 三体的水滴
    RECT_240_280,//矩形 240*280
}
