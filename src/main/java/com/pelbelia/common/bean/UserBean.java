/*
 * User info that fastjson fills from the keys user_nicename and avatar_thumb, with id mapped under
 * its own name. CommonAppConfig holds the current user's bean.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {
    /**
     * No JSONField name, so the JSON key is id.
     */
    private String id;
    @JSONField(name = "user_nicename")
    private String userNiceName;
    @JSONField(name = "avatar_thumb")
    private String avatarThumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }
}
