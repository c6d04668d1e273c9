/*
 * Reply type for modifyItem; it adds nothing to ApiResponse.
 */
package com.wellatia.data.mode;

public class ModifyItemResponse extends ApiResponse{
}
