package com.brivebex.vzt.library.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the library's plain (not lazily loading) fragments.
 */
public abstract class BaseFragment extends Fragment {
}
