/*
 * Holds a signed-in user's id and token; both fields are final and set once by the constructor, so
 * an instance never changes.
 */
package com.ml.yunmonitord.model;

/**
 * The signed-in user of the account server.
 */
public class UserInfoBean {

    private final String userId;
    private final String token;

    public UserInfoBean(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
