/*
 * Keeps the status as a boxed Integer, so it stays null until it is set.
 */
package com.pelbelia.common.bean;

/** The real-name status of the signed-in user: 1 authenticated, 0 not yet. */
public class RealNameBean {
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
