/*
 * Four no-argument operations with the names that MineFragment calls on its presenter: three
 * toggles and one fetch.
 */
package com.hikvision.park.main.mine;

public interface MineContract {

    void toggleAssetItems();

    void toggleBusinessItems();

    void toggleMenuItems();

    void fetchVariousInfo();
}
