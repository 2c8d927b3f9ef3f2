/*
 * Holds a money amount and a coin count as strings, set through write-only setters.
 */
package com.pelbelia.common.bean;

public class CoinBean {
    private String money;
    private String coin;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
