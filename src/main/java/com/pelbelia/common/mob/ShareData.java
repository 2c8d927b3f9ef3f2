/*
 * Package-private fields that callers set and MobShareUtil reads directly: imgUrl is the thumbnail
 * to fetch, and webUrl is the page being shared.
 */
package com.pelbelia.common.mob;

public class ShareData {
    String title, des, imgUrl, webUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
