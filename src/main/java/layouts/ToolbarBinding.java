/*
 * Pairs the toolbar's back button with its title text view, so ChannelActivity reaches both
 * through its single toolBars field.
 */
package layouts;

import android.widget.ImageView;

import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;

/**
 * The views of ChannelActivity's toolbar.
 */
public class ToolbarBinding {

    public final ImageView backButton;
    public final KHMoulTextView title;

    public ToolbarBinding(ImageView backButton, KHMoulTextView title) {
        this.backButton = backButton;
        this.title = title;
    }
}
