package com.wellatia.data.mode;

/**
 * 商品详情响应的实体类
 * 不做特殊处理
 *
 */
public class OmitItemResponse extends ApiResponse {

}
