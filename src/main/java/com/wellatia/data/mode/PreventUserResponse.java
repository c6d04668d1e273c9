package com.wellatia.data.mode;

/**
 * 拉黑某用户请求的响应实体类
 *
 */
public class PreventUserResponse extends ApiResponse{
}
