package com.wellatia.data.mode;

/**
 * 将交易设为成功的响应体
 *
 */
public class NiceDealResponse extends ApiResponse {
}
