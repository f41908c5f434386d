/*
 * Empty interface that the user info edit presenter implements.
 */
package com.hikvision.park.user;

public interface UserInfoEditPresenterContract {
}
