/*
 * An empty Fragment subclass with no views or behaviour of its own.
 */
package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

public class NMHomeFragment extends Fragment
{
}
