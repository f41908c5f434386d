/*
 * Shows the parking groups and plates the user can buy a bag for, and passes taps to
 * BagableParkingListPresenter. A refresh asks the presenter to load. The first result arrives in
 * showParkingGroups, which builds the adapter around the presenter's own list. Later loads only
 * call refreshList, because that list is refilled in place. A tap makes the presenter check the
 * vehicle, and it answers with either openBagOrderCreate or showArrearsConfirm. The confirm button
 * of showArrearsConfirm starts ArrearsPayListActivity for that one plate.
 */
package com.hikvision.park.bag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.bag.arrears.ArrearsPayListActivity;
import com.hikvision.park.bag.create.BagOrderCreateActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateNoFormatter;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class BagableParkingListFragment extends BaseMvpFragment<BagableParkingListPresenter> implements BagableParkingListView {

    /**
     * Set in onCreateView; showParkingGroups and refreshList use it, so they must not run before
     * the view exists.
     */
    private RecyclerView recyclerView;

    @Override
    public BagableParkingListPresenter createPresenter() {
        return new BagableParkingListPresenter();
    }

    /**
     * Starts an asynchronous load whose result comes back through showParkingGroups or
     * refreshList; true is returned to the base fragment.
     */
    @Override
    public boolean shouldRefresh() {
        presenter.loadParkingGroups();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bagable_parking_group_list, container, false);
        recyclerView = view.findViewById(R.id.bagable_parking_group_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.do_bag));
    }

    @Override
    public void showParkingGroups(List<BagableParkingGroup> groups) {
        // Each row shows the group name and the plate number, formatted by PlateNoFormatter,
        // inside the bagable_plate_no_s string.
        MultiItemTypeAdapter adapter = new CommonAdapter<BagableParkingGroup>(getActivity(),
                R.layout.bagable_parking_group_list_item_layout, groups) {
            @Override
            protected void convert(ViewHolder holder, BagableParkingGroup group, int position) {
                holder.setText(R.id.parking_group_name_tv, group.getParkingGroupName());
                holder.setText(R.id.bagable_plate_no_tv, getResources().getString(R.string.bagable_plate_no_s,
                        PlateNoFormatter.format(getResources(), group.getPlateNo())));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The inner adapter's position is used directly as an index into the
                // presenter's list.
                presenter.onGroupClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // EmptyWrapper shows the empty_view_for_bagable_parking_list layout when the group list is
        // empty, so the RecyclerView holds the wrapper, not the CommonAdapter.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bagable_parking_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void refreshList() {
        // The adapter is the EmptyWrapper set in showParkingGroups; notifying it redraws from the
        // list the presenter just refilled. Before the first showParkingGroups there is no
        // adapter, and nothing happens.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void openBagOrderCreate(BagableParkingGroup group, String bagId) {
        group.setParkingGroupId(group.getParkingGroupId());
        group.setParkingGroupName(group.getParkingGroupName());
        group.setProfitParkId(group.getProfitParkId());
        group.setPlateNo(group.getPlateNo());
        group.setPlateColor(group.getPlateColor());
        // BagOrderCreateActivity gets the group under parking_group and the bag id from the
        // condition check under bag_id.
        Intent intent = new Intent(requireContext(), BagOrderCreateActivity.class);
        intent.putExtra("parking_group", group);
        intent.putExtra("bag_id", bagId);
        startActivity(intent);
    }

    @Override
    public void showArrearsConfirm(String explain, String plateNo, int plateColor) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(explain);
        confirmDialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel), getString(R.string.arrears_pay));
        // Cancel leaves the user on the list; only confirm continues to the arrears payment
        // screen.
        confirmDialog.setOnConfirmListener(ok -> {
            if (!ok) {
                return;
            }
            Intent intent = new Intent(activity, ArrearsPayListActivity.class);
            // Single-element lists for the one tapped vehicle, under the plateNoList and
            // plateColorList keys that ArrearsPayListFragment reads back with getSerializable in
            // onCreate.
            ArrayList<String> plateNoList = new ArrayList<>();
            plateNoList.add(plateNo);
            ArrayList<Integer> plateColorList = new ArrayList<>();
            plateColorList.add(plateColor);
            intent.putExtra("plateNoList", plateNoList);
            intent.putExtra("plateColorList", plateColorList);
            activity.startActivity(intent);
        });
        // Shown through the child fragment manager, so the dialog is tied to this fragment; no tag
        // is given.
        confirmDialog.show(getChildFragmentManager(), null);
    }
}
