/*
 * Renders three row lists that the presenter supplies into three LinearLayout containers, binds
 * each row's icon, title and figure, and routes taps to a screen chosen by list and item id. The
 * show methods keep the given list and redraw it. The refresh methods redraw the kept list in full
 * or rebind one row in place. A row's list is identified by reference, so the lists passed to
 * render and screenOf must be the stored fields.
 */
package com.hikvision.park.main.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.invoice.ningguoinvoice.chooseoder.NingGuoInvoiceOrderChooseActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.user.activitycode.activitycodelist.ActivityCodeListActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Mine page: the user's assets with their counts, the parking business rows and the menu. It
 * refreshes on every resume; a row whose screen the app holds opens it, login first.
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {

    private LinearLayout assetContainer;
    private LinearLayout businessContainer;
    private LinearLayout menuContainer;
    /**
     * These start empty and are replaced by the show methods; their identity, not their content,
     * tells the asset, business and menu rows apart.
     */
    private List<MineMenuItem> assetItems = new ArrayList<>();
    private List<MineMenuItem> businessItems = new ArrayList<>();
    private List<MineMenuItem> menuItems = new ArrayList<>();

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        assetContainer = view.findViewById(R.id.asset_container);
        businessContainer = view.findViewById(R.id.business_container);
        menuContainer = view.findViewById(R.id.menu_container);
        return view;
    }

    /**
     * Rebuilds the rows and, when logged in, fetches their figures; true, so it runs on every
     * resume.
     */
    @Override
    public boolean shouldRefresh() {
        // The three toggles run whether or not a user is logged in; only the figure fetch needs a
        // login.
        presenter.toggleAssetItems();
        presenter.toggleBusinessItems();
        presenter.toggleMenuItems();
        if (userManager.isLogin()) {
            presenter.fetchVariousInfo();
        }
        return true;
    }

    /**
     * The screen a row opens, null where the app holds none.
     */
    private Class<?> screenOf(List<MineMenuItem> list, MineMenuItem item) {
        // Asset id 5 and menu id 4 open their screens, business ids 1, 2 and 4 are mapped below,
        // and every other row gets null.
        if (list == assetItems && item.getId() == 5) {
            return ActivityCodeListActivity.class;
        }
        if (list == menuItems && item.getId() == 4) {
            return NingGuoInvoiceOrderChooseActivity.class;
        }
        if (list == businessItems) {
            switch (item.getId()) {
                case 1:
                    return ParkingPayListActivity.class;
                case 2:
                    return ParkingPayRecordListActivity.class;
                case 4:
                    return UserBagListActivity.class;
                default:
                    return null;
            }
        }
        return null;
    }

    private void render(LinearLayout container, List<MineMenuItem> items) {
        container.removeAllViews();
        for (MineMenuItem item : items) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_row, container, false);
            bind(row, items, item);
            // The screen is looked up at tap time from the list and item captured here.
            row.setOnClickListener(v -> navigateTo(screenOf(items, item)));
            container.addView(row);
        }
    }

    private void bind(View row, List<MineMenuItem> items, MineMenuItem item) {
        ImageView icon = row.findViewById(R.id.icon_iv);
        // An icon resource of 0 hides the image instead of loading it.
        icon.setVisibility(item.getIconRes() == 0 ? View.GONE : View.VISIBLE);
        if (item.getIconRes() != 0) {
            icon.setImageResource(item.getIconRes());
        }
        ((TextView) row.findViewById(R.id.title_tv)).setText(item.getTitleRes());
        ((TextView) row.findViewById(R.id.value_tv)).setText(valueText(items, item));
    }

    private String valueText(List<MineMenuItem> items, MineMenuItem item) {
        Integer value = item.getValue();
        if (items == assetItems) {
            // Assets show "--" while the count is null or negative, so a count of 0 shows "0".
            return value == null || value < 0 ? "--" : String.valueOf(value);
        }
        if (items == menuItems && item.getId() == 1) {
            // Menu id 1 holds an amount in hundredths: 1234 shows as 12.34 through yuan_format,
            // and null shows as 0.00. Locale.CHINA keeps the decimal point fixed.
            return getString(R.string.yuan_format, String.format(Locale.CHINA, "%.2f", (value == null ? 0 : value) / 100.0));
        }
        // Other rows show only a positive figure; null, 0 and negative values leave the text
        // blank.
        return value == null || value <= 0 ? "" : String.valueOf(value);
    }

    private void refreshRow(LinearLayout container, List<MineMenuItem> items, int position) {
        // A position beyond the drawn rows is ignored; otherwise that row is rebound without being
        // re-inflated or losing its tap listener.
        if (position < container.getChildCount()) {
            bind(container.getChildAt(position), items, items.get(position));
        }
    }

    @Override
    public void showAssetItems(List<MineMenuItem> items) {
        // The reference is kept, so later refreshes and screenOf compare against this same list.
        assetItems = items;
        render(assetContainer, items);
    }

    @Override
    public void refreshAssetItems() {
        // Rebuilds every asset row, because assets have no single-row refresh.
        render(assetContainer, assetItems);
    }

    @Override
    public void showBusinessItems(List<MineMenuItem> items) {
        businessItems = items;
        render(businessContainer, items);
    }

    @Override
    public void refreshBusinessItems() {
        render(businessContainer, businessItems);
    }

    @Override
    public void refreshBusinessItem(int position) {
        refreshRow(businessContainer, businessItems, position);
    }

    @Override
    public void showMenuItems(List<MineMenuItem> items) {
        menuItems = items;
        render(menuContainer, items);
    }

    @Override
    public void refreshMenuItems() {
        render(menuContainer, menuItems);
    }

    @Override
    public void refreshMenuItem(int position) {
        refreshRow(menuContainer, menuItems, position);
    }
}
