/*
 * Base fragment that drives a view model through the fragment lifecycle, keeps annotated fields
 * across recreation and forwards navigation requests to a listener. Each instance has a UUID.
 * onSaveInstanceState saves that UUID in the state bundle and hands the fields marked @Retain to a
 * process-wide holder under it. onCreate reads the UUID back and restores those fields first.
 * viewModel must be non-null by onCreate, because every lifecycle callback calls it without a null
 * check.
 */
package de.ixmevex.quartettappkit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain;
import de.ixmevex.quartettappkit.fragment.lifecycle.RetainingBundle;
import de.ixmevex.quartettappkit.fragment.lifecycle.RetainingInstanceHolder;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

public abstract class ViewModelFragment<T extends ViewModel> extends Fragment {
    private static final String FRAGMENT_UUID_KEY = "KEY_FRAGMENT_UUID";

    private static final L.ModuleName moduleName =
            new L.ModuleName("QuartettAppKit");

    /**
     * Made fresh on first creation and restored from the saved state afterwards; it is the key
     * under which the retained fields are stored.
     */
    private String fragmentUuid;

    public T viewModel;

    private ShowFragmentListener showFragmentListener;

    private void restoreFragmentUuid(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fragmentUuid = savedInstanceState.getString(FRAGMENT_UUID_KEY, null);
            // A saved bundle without the key means a subclass bypassed super.onSaveInstanceState,
            // so the retained fields cannot be found; throwing here exposes that at once.
            if (fragmentUuid == null) {
                throw new RuntimeException("Could not get UUID out of the SavedInstanceState " +
                        "Bundle. Did you override onSaveInstanceState without calling super?");
            }
        } else {
            fragmentUuid = UUID.randomUUID().toString();
        }
    }

    private void retainFields() {
        final RetainingBundle bundle = new RetainingBundle();
        // getDeclaredFields covers only the fields declared directly on the runtime subclass, so
        // @Retain fields declared on intermediate superclasses are not retained.
        for (final Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Retain.class)) {
                final String fieldName = field.getName();
                Object fieldValue = null;
                try {
                    // setAccessible lets private fields be read; if reading still fails, the error
                    // is logged and the value stays null, so the field is left out.
                    field.setAccessible(true);
                    fieldValue = field.get(this);
                } catch (IllegalAccessException e) {
                    L.e(moduleName, e, new L.Message() {
                        @Override
                        public String onPrintMessage() {
                            return "retainFields(): Could not retain field " + field.getName();
                        }
                    });
                }
                // Null values are not stored, so after a restore such a field keeps whatever its
                // initializer gave it.
                if (fieldValue != null) {
                    bundle.putObject(fieldName, fieldValue);
                }
            }
        }
        // Stored under this fragment's UUID in a singleton held outside the fragment, so the
        // objects outlive the destroyed instance within the same process.
        RetainingInstanceHolder.getInstance().putBundles(fragmentUuid, bundle);
    }

    private void restoreRetainedFields() {
        // A null result, as on first creation, leaves all fields untouched.
        RetainingBundle retainingBundle = RetainingInstanceHolder.getInstance().popBundle(fragmentUuid);
        if (retainingBundle != null) {
            for (final String fieldName : retainingBundle.getRetainedObjectNames()) {
                try {
                    // Each name is looked up again on the runtime class, so a field renamed
                    // between save and restore raises NoSuchFieldException and is logged and
                    // skipped.
                    Field field = getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    field.set(this, retainingBundle.getObject(fieldName));
                } catch (final NoSuchFieldException | IllegalAccessException e) {
                    L.e(moduleName, e, new L.Message() {
                        @Override
                        public String onPrintMessage() {
                            return "retainFields(): Could not restore retained field " + fieldName;
                        }
                    });
                }
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    protected void showProgressScreen(final String text) {
        // Each navigation helper below does nothing while no listener is set, so calls made before
        // setShowFragmentListener are silently lost.
        if (showFragmentListener != null) {
            showFragmentListener.showProgressScreen(text);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void hideProgressScreen(final boolean success) {
        if (showFragmentListener != null) {
            showFragmentListener.hideProgressScreen(success);
        }
    }

    @SuppressWarnings("unused")
    protected boolean isFragmentShown(final Class<? extends Fragment> clazz) {
        return showFragmentListener != null && showFragmentListener.isFragmentShown(clazz);
    }

    @SuppressWarnings("unused")
    protected void showFragmentWithTransition(final Fragment fragment, final List<View> sharedViews) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithSharedElementTransition(this, fragment, sharedViews);
        }
    }

    @SuppressWarnings("SameParameterValue")
    protected void showFragmentWithoutAddingToBackStack(final Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithoutAddingToBackStack(this, fragment);
        }
    }

    protected void showFragment(final Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment);
        }
    }

    protected void showFragment(final Fragment fragment, final boolean clearBackStack) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment, clearBackStack);
        }
    }

    protected void removeFragment(final Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.removeFragment(fragment);
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void clearBackStack() {
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack();
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void clearBackStack(String fragmentTag) {
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack(fragmentTag);
        }
    }

    public void popBackStack() {
        if (showFragmentListener != null) {
            showFragmentListener.popBackStack();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The UUID is the lookup key, so it is restored first. Retained fields are then set before
        // super.onCreate runs and before viewCreated is called on the view model.
        restoreFragmentUuid(savedInstanceState);
        restoreRetainedFields();
        super.onCreate(savedInstanceState);
        viewModel.viewCreated();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewAttached follows the creation of the view and viewDetached comes just before its
        // destruction, so these two calls on the view model match the lifetime of the view.
        viewModel.viewAttached();
    }

    @Override
    public void onDestroy() {
        // The view model is notified before super runs, the reverse of the create callbacks, which
        // call it after super.
        viewModel.viewDestroyed();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewModel.viewDetached();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The UUID goes into outState before the fields are retained, so onCreate can find them
        // under the same key after recreation.
        outState.putString(FRAGMENT_UUID_KEY, fragmentUuid);
        retainFields();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.viewPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.viewResumed();
    }

    public T getViewModel() {
        return viewModel;
    }

    @SuppressWarnings("unused")
    public void setViewModel(T viewModel) {
        this.viewModel = viewModel;
    }

    @SuppressWarnings("unused")
    public String getFragmentTag() {
        return FragmentTagProvider.getFragmentTag(this);
    }

    public ShowFragmentListener getShowFragmentListener() {
        return showFragmentListener;
    }

    public void setShowFragmentListener(ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    @SuppressWarnings("WeakerAccess")
    protected void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // When the fragment is not added or has no activity, the runnable is dropped with a
        // warning rather than queued, so callers cannot rely on it running.
        if (isAdded() && activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            L.w(moduleName, new L.Message() {
                @Override
                public String onPrintMessage() {
                    return "runOnUiThread(): Not added or activity is null. " +
                            "-> Skipped runnable.";
                }
            });
        }
    }
}
