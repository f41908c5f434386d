/*
 * Polls the bag order's state until it is final or three queries have been made. Each
 * queryOrderState call counts a try and routes the response: state 1 shows success and 3 shows
 * failure. State 2 schedules another query after 3000 ms, or shows the still-handling result once
 * the count reaches 3. Pending polls are removed on detach.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class BagOrderCheckPresenter extends BasePresenter<BagOrderCheckView>
    implements BagOrderCheckPresenterApi {

  private Runnable pollTask;
  private Handler handler;
  private String orderNo;
  /**
   * Counts every query, including the first.
   */
  private int retryCount;

  public BagOrderCheckPresenter() {
    pollTask = new PollOrderStateTask();
    // Bound to the looper of the thread constructing the presenter, which runs the delayed polls.
    handler = new Handler();
  }

  @Override
  protected void onDetach() {
    super.onDetach();
    // Drops queued polls so none query after the view is gone.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void attachView(BagOrderCheckView bagOrderCheckView) {
    super.attachView(bagOrderCheckView);
  }

  public void queryOrderState(String orderNo) {
    retryCount++; //记录重复次数
    this.orderNo = orderNo;
    request(apiClient.getOrderState(orderNo, 2),
        this::dispatchState);
  }

  /**
   * 根据订单状态分发：成功、失败、继续轮询订单
   *
   * @param orderState 订单状态：1成功 2处理中 3失败
   */
  private void dispatchState(OrderState orderState) {
    if (orderState.getOrderState() == 2) {
      pollOrderState(orderState);//正在处理，继续轮询
    } else if (orderState.getOrderState() == 1) {
      getView().showSuccess(orderState);// 成功
    } else if (orderState.getOrderState() == 3) {
      getView().showFailed(orderState);//失败
    }
  }

  private void pollOrderState(OrderState orderState) {
    // Trace: the first query sets retryCount to 1 and state 2 posts a poll; the second sets 2 and
    // posts again; the third sets 3, so another state 2 shows the handling view.
    if (retryCount < 3) {
      handler.postDelayed(pollTask, 3000);
    } else {
      getView().showHandling(orderState);
    }
  }

  private class PollOrderStateTask implements Runnable {
    @Override
    public void run() {
      queryOrderState(orderNo);
    }
  }

}
