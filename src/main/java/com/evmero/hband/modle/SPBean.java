package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A blood oxygen test result row of an account.
 */
@Table(name = "SPBeans")
public class SPBean extends Model {
    @Column(name = "Accounts")
    private String account;
}
