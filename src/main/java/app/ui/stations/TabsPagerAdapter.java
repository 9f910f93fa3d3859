package app.ui.stations;

import androidx.fragment.app.FragmentManager;

import d.q.c.a0;

import app.model.KeyValue;

import java.util.List;

public class TabsPagerAdapter extends a0 {
  public List<KeyValue> tabs;

  @Override
  public CharSequence d(int position) {
    // The title is the tab's value. position must be below c(), which is the tabs size.
    return tabs.get(position).value;
  }

  public TabsPagerAdapter(FragmentManager fm, int behavior, List<KeyValue> tabs) {
    super(fm, behavior);
    this.tabs = tabs;
  }

  @Override
  public int c() {
    return tabs.size();
  }
}
