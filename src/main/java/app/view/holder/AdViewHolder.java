package app.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.thtv.R;

/**
 * A full-width ad row; the adapter puts the ad view into adContainer.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

  public final LinearLayout adContainer;

  public AdViewHolder(View view) {
    super(view);
    adContainer = view.findViewById(R.id.ad_container);
  }
}
