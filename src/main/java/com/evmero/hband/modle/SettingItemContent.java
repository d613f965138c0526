/*
 * Describes one settings-list row: its list item type, title, image, two text lines, a checked
 * flag, a battery image and a button label. Builder writes each field straight into one held
 * instance, and build hands that instance back, so a row is assembled by chained calls. After
 * that, only the texts, the checked flag and the battery image can change, through the row's own
 * setters.
 */
package com.evmero.hband.modle;

import com.evmero.hband.adapter.ListItemType;

/**
 * A row of the settings lists, built with Builder.
 */
public class SettingItemContent {
    private ListItemType itemType;
    private String title;
    private int imgId;
    /**
     * Starts empty rather than null, unlike the other text fields, so a row built without
     * setContent0 still yields a non-null first line.
     */
    private String content0 = "";
    private String content1;
    private boolean check;
    private int batteryImgId;
    private String buttonName;

    public ListItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getContent0() {
        return content0;
    }

    public void setContent0(String content0) {
        this.content0 = content0;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public int getBatteryImgId() {
        return batteryImgId;
    }

    public void setBatteryImgId(int batteryImgId) {
        this.batteryImgId = batteryImgId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public boolean isChecked() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class Builder {
        /**
         * Created once per Builder, and every setter writes into it directly.
         */
        private final SettingItemContent content = new SettingItemContent();

        public Builder setItemType(ListItemType itemType) {
            content.itemType = itemType;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setImg(int imgId) {
            content.imgId = imgId;
            return this;
        }

        public Builder setContent0(String content0) {
            content.content0 = content0;
            return this;
        }

        public Builder setContent1(String content1) {
            content.content1 = content1;
            return this;
        }

        public Builder setCheck(boolean check) {
            content.check = check;
            return this;
        }

        public Builder setBatteryImgId(int batteryImgId) {
            content.batteryImgId = batteryImgId;
            return this;
        }

        public Builder setButname(String buttonName) {
            content.buttonName = buttonName;
            return this;
        }

        /**
         * Returns the same object on every call, so setter calls made through the Builder after
         * build still change the row already handed out.
         */
        public SettingItemContent build() {
            return content;
        }
    }
}
