package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that the layouts name; it draws with the default font.
 */
public class KHBTextView extends AppCompatTextView {

    public KHBTextView(Context context) {
        super(context);
    }

    public KHBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
