/*
 * Plain holder of an id and a name, both kept as strings in public fields.
 */
package com.pelbelia.common.bean;

public class CoinPayBean {
    public String id;
    public String name;
}
