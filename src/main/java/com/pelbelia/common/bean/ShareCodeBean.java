/*
 * Reply with a message and a data object whose code is a string. data stays null when the reply
 * carries none, so callers check it before reading the code.
 */
package com.pelbelia.common.bean;

public class ShareCodeBean {
    private String msg;
    private DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
