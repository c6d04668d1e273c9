/*
 * The topic title bar reused unchanged for the category screen.
 */
package com.wellatia.category;

public class CategoryTitleFragment extends TopicTitleFragment{
}
