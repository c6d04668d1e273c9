/*
 * Defines a response type that adds no fields or methods to ApiResponse, so it carries only what
 * ApiResponse defines.
 */
package com.wellatia.data.mode;

public class SetAllMsgReadResponse extends ApiResponse {
}
