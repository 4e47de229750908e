package com.ml.yunmonitord.controller;

import com.ml.yunmonitord.model.UserInfoBean;

/**
 * Holds the signed-in user. The bean is null while nobody is signed in.
 */
public class UserInfoController {

    private static UserInfoController mUserInfoController;

    private UserInfoBean mUserInfoBean;

    public static synchronized UserInfoController getInstance() {
        if (mUserInfoController == null) {
            mUserInfoController = new UserInfoController();
        }
        return mUserInfoController;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    /**
     * Called by the sign-in screen with the signed-in user, and with null on sign-out.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }
}
