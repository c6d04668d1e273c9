/*
 * Reply type for markMessages; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class MarkMessagesResponse extends ApiResponse {
}
