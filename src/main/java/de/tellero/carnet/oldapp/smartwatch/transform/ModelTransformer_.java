/*
 * Creates a ModelTransformer and fills its dependencies from the context. Each getInstance_ call
 * builds a new object, looks up the sync manager, unit spec, geo helper and account manager, and
 * stores the context. It then calls init() last, so init() sees all of them set.
 */
package de.tellero.carnet.oldapp.smartwatch.transform;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.utils.GeoHelper_;

public final class ModelTransformer_
    extends ModelTransformer
{

    private Context context_;
    private Object rootFragment_;

    private ModelTransformer_(Context context) {
        context_ = context;
        init_();
    }

    private ModelTransformer_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ModelTransformer_ getInstance_(Context context) {
        return new ModelTransformer_(context);
    }

    public static ModelTransformer_ getInstance_(Context context, Object rootFragment) {
        return new ModelTransformer_(context, rootFragment);
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        geoHelper = GeoHelper_.getInstance_(context_, rootFragment_);
        accountManager = AccountManager_.getInstance_(context_);
        context = context_;
        init();
    }

    /**
     * Points the object at a new context and repeats the whole setup, including init(); the root
     * fragment given at construction is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
