/*
 * Callbacks that draw the Mine rows: set a list, redraw a list in full, or rebind one position;
 * assets have no single-position call.
 */
package com.hikvision.park.main.mine;

import java.util.List;

public interface MineView {

    void showAssetItems(List<MineMenuItem> items);

    void refreshAssetItems();

    void showBusinessItems(List<MineMenuItem> items);

    void refreshBusinessItems();

    void refreshBusinessItem(int position);

    void showMenuItems(List<MineMenuItem> items);

    void refreshMenuItems();

    void refreshMenuItem(int position);
}
