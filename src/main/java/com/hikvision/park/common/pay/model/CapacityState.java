/*
 * Holds one server answer about which pay methods are open and the user's balance. It is stamped
 * at creation, so needsRefresh can tell when it is more than a minute old. The channel setters
 * change the flags in place without renewing that stamp.
 */
package com.hikvision.park.common.pay.model;

/**
 * The pay methods a park accepts (first channel Alipay, second WeChat, third balance) and the
 * user's balance, as the server said a moment ago.
 */
public class CapacityState {

    private static final long VALID_MILLIS = 60_000;

    private boolean alipayEnabled;
    private boolean wxpayEnabled;
    private boolean balancePayEnabled;
    private int balance;
    private final long createdAt = System.currentTimeMillis();

    public CapacityState(boolean alipayEnabled, boolean wxpayEnabled, boolean balancePayEnabled) {
        this.alipayEnabled = alipayEnabled;
        this.wxpayEnabled = wxpayEnabled;
        this.balancePayEnabled = balancePayEnabled;
    }

    public void setFirstPayChannel(boolean enabled) {
        alipayEnabled = enabled;
    }

    public void setSecondPayChannel(boolean enabled) {
        wxpayEnabled = enabled;
    }

    public void setThirdPayChannel(boolean enabled) {
        balancePayEnabled = enabled;
    }

    public boolean isAlipayEnabled() {
        return alipayEnabled;
    }

    public boolean isWxpayEnabled() {
        return wxpayEnabled;
    }

    public boolean isBalancePayEnabled() {
        return balancePayEnabled;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        // A missing balance is stored as 0.
        this.balance = balance == null ? 0 : balance;
    }

    /**
     * True once the answer is too old to pay by.
     */
    public boolean needsRefresh() {
        // Strictly greater than 60,000 ms, so at exactly one minute the answer is still valid.
        return System.currentTimeMillis() - createdAt > VALID_MILLIS;
    }
}
