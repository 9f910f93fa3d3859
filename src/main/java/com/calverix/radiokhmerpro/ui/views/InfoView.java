/*
 * Keeps one full-size inner layout holding a centered spinner and a centered text. showLoading and
 * showMessage choose which child is visible, and hide removes the whole layer.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverix.thtv.R;

/**
 * Overlay over a screen's content: a loading state with a progress spinner, or a message.
 */
public class InfoView extends FrameLayout {

    public FrameLayout layout;
    public ProgressBar progressView;
    public TextView messageView;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new FrameLayout(context);
        progressView = new ProgressBar(context);
        messageView = new TextView(context);
        layout.addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts hidden, so the content shows until a caller asks for a state.
        hide();
    }

    /**
     * true shows the loading state over the content and takes its touches; false hides it.
     */
    public void showLoading(boolean show) {
        if (!show) {
            hide();
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // While clickable, the layer takes the touches, so the content below it can't be used
        // during loading.
        layout.setClickable(true);
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.loadingTransparent));
        progressView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        // The background and clickability stay as an earlier showLoading left them.
        layout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Only the layer is hidden; the next show call sets each child's visibility again.
        layout.setVisibility(View.GONE);
    }
}
