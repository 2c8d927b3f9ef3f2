/*
 * One VIP option to buy; every field, money included, is kept as a string and shown as given.
 */
package com.pelbelia.main.bean;

public class VipBuyBean {
    public String id;
    public String name;
    public String money;
    public String coin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getCoin() {
        return coin;
    }
}
