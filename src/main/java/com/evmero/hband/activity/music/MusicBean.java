package com.evmero.hband.activity.music;

/**
 * The song now playing on the phone, as sent to the band. palyStatus is 1 playing, 2 paused;
 * musicVoiceLevel is the volume in percent.
 */
public class MusicBean {
    private String singerName;
    private String musicName;
    private String musicAlbum;
    private int musicVoiceLevel;
    private int palyStatus;
    private String musicAppId;

    public MusicBean(String singerName, String musicName, String musicAlbum, int musicVoiceLevel, int palyStatus) {
        this.singerName = singerName;
        this.musicName = musicName;
        this.musicAlbum = musicAlbum;
        this.musicVoiceLevel = musicVoiceLevel;
        this.palyStatus = palyStatus;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicAlbum() {
        return musicAlbum;
    }

    public int getMusicVoiceLevel() {
        return musicVoiceLevel;
    }

    public int getPalyStatus() {
        return palyStatus;
    }

    public void setMusicAppId(String musicAppId) {
        this.musicAppId = musicAppId;
    }
}
