/*
 * Supplies one page per KeyValue tab to a FragmentPagerAdapter. The count is the list size, each
 * title is the tab's value, and each page is a StationsFragment built from its tab.
 */
package app.ui.stations;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverix.radiokhmerpro.ui.home.StationsFragment;

import app.model.KeyValue;

import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
  public List<KeyValue> tabs;

  @Override
  public CharSequence getPageTitle(int position) {
    // The title is the tab's value. position must be below getCount(), which is the tabs size.
    return tabs.get(position).value;
  }

  public TabsPagerAdapter(FragmentManager fm, int behavior, List<KeyValue> tabs) {
    super(fm, behavior);
    this.tabs = tabs;
  }

  @Override
  public int getCount() {
    return tabs.size();
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls this only when it holds no fragment for the position, and each
    // call makes a new one.
    return StationsFragment.newInstance(tabs.get(position));
  }
}
