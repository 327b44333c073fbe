/*
 * Hides the soft keyboard using the root view's window token, so the fragment's view must already
 * exist.
 */
package net.dravator.temp.fragment;

import net.dravator.temp.common.KeyboardManager;

public class SayingFragment extends BaseFragment {
	public void hideKeyBord() {
		KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), getView().getWindowToken());
	}
}
