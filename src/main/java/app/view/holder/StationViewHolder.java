/*
 * Holds the three views of one station row, each found by id once when the holder is made, so
 * binding a row reuses them without searching the layout again.
 */
package app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.thtv.R;

/**
 * A station cell: logo, title and the clickable layout around them.
 */
public class StationViewHolder extends RecyclerView.ViewHolder {

  public final ImageView logo;
  public final TextView title;
  public final View itemLayout;

  public StationViewHolder(View view) {
    super(view);
    logo = view.findViewById(R.id.img_logo);
    title = view.findViewById(R.id.txt_title);
    itemLayout = view.findViewById(R.id.layout_item);
  }
}
