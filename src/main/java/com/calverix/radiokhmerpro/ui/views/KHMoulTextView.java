package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that the layouts name; it draws with the default font.
 */
public class KHMoulTextView extends AppCompatTextView {

    public KHMoulTextView(Context context) {
        super(context);
    }

    public KHMoulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
