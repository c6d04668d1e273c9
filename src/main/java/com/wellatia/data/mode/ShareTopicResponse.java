/*
 * Reply type for shareTopic; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class ShareTopicResponse extends ApiResponse {
}
