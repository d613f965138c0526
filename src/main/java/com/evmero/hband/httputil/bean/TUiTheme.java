package com.evmero.hband.httputil.bean;

/**
 * A watch face theme on the server; progress and check belong to the list screen.
 */
public class TUiTheme {
    private String crc;
    private String fileUrl;
    private String previewUrl;
    private int progress;
    private boolean check;

    public String getCrc() {
        return crc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
