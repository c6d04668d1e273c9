/*
 * Lets a host ask a post list to reload fully, or to refresh a single post by id.
 */
package com.wellatia.community;

public interface PostListRefreshable {

    public void refresh();

    public void refreshPostId(String id);
}
