/*
 * Result callbacks the order-check presenter calls once the order state is known.
 */
package com.hikvision.park.bag.checkorder;

import com.cloud.api.bean.OrderState;

interface BagOrderCheckView {

    void showFailed(OrderState orderState);

    void showSuccess(OrderState orderState);

    void showHandling(OrderState orderState);
}
