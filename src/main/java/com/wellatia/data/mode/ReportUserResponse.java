package com.wellatia.data.mode;

/**
 * 举报某用户请求的响应实体类
 *
 */
public class ReportUserResponse extends ApiResponse {
}
