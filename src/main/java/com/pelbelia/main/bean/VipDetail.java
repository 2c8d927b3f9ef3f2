/*
 * One VIP perk; VipDescAdapter shows its name above its desc.
 */
package com.pelbelia.main.bean;

public class VipDetail {
    public String name;
    public String desc;
}
