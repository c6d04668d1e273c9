/*
 * Declares an empty package-private class with no members.
 */
package com.wellatia.community.adapter;

class ReplyPlaceholder {
}
