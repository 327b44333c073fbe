/*
 * Fragment on the shared base that hands out its search EditText.
 */
package net.dravator.temp.fragment;

import android.widget.EditText;

public class PublicOpinionFragment extends BaseFragment {
	private EditText etSearch;

	public EditText getEtSearch() {
		return etSearch;
	}
}
