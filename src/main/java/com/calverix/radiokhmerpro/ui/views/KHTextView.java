package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that the layouts name; it draws with the default font.
 */
public class KHTextView extends AppCompatTextView {

    public KHTextView(Context context) {
        super(context);
    }

    public KHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
