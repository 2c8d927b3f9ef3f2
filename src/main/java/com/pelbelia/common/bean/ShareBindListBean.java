/*
 * Reply holding a status, a code and a list of entries. Each entry has a name, an add time and a
 * state, all kept as strings.
 */
package com.pelbelia.common.bean;

import java.util.List;

public class ShareBindListBean {
    /**
     * Boxed Integers stay null when a key is missing, whereas int fields would read as 0.
     */
    private Integer status;
    private Integer code;
    /**
     * Null when the reply carries no data list, so callers check it before iterating.
     */
    private List<DataDTO> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One entry of the data list.
     */
    public static class DataDTO {
        private String name;
        private String addtime;
        private String state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
