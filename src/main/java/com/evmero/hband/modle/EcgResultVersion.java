package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The server time up to which ECG results of one type have been exchanged for an account. One row
 * per account and type.
 */
@Table(name = "EcgResultVersions")
public class EcgResultVersion extends Model {
    @Column(name = "ERVFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String ERVFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "downTimes")
    private String downTime;
    @Column(name = "types")
    private String type;

    public EcgResultVersion() {
    }

    public EcgResultVersion(String account, String downTime, String type) {
        this.ERVFlag = account + "-" + type;
        this.account = account;
        this.downTime = downTime;
        this.type = type;
    }

    public String getDownTime() {
        return downTime;
    }

    @Override
    public String toString() {
        return "EcgResultVersion{" + ERVFlag + ", downTime=" + downTime + '}';
    }
}
