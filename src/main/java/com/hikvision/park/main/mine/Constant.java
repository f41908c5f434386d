/*
 * Tells whether a user is logged in, through the UserManager singleton built on the application
 * instance.
 */
package com.hikvision.park.main.mine;

import com.hikvision.park.common.util.UserManager;

import hik.common.hi.framework.manager.HiFrameworkApplication;

final class Constant {

    private Constant() {
    }

    static boolean isLoggedIn() {
        return UserManager.getInstance(HiFrameworkApplication.getInstance()).isLogin();
    }
}
