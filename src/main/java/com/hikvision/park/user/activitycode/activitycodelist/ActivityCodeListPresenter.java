/*
 * Loads activity codes one page at a time and keeps them in one list that it hands to the
 * fragment. loadActivityCodes records the requested type and starts the request. For a first page,
 * the answer replaces the list and shows it with the tab's adapter; for a later page, it is
 * appended and the view is refreshed. loadMore uses the id of the last item as the cursor for the
 * next page. It needs at least one page loaded first, since it reads hasNextPage and the last
 * item.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

import com.cloud.api.bean.ActivityCodeInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ActivityCodeListPresenter extends BasePresenter<ActivityCodeListFragment>
        implements ActivityCodeListPresenterContract {

    /**
     * The fragment's adapters get this same list object, so items appended here show up once
     * refreshList runs.
     */
    private List<ActivityCodeInfo> activityCodes = new ArrayList<>();

    /**
     * A value of 1 means the server has another page; it is set from each accepted answer.
     */
    private Integer hasNextPage;

    /**
     * Type of the latest request: 1 unused, 2 used, 3 expired.
     */
    private Integer tabType;

    private void showListByType() {
        // Picks the show method for the current type; any other type shows nothing.
        switch (tabType) {
            case 1:
                getView().showUnusedList(activityCodes);
                break;
            case 2:
                getView().showUsedList(activityCodes);
                break;
            case 3:
                getView().showExpiredList(activityCodes);
                break;
        }
    }

    public void loadActivityCodes(Long lastId, Integer type) {
        // Recorded before the request, so an answer for an older type can be recognised when it
        // arrives.
        tabType = type;
        // Requests up to 20 codes after lastId for the given type.
        request(apiClient.getActivityCodeList(
                lastId,
                20,
                tabType),
                page -> {
                    // An answer for a tab the user has left is dropped.
                    if (!type.equals(tabType)) {
                        return;
                    }
                    // Example: a type 1 load still running when the user picks type 2 arrives
                    // while tabType is 2, so it is dropped; two loads of the same type are both
                    // applied.
                    hasNextPage = page.getHasNextPage();
                    // A lastId of 0 marks a first page: the list is replaced and a new adapter is
                    // built. Any other id appends a later page to the list already shown.
                    if (lastId == 0) {
                        activityCodes.clear();
                        activityCodes.addAll(page.getList());
                        showListByType();
                    } else {
                        activityCodes.addAll(page.getList());
                        getView().refreshList();
                    }
                });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Example: after a first page of 20 whose last id is 57, a hasNextPage of 1 requests the
        // codes after 57 for the same type.
        if (hasNextPage == 1) {
            loadActivityCodes(activityCodes.get(activityCodes.size() - 1).getActivityId(), tabType);
        } else {
            // 没有更多了
            getView().showNoMore();
        }
    }
}
