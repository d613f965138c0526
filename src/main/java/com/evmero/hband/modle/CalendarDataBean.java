package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One day of the women's calendar: contraception (index into the screen's list), sex, flow and
 * pain levels. The same class is a calendar cell: a week-day title, or a day with its TimeBean and
 * selection, which are not stored.
 */
@Table(name = "CalendarDataBeans")
public class CalendarDataBean extends Model {
    @Column(name = "CDBFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String CDBFlag;
    @Column(name = "Dates")
    private String date;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "contraceptions")
    private int contraception;
    @Column(name = "haveSexs")
    private boolean haveSex;
    @Column(name = "flowlevels")
    private int flowlevel;
    @Column(name = "painlevels")
    private int painlevel;

    private boolean isTitle;
    private TimeBean timeBean;
    private boolean selected;

    public CalendarDataBean() {
    }

    /**
     * A calendar title cell; the text is kept as its date.
     */
    public CalendarDataBean(String date, boolean isTitle) {
        this.date = date;
        this.isTitle = isTitle;
    }

    public CalendarDataBean(String date, String account, boolean isTitle) {
        this.CDBFlag = account + "-" + date;
        this.date = date;
        this.account = account;
        this.isTitle = isTitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getContraception() {
        return contraception;
    }

    public void setContraception(int contraception) {
        this.contraception = contraception;
    }

    public boolean isHaveSex() {
        return haveSex;
    }

    public void setHaveSex(boolean haveSex) {
        this.haveSex = haveSex;
    }

    public int getFlowlevel() {
        return flowlevel;
    }

    public void setFlowlevel(int flowlevel) {
        this.flowlevel = flowlevel;
    }

    public int getPainlevel() {
        return painlevel;
    }

    public void setPainlevel(int painlevel) {
        this.painlevel = painlevel;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
