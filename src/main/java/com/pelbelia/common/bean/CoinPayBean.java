package com.pelbelia.common.bean;

/**
 * A pay method: its id is the pay type.
 */
public class CoinPayBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
