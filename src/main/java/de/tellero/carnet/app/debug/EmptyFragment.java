package de.tellero.carnet.app.debug;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no layout or behaviour; adding it shows nothing.
 */
public class EmptyFragment extends Fragment {
	// Required empty public constructor
	public EmptyFragment() {
	}
}
