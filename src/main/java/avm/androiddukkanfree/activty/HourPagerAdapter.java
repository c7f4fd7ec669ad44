/*
 * Feeds the picker's ViewPager: the page count is the size of Saat.hours, and each page fragment
 * is built from that entry's text and number.
 */
package avm.androiddukkanfree.activty;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import avm.androiddukkanfree.clk.Saatadapter_detay;

/** One page per entry of Saat.hours. */
public class HourPagerAdapter extends FragmentPagerAdapter {
    public HourPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment parses the entry's text as a layout index, so it must hold a number.
        return Saatadapter_detay.newInstance(Saat.hours.get(position).get_hadis(), Saat.hours.get(position).get_hadisno());
    }

    @Override
    public int getCount() {
        return Saat.hours.size();
    }
}
