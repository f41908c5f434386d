/*
 * Empty interface implemented by UserBagPresenter; it declares no methods.
 */
package com.hikvision.park.user.bag;

interface UserBagPresenterContract {
}
