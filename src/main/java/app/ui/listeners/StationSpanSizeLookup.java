package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverix.radiokhmerpro.ui.home.StationsFragment;

public class StationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  public final StationsFragment fragment;

  public StationSpanSizeLookup(StationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getSpanSize(int position) {
    // View type 0 spans the whole row, every other item takes one column.
    switch (fragment.stationsAdapter.getItemViewType(position)) {
      case 0:
        // 3 must match the grid's span count, or full-width rows stop filling the row.
        return 3;

      default:
        return 1;
    }
  }
}
