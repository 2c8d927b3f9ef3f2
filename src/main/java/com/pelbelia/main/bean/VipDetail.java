package com.pelbelia.main.bean;

/**
 * A privilege of the membership.
 */
public class VipDetail {
    public String name;
    public String desc;
}
