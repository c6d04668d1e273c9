package com.wellatia.data.mode;

/**
 * 举报某服务提供者请求的响应实体类
 */
public class ReportServiceResponse extends ApiResponse {
}
