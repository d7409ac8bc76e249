/*
 * A plain ProgressBar subclass, built from layout XML through the two-argument constructor.
 */
package com.branolix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading view of the conversation list; the load tasks show and hide it.
 */
public class ProgressLoading extends ProgressBar {
    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
