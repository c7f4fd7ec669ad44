/*
 * newInstance packs the text and number into the fragment's arguments, which Android keeps when it
 * recreates the fragment; onCreateView later parses the text to choose the layout.
 */
package avm.androiddukkanfree.clk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** One picker page: the design Config.layoutID[text], where text is the 0-based index. */
public class Saatadapter_detay extends Fragment {
	private static final String KEY_TEXT = "text";
	private static final String KEY_NUMBER = "number";

	public static Saatadapter_detay newInstance(String text, long number) {
		Saatadapter_detay fragment = new Saatadapter_detay();
		Bundle args = new Bundle();
		args.putString(KEY_TEXT, text);
		args.putLong(KEY_NUMBER, number);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The text must be a decimal index within Config.layoutID, for example "41" inflates
		// layoutID[41]; otherwise parsing or indexing throws.
		int index = Integer.parseInt(requireArguments().getString(KEY_TEXT));
		return inflater.inflate(Config.layoutID[index], container, false);
	}
}
