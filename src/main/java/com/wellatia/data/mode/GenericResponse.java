/*
 * Reply type with no payload of its own; only the succeeded flag and message apply.
 */
package com.wellatia.data.mode;

public class GenericResponse extends ApiResponse {
}
