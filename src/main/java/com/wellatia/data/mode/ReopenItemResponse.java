package com.wellatia.data.mode;

/**
 * 重新发布商品请求
 * 的响应实体类
 */
public class ReopenItemResponse extends ApiResponse {

}
