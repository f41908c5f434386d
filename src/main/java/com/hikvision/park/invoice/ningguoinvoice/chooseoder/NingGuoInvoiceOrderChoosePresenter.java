/*
 * Holds the order list and selection state for the choose screen, fetches pages from the API
 * client and tells the view what to show. Pages are keyed by the record id of the last held order,
 * with 0 meaning reload from the start. Choosing is kept to one invoice subject at a time:
 * refreshSelection recomputes count and amount, derives the selected subject, enables only that
 * subject's orders and pushes totals to the view. The same list object is given to the adapter, so
 * in-place changes show after notifyOrdersChanged.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

import com.cloud.api.bean.NingGuoInvoiceOrder;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NingGuoInvoiceOrderChoosePresenter extends BasePresenter<NingGuoInvoiceOrderChooseView> implements NingGuoInvoiceOrderChoosePresenterContract {
    // 订单列表
    private List<NingGuoInvoiceOrder> orders;

    /**
     * Last-page flag from the server; loadMore asks for another page only when it equals 1.
     */
    private Integer hasNextPage = 0;
    // 用来选中订单
    private Long selectedSubjectId = -1L;

    /**
     * Blocks a second request while one runs; cleared on response, on error and in attachView.
     */
    private boolean loading = false;

    public NingGuoInvoiceOrderChoosePresenter() {
    }

    @Override protected void attachView(NingGuoInvoiceOrderChooseView view) {
        super.attachView(view);
        // A newly attached view must be able to start a request even if an earlier one is still
        // flagged.
        loading = false;
    }

    /**
     * loadMore passes the last held order's record id as the cursor; 0 reloads everything.
     */
    public void refresh(Long lastRecordId){
        loadOrders(lastRecordId);
    }

    private void loadOrders(Long lastRecordId) {
        // A call during a request is dropped, not queued, so a scroll made while loading triggers
        // nothing.
        if (loading) {
            return;
        }
        loading = true;
        request(apiClient.getInvoiceOrderList(lastRecordId, 1000),
                response -> {
                    loading = false;
                    // A copy of the response list is handed on, with lastRecordId so
                    // onOrdersLoaded can tell a reload from a next page.
                    onOrdersLoaded(new ArrayList<>(response.getList()), response.getHasNextPage(), lastRecordId);
                }, throwable -> {
                    loading = false;
                    handleError(throwable);
                });
    }

    /**
     * 处理订单列表结果
     * @param list 查询结果
     * @param hasNext 是否有下一页
     * @param lastRecordId 最后一条订单的记录id，为0表示重新请求
     */
    private void onOrdersLoaded(List<NingGuoInvoiceOrder> list, Integer hasNext, Long lastRecordId) {
        hasNextPage = hasNext;
        // orders stays null until the first response, so that response is taken as the whole list
        // whatever its cursor.
        if (orders == null) {
            // 如果是第一页
            orders = new ArrayList<>(list);
            if (!orders.isEmpty()) {
                getView().showOrders(orders);
                refreshSelection();
            } else {
                getView().showEmpty();
            }
        } else {
            // 下拉懒加载，有数据返回，则先检测当前的lastRecordId是否正确
            if (lastRecordId != 0 && !lastRecordId.equals(orders
                .get(orders.size() - 1).getRecordId())) {
                // 下拉加载后，上次lastRecordId不正确
            } else {
                // Reached for a reload or for a page that follows the last held order; a page
                // whose cursor no longer matches the last held order is dropped with no view call.
                if (lastRecordId == 0) {
                    //重新请求的
                    orders.clear();
                }
                // Appending to the list the adapter holds makes new rows visible once
                // refreshSelection notifies the view.
                orders.addAll(list);
                if (!orders.isEmpty()) {
                    // A reload hands the list over again, as it may follow the empty view.
                    if (lastRecordId == 0) {
                        getView().showOrders(orders);
                    }
                    refreshSelection();
                } else {

                    // Only a reload can end here, since an append needs a non-empty list to pass
                    // the cursor check.
                    getView().showEmpty();
                }
            }
        }
    }

    /**
     * 点击某项的时候处理
     *
     *@param position 位置
     */
    public void onOrderClick(int position) {
        // A click for a row beyond the held list is ignored.
        if (position > orders.size() - 1) {
            return;
        }
        NingGuoInvoiceOrder order = orders.get(position);
        // Orders of a subject other than the chosen one are disabled by refreshSelection and only
        // give a toast.
        if (!order.isEnable()) {
            getView().showCannotChooseToast();
            return;
        }
        if (order.isChoose()) {
            order.setChoose(false);
        } else {
            order.setChoose(true);
        }
        refreshSelection();
    }

    /**
     * 设置订单中的选中状态
     */
    private void refreshSelection() {
        // Example: three orders with subjects A, A, B and the first chosen give count 1 and that
        // order's amount, subject A, the third order disabled and the check-all box unticked.
        int chooseCount = 0;
        int totalAmount = 0;
        for (NingGuoInvoiceOrder order : orders) {
            if (order.isChoose()) {
                // The subject of the last chosen order in list order wins; the enable pass below
                // keeps choices within one subject.
                selectedSubjectId = order.getInvoiceSubjectId();
                ++chooseCount;
                totalAmount += order.getInvoiceAmount();
            }
        }
        // With no orders at all, 0 chosen equals size 0 and the box reads as checked.
        boolean isAllChecked = chooseCount == orders.size();
        // -1 marks that no subject is chosen.
        if (chooseCount == 0) {
            this.selectedSubjectId = -1L;
        }
        // With something chosen, only orders of the selected subject stay enabled; with nothing
        // chosen every order is enabled again.
        for (NingGuoInvoiceOrder order : orders) {
            if (chooseCount > 0) {
                if (this.selectedSubjectId.equals(order.getInvoiceSubjectId())) {
                    order.setEnable(true);
                } else {
                    order.setEnable(false);
                }
                continue;
            }
            order.setEnable(true);
        }
        // view中更新设置
        getView().updateSummary(chooseCount, totalAmount, isAllChecked);
        getView().notifyOrdersChanged();
    }

    /**
     * 全选
     *  @param chooseAll  是否选中
     */
    public void selectAll(boolean chooseAll) {
        // Example: subjects A, B, A with nothing chosen: the first order fixes subject A, so the
        // first and third are chosen, the second is skipped and refreshSelection leaves the box
        // unticked.
        if (chooseAll) {
            for (NingGuoInvoiceOrder order : orders) {
                // -1 means nothing is chosen; the first order then fixes the subject.
                if (selectedSubjectId == -1) {
                    selectedSubjectId = order.getInvoiceSubjectId();
                } else if (selectedSubjectId.longValue() != order.getInvoiceSubjectId().longValue()) {
                    continue;
                }
                order.setChoose(true);
            }
        } else {
            for (NingGuoInvoiceOrder order : orders) {
                order.setChoose(false);
            }
        }
        refreshSelection();
    }

    /**
     * 点击开发票
     */
    public void submit() {
        // Walks the chosen orders in list order; bill numbers and type codes are comma-joined in
        // step, so two chosen orders give "b1,b2" and "t1,t2".
        StringBuilder invoiceBillNo = new StringBuilder();
        StringBuilder invoiceName = new StringBuilder();
        // The set drops repeated type texts, so the joined name lists each type once, in the set's
        // iteration order rather than list order.
        Set<String> busiTypeTexts = new HashSet<>();
        StringBuilder busiTypes = new StringBuilder();
        String invoiceSubject = null;
        String rate = null;
        long subjectId = 0;
        int totalAmount = 0;
        for (NingGuoInvoiceOrder order : orders) {
            if (order.isChoose()) {
                if (invoiceBillNo.length() > 0) {
                    invoiceBillNo.append(",");
                    busiTypes.append(",");
                }
                invoiceBillNo.append(order.getBillNo());
                busiTypes.append(order.getBusiType());
                busiTypeTexts.add(order.getBusiTypeText());
                totalAmount += order.getInvoiceAmount();
                // Subject, id and rate come from the last chosen order; refreshSelection keeps all
                // chosen orders on one subject.
                subjectId = order.getInvoiceSubjectId();
                invoiceSubject = order.getInvoiceSubject();
                rate = order.getRate();
            }
        }
        for (String busiTypeText : busiTypeTexts) {
            if (invoiceName.length() > 0) {
                invoiceName.append("、");
            }
            invoiceName.append(busiTypeText);
        }
        getView().openInvoiceView(invoiceBillNo.toString(), invoiceName.toString(), busiTypes.toString(), invoiceSubject, subjectId, totalAmount, rate);

    }

    /**
     * 下拉加载更多
     */
    public void loadMore() {
        if (hasNextPage == 1) {
            // The next page's cursor is the record id of the last held order.
            refresh(orders.get(orders.size() - 1).getRecordId());
        } else {
            if (null != getView()) {
                getView().showNoMore();
            }

        }
    }
}
