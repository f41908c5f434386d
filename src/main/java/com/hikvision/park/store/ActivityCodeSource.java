package com.hikvision.park.store;

/**
 * 优惠券数据源
 *
 */

public interface ActivityCodeSource {

}
