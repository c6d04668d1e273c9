/*
 * Receives the results of the category cache's background load and save.
 */
package com.wellatia.lifeservice.nearby;

import java.util.List;

public interface CategoryListener {
	void onLoadComplete(List categories);

	void onSaveComplete();
}
