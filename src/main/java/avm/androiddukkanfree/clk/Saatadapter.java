/*
 * Pager adapter that makes one detail fragment per entry of Saat's static list, from each entry's
 * text and number. The page count equals the list size.
 */
package avm.androiddukkanfree.clk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class Saatadapter extends FragmentPagerAdapter {
	public Saatadapter(FragmentManager fm) {
		super(fm);
	}

	public Fragment getItem(int position) {
		return Saatadapter_detay.newInstance(
				Saat.resulkonudetay.get(position).get_hadis(),
				Saat.resulkonudetay.get(position).get_hadisno());
	}

	@Override
	public int getCount() {

		return Saat.resulkonudetay.size();
	}

}
