/*
 * Part of the server config that fastjson fills through the JSONField keys: the agent share title
 * and description, and the Meihu beauty switch.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfigBean {
    @JSONField(name = "agent_share_title")
    private String agentShareTitle;
    @JSONField(name = "agent_share_des")
    private String agentShareDes;
    /**
     * CommonAppConfig treats only 1 as on. A missing key leaves the int at 0, which means off.
     */
    @JSONField(name = "mh_beauty_switch")
    private int mhBeautySwitch;

    public String getAgentShareTitle() {
        return agentShareTitle;
    }

    public void setAgentShareTitle(String agentShareTitle) {
        this.agentShareTitle = agentShareTitle;
    }

    public String getAgentShareDes() {
        return agentShareDes;
    }

    public void setAgentShareDes(String agentShareDes) {
        this.agentShareDes = agentShareDes;
    }

    public int getMhBeautySwitch() {
        return mhBeautySwitch;
    }

    public void setMhBeautySwitch(int mhBeautySwitch) {
        this.mhBeautySwitch = mhBeautySwitch;
    }
}
