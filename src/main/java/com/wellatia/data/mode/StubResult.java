package com.wellatia.data.mode;

/**
 * Like EmptyResult, it adds no fields or overrides to ApiResponse.
 */
public class StubResult extends ApiResponse {
    // Handles responses with no data of their own.
}
