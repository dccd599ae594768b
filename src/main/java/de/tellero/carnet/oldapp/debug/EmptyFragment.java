/*
 * Fragment with no code of its own, showing the fragment_empty layout through its annotation.
 */
package de.tellero.carnet.oldapp.debug;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_empty)
public class EmptyFragment extends Fragment {
}
