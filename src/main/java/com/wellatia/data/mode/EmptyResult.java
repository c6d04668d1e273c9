package com.wellatia.data.mode;

/**
 * Adds no fields or overrides; all behaviour comes from ApiResponse.
 */
public class EmptyResult extends ApiResponse {
    // Handles a response that carries no data of its own.
}
