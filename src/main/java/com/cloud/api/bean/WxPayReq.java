package com.cloud.api.bean;

public class WxPayReq extends BaseBean {
}
