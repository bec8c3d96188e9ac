/*
 * Sets the Lato Bold font in its only constructor. That is the two-argument form used when a
 * layout inflates the view, so the class is meant for XML.
 */
package com.garnovex.userapp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

/**
 * A TextView in Lato Bold.
 */
public class latobold extends AppCompatTextView {
    public latobold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.lato_bold));
    }
}
