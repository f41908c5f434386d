/*
 * Shows the plates bound to one bag and lets the user add or delete them, leaving the network
 * calls to AdminVehiclePresenter. Tapping the add row opens PlateListActivity in multi-select
 * mode, and onActivityResult keeps the chosen plates. shouldRefresh then either sends them to the
 * presenter to add or reloads the list. The presenter answers through showPlateList,
 * showAddSuccess, showDeleteSuccess or showArrearsDialog. Tapping a listed plate asks for
 * confirmation and deletes it by its list position.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateNoFormatter;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : the fragment of admin bag vehicle management (add,delete vehicle)
 * </pre>
 */
public class AdminVehicleFragment extends BaseMvpFragment<AdminVehiclePresenter> implements AdminVehicleView {

    @BindView(R.id.bag_vehicle_list_recycler_view)
    RecyclerView mBagVehicleListRecyclerView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.add_vehicle_layout)
    LinearLayout mAddVehicleLayout;
    Unbinder unbinder;

    private long parkId;
    private String bagId;
    /**
     * Plates picked in PlateListActivity, held until the next shouldRefresh; reset to null once
     * sent so they are not added twice.
     */
    private ArrayList<PlateInfo> selectedPlates;

    /**
     * Request code 100 must match the check in onActivityResult, or the picked plates are dropped.
     */
    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", true);
        bundle.putInt("busi_type", 1);
        bundle.putLong("park_id", parkId);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void showAddSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.add_bag_vehicle_success, true);
    }

    @Override
    public void showPlateList(List<String> plates) {
        mRootLayout.setVisibility(View.VISIBLE);
        // The add row is hidden once more than five plates are bound: with 6 plates it is GONE,
        // with 5 it stays visible.
        mAddVehicleLayout.setVisibility(plates.size() > 5 ? View.GONE : View.VISIBLE);
        // The adapter is built once around the list passed on the first call. Later calls only
        // notify it, which works because the presenter always passes its same plateNos list,
        // cleared and refilled.
        if (mBagVehicleListRecyclerView.getAdapter() != null) {
            mBagVehicleListRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            MultiItemTypeAdapter<String> adapter =
                    new CommonAdapter<String>(getActivity(), R.layout.bag_vehicle_list_item_layout, plates) {

                        @Override
                        protected void convert(ViewHolder holder, String plateNo, int position) {
                            holder.setText(R.id.plate_no_tv, PlateNoFormatter.format(getResources(), plateNo));
                            // The divider is hidden on the last row: with 3 plates, positions 0
                            // and 1 show it and position 2 hides it.
                            holder.setVisible(R.id.divider_line_view, position != plates.size() - 1);
                        }
                    };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setMessage(getString(R.string.confirm_delete_bag_vehicle));
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                // The position indexes the presenter's plateNos, the same list
                                // this adapter displays.
                                presenter.deleteVehicle(position);
                            }
                        }
                    });
                    confirmDialog.show(getChildFragmentManager(), null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mBagVehicleListRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showArrearsDialog(String message, List<String> plateNoList, List<Integer> plateColorList) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(message);
        // On confirm, opens ArrearsPayListActivity with the plates and colours that were
        // submitted. The ArrayList casts rely on addVehicles passing ArrayList instances, which it
        // does.
        confirmDialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel), getString(R.string.arrears_pay));
        confirmDialog.setOnConfirmListener((isConfirm) -> {
            if (isConfirm) {
                Intent intent = new Intent(activity, ArrearsPayListActivity.class);
                intent.putExtra("plateNoList", (ArrayList<String>) plateNoList);
                intent.putExtra("plateColorList", (ArrayList<Integer>) plateColorList);
                activity.startActivity(intent);
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.delete_bag_vehicle_success, true);
    }

    @Override
    public AdminVehiclePresenter createPresenter() {
        return new AdminVehiclePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bagId stays null and parkId stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bagId = arguments.getString("bag_id");
            parkId = arguments.getLong("park_id");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and other request codes leave selectedPlates unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100) {
            selectedPlates = (ArrayList<PlateInfo>) data.getSerializableExtra("plate_infos");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_bag_vehicle, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        mBagVehicleListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBagVehicleListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        // The list area stays hidden until the first showPlateList call.
        mRootLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.admin_bag_vehicle));
    }

    @Override
    public boolean shouldRefresh() {
        // Pending selections are sent to be added; the presenter reloads the list itself after a
        // successful add. Otherwise the bag's plates are simply reloaded.
        if (selectedPlates != null && !selectedPlates.isEmpty()) {
            presenter.addVehicles(selectedPlates);
            selectedPlates = null;
        } else {
            presenter.loadPlates(bagId);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, clearing the view fields and the
        // add row's click listener.
        unbinder.unbind();
    }
}
