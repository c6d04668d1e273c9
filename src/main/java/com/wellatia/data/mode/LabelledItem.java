/*
 * Contract for any object that can report a text label.
 */
package com.wellatia.data.mode;

public interface LabelledItem {

	public String getLabel();
}
