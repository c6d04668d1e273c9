/*
 * Reply type for worthPrice; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class WorthPriceResponse extends ApiResponse {
}
