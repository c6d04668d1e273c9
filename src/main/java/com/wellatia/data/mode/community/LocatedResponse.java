/*
 * Adds nothing to PostListResp, giving located requests their own response type.
 */
package com.wellatia.data.mode.community;

public class LocatedResponse extends PostListResp
{
}
