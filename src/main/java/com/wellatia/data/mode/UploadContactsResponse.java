/*
 * Reply type for uploadContacts; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class UploadContactsResponse extends ApiResponse {
}
