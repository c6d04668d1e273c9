package com.wellatia.data.mode;

/**
 * requireInsurance请求的响应实体类
 *
 */
public class RequireInsuranceResponse extends ApiResponse {
}
