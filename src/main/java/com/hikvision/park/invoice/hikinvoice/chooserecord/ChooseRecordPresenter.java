/*
 * Loads pages of orders that can be invoiced, lets the user choose some, and asks for an invoice
 * page for the chosen ones. loadByType picks one of four ChooseRecordRepository queries from
 * invoiceType. Each response goes to onPageLoaded, which builds or extends the shared orders list.
 * toggleOrder and chooseAll change the choose flags, and refreshSummary then recomputes the totals
 * and which orders stay enabled. setInvoiceType has to be called before loading, and loadMore
 * needs at least one loaded order because its cursor is the last order's recordId.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceOrder;
import com.cloud.api.response.ApiResponse;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseRecordPresenter extends BasePresenter<ChooseRecordView> implements IChooseRecordPresenter {
    /** 接口返回的原始数据 */
    private List<InvoiceOrder> orders;
    /**
     * Picks the query in loadByType and is sent with the invoice URL request in submitInvoice.
     */
    private int invoiceType;
    /**
     * Copied from every response; loadMore asks for another page only while this equals 1.
     */
    private Integer hasNextPage = 0;
    /** 选中车场的groupId */
    private String selectedGroupId = "-1";

    /**
     * handle page data of every invoice type.
     *
     * @param response return from server
     * @param key      the last recordId already loaded, 0 to reload the list
     */
    private void onPageLoaded(ApiResponse<? extends InvoiceOrder> response, int key) {
        hasNextPage = response.getHasNextPage();

        // The first page is shown as it comes, without refreshSummary, so its enable flags are the
        // ones the response carried.
        if (orders == null) {
            orders = new ArrayList<>(response.getList());
            if (!orders.isEmpty()) {
                getView().showOrders(orders);
            } else {
                getView().showEmptyView();
            }
        } else {
            // for the page load later
            // ignore the page if its key does not match the last loaded record
            if (key == 0 || key == orders.get(orders.size() - 1).getRecordId()) {
                if (key == 0) {
                    orders.clear();
                }
                orders.addAll(response.getList());
                if (!orders.isEmpty()) {
                    // A reload hands the list over again, as it may follow the empty view.
                    if (key == 0) {
                        getView().showOrders(orders);
                    }
                    // Recomputes the enable flags so appended orders follow the current group
                    // choice.
                    refreshSummary();
                } else {
                    getView().showEmptyView();
                }
            }
        }
    }

    private void loadByStatus(Integer lastRecordId) {
        // The page size is 50. The lambda passes the same cursor on as the key, so onPageLoaded
        // can check it against the last loaded record.
        subscribe(ChooseRecordRepository.getRecordsByStatus(lastRecordId, 50), response -> onPageLoaded(response, lastRecordId));
    }

    private void loadByPageNo(int pageNo) {
        // Here the page number, not a record id, becomes the key that onPageLoaded compares.
        subscribe(ChooseRecordRepository.getRecordsByPageNo(pageNo, 50), response -> onPageLoaded(response, pageNo));
    }

    private void loadByRecordId(Integer relateId) {
        subscribe(ChooseRecordRepository.getRecordsByRecordId(relateId, 50), response -> onPageLoaded(response, relateId));
    }

    private void loadByGroup(Integer lastRecordId) {
        subscribe(ChooseRecordRepository.getRecordsByGroup(lastRecordId, 50), response -> onPageLoaded(response, lastRecordId));
    }

    /**
     * Two passes over orders. The first counts the chosen orders, sums their amounts truncated
     * with intValue, and remembers the group id of the last chosen one. The second disables every
     * order of another group while anything is chosen. For example, if orders in group "A" with
     * amounts 300 and 500 are chosen, the count is 2, the amount is 800, and all orders outside
     * "A" are disabled.
     */
    private void refreshSummary() {
        int chooseAmount = 0;
        int choosetimes = 0;
        for (InvoiceOrder item : orders) {
            if (item.isChoose()) {
                selectedGroupId = item.getGroupIdStr();
                choosetimes++;
                chooseAmount += item.getInvoiceAmount().intValue();
            }
        }
        if (choosetimes == 0) {
            selectedGroupId = "-1";
        }

        for (InvoiceOrder item : orders) {
            if (choosetimes > 0 && !TextUtils.equals(selectedGroupId, item.getGroupIdStr())) {
                item.setEnable(false);
            } else {
                item.setEnable(true);
            }
        }
        // The last argument is true when every loaded order is chosen, for example 3 of 3. With an
        // empty list, 0 equals 0, so it is also true.
        getView().updateChooseSummary(choosetimes, chooseAmount, choosetimes == orders.size());
        getView().refreshOrderList();
    }

    /**
     * A position past the end is ignored. An order disabled by another group's choice is not
     * toggled; the view is told instead.
     */
    public void toggleOrder(int pos) {
        if (pos > orders.size() - 1) {
            return;
        }
        InvoiceOrder order = orders.get(pos);
        if (order.isEnable()) {
            if (order.isChoose()) {
                order.setChoose(false);
            } else {
                order.setChoose(true);
            }
            refreshSummary();
        } else {
            getView().showOrderDisabled();
        }
    }

    public void loadByType(Integer pageNo) {
        // The argument serves both as the request cursor and as the key onPageLoaded checks. An
        // invoiceType that matches no case loads nothing.
        switch (invoiceType) {
            case 6:
                loadByPageNo(pageNo.intValue());
                break;
            case 4:
                loadByRecordId(pageNo);
                break;
            case 5:
                loadByGroup(pageNo);
                break;
            case 2:
                loadByStatus(pageNo);
                break;
        }

    }

    /**
     * All orders must share the first order's group id. Otherwise the view shows that they can't
     * all be chosen, and no flag changes.
     */
    public void chooseAll(boolean checkAll) {
        boolean canchooseAll = true;
        String pre = null;
        for (InvoiceOrder order : orders) {
            if (pre == null) {
                pre = order.getGroupIdStr();
                continue;
            }
            if (!TextUtils.equals(pre, order.getGroupIdStr())) {
                canchooseAll = false;
                break;
            }
        }
        if (!canchooseAll) {
            getView().showCannotChooseAll();
            return;
        }
        for (InvoiceOrder order : orders) {
            order.setChoose(checkAll);
        }
        refreshSummary();
    }

    public void setInvoiceType(int invoceType) {
        this.invoiceType = invoceType;
    }

    /**
     * Joins the recordNo of each chosen order with commas, for example "R1,R2". The merchant and
     * group ids come from the last chosen order. If nothing is chosen, no request is made;
     * otherwise the returned invoice URL is opened.
     */
    public void submitInvoice() {
        StringBuilder sbRecordId = new StringBuilder();
        String merchantId = null;
        String groupId = null;
        for (InvoiceOrder order : orders) {
            if (order.isChoose()) {
                if (sbRecordId.length() > 0) {
                    sbRecordId.append(",");
                }
                sbRecordId.append(order.getRecordNo());
                merchantId = order.getMerchantId();
                groupId = order.getGroupIdStr();
            }
        }
        if (sbRecordId.length() == 0) {
            return;
        }

        subscribe(ChooseRecordRepository.getInvoiceUrl(sbRecordId.toString(), invoiceType, merchantId, groupId), url -> getView().openInvoicePage(url.getInvoiceURL()));
    }

    public void loadMore() {
        if (hasNextPage == 1) {
            loadByType(orders.get(orders.size() - 1).getRecordId());
        } else {
            if (getView() != null) {
                getView().showNoMoreData();
            }
        }
    }

}
