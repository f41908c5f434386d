/*
 * Loads parking records one month at a time in pages of PAGE_SIZE. It keeps one records list that
 * the fragment's adapter shares. A start of 0 replaces the list, and any other start appends the
 * next page using the last record's id as the cursor. hasNextPage from the latest response decides
 * whether loadMore fetches or reports that there is nothing more.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParkingPayRecordListPresenter extends BasePresenter<ParkingPayRecordListView>
        implements ParkingPayRecordContract {

    private static final Integer PAGE_SIZE = 20;
    private List<ParkRecordInfo> records = new ArrayList<>();
    private Date selectedDate;
    /**
     * Copied from the latest response; loadMore fetches another page only when this is 1.
     */
    private Integer hasNextPage = 0;

    /**
     * 格式化处理日期
     */
    public String formatMonth(Date date) {
        // Compares the given date with now. The same year and month give the "current month"
        // string. The same year with another month gives the month number plus the month string,
        // such as 3 for March. Another year gives the year, the year string, the month and the
        // month string.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        String formatMonth;
        // The same Calendar is reused after the current year and month have been read from it.
        now.setTime(date);
        int selectedYear = now.get(Calendar.YEAR);
        int selectedMonth = now.get(Calendar.MONTH) + 1;
        if (selectedYear == year) {
            if (selectedMonth == month) {
                formatMonth = getContext().getString(R.string.current_month);
            } else {
                formatMonth = selectedMonth + getContext().getString(R.string.month);
            }
        } else {
            formatMonth = selectedYear + getContext().getString(R.string.year) + selectedMonth
                    + getContext().getString(R.string.month);
        }
        return formatMonth;
    }

    /**
     * 获取择定日期的停车记录
     */
    public void loadRecords(Integer start, Date date) {
        // A null date loads the current month and leaves selectedDate unchanged.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            selectedDate = date;
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // start is 0 for a fresh month, or the last loaded record's id when paging.
        request(apiClient.getParkRecordsByMonth(start, PAGE_SIZE, year, month),
                response -> {
                    hasNextPage = response.getHasNextPage();
                    List<ParkRecordInfo> list = response.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // While records is empty, each start-0 response calls showRecords and rebuilds
                    // the adapter. Once records has data, start 0 clears it and falls through to
                    // append and refresh.
                    if (start == 0) {
                        if (records.size() == 0) {
                            // 首次加载从这里调用
                            records.addAll(list);
                            getView().showRecords(records);
                            return;
                        } else {
                            // 重新查询数据
                            records.clear();
                        }
                    }
                    records.addAll(list);
                    getView().refreshList();
                }
        );
    }

    /** 上拉加载 */
    public void loadMore() {
        if (hasNextPage == 1) {
            // Uses the last loaded record's id as the cursor and keeps the selected month.
            ParkRecordInfo lastRecord = records.get(records.size() - 1);
            loadRecords(lastRecord.getRecordId(), selectedDate);
        } else {
            getView().showNoMore();
        }
    }
}
