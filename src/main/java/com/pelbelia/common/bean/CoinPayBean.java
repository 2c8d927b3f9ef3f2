package com.pelbelia.common.bean;

/**
 * A pay method: its id is the pay type.
 */
public class CoinPayBean {
    public String id;
    public String name;
}
