/*
 * Reads the saved design number from the Settings preferences and inflates the matching layout;
 * with nothing saved the value is "1", giving Config.layoutID[0].
 */
package avm.androiddukkanfree.clk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The main screen's home: the clock design last chosen in a picker ("arma", 1-based). */
public class HomeFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String chosen = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("arma", "1");
		// Saved values are 1-based: "43" inflates layoutID[42]; a non-numeric value throws.
		return inflater.inflate(Config.layoutID[Integer.parseInt(chosen) - 1], container, false);
	}
}
