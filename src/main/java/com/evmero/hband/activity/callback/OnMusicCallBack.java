package com.evmero.hband.activity.callback;

/**
 * Music controls asked for from the band.
 */
public interface OnMusicCallBack {
    void onMusicPlay();

    void onMusicPause();

    void onMusicPre();

    void onMusicNext();

    void onMusicVoiceUp();

    void onMusicVoiceDown();
}
