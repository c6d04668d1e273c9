/*
 * A two-option gender picker built from an inflated layout holding a male and a female view.
 * genderIndex is the only state. setGender maps the two labels to it and refreshes the views'
 * selected flags. A click sets both the flags and the index directly. getGender maps the index
 * back to a label, or to null while nothing is chosen.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatia.R;

public class GenderRadioGroup extends FrameLayout implements View.OnClickListener {

    private View maleView;
    private View femaleView;

    /**
     * -1 means no choice; updateSelection clears both views for it.
     */
    private final int NONE_VALUE = -1;
    private final int FEMALE_VALUE = 0;
    private final int MALE_VALUE = 1;

    private final String MALE_LABEL = "男";
    private final String FEMALE_LABEL = "女";

    private int genderIndex = NONE_VALUE;

    public GenderRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    public GenderRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderRadioGroup(Context context) {
        super(context);
        initViews(context);
    }

    public void setGender(String gender) {
        // Any other string, null included, leaves the current choice as it was rather than
        // clearing it.
        if (MALE_LABEL.equals(gender)) {
            genderIndex = MALE_VALUE;
        } else if (FEMALE_LABEL.equals(gender)) {
            genderIndex = FEMALE_VALUE;
        }

        updateSelection();
    }

    public String getGender() {
        String gender = null;
        switch (genderIndex) {
        case FEMALE_VALUE:
            gender = FEMALE_LABEL;
            break;

        case MALE_VALUE:
            gender = MALE_LABEL;
            break;
        }
        return gender;
    }

    private void initViews(Context context) {
        // Attaches the inflated views to this FrameLayout so the lookups below find them; both ids
        // must exist there or setOnClickListener throws.
        LayoutInflater.from(context).inflate(R.layout.gender_radio_group, this, true);

        maleView = findViewById(R.id.tv_radio_male);
        maleView.setOnClickListener(this);

        femaleView = findViewById(R.id.tv_radio_female);
        femaleView.setOnClickListener(this);
        
        updateSelection();
    }

    private void updateSelection() {
        if (maleView != null && femaleView != null) {
            switch (genderIndex) {
            case MALE_VALUE:
                maleView.setSelected(true);
                femaleView.setSelected(false);
                break;

            case FEMALE_VALUE:
                maleView.setSelected(false);
                femaleView.setSelected(true);
                break;

            default:
                maleView.setSelected(false);
                femaleView.setSelected(false);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and change nothing.
        switch (v.getId()) {
        case R.id.tv_radio_male:
            maleView.setSelected(true);
            femaleView.setSelected(false);
            genderIndex = MALE_VALUE;
            break;

        case R.id.tv_radio_female:
            maleView.setSelected(false);
            femaleView.setSelected(true);
            genderIndex = FEMALE_VALUE;
            break;
        }
    }
}
