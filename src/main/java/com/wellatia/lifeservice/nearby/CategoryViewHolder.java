/*
 * Holds the views of one row of up to three categories, so a recycled row is rebound without
 * repeated view lookups.
 */
package com.wellatia.lifeservice.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
    View firstCell;
    View secondCell;
    View thirdCell;

    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;

    TextView firstName;
    TextView secondName;
    TextView thirdName;
}
