/*
 * Adds static creation to VehicleGarageAdapter. getInstance_ keeps the context, and optionally a
 * root fragment that nothing here reads, then fills demonstrator from Demonstrator_ for that
 * context.
 */
package de.tellero.carnet.oldapp.vehiclegarage;

import android.content.Context;

import de.tellero.carnet.oldapp.demo.Demonstrator_;

public final class VehicleGarageAdapter_
    extends VehicleGarageAdapter
{

    private Context context_;
    private Object rootFragment_;

    private VehicleGarageAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private VehicleGarageAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static VehicleGarageAdapter_ getInstance_(Context context) {
        return new VehicleGarageAdapter_(context);
    }

    public static VehicleGarageAdapter_ getInstance_(Context context, Object rootFragment) {
        return new VehicleGarageAdapter_(context, rootFragment);
    }

    private void init_() {
        demonstrator = Demonstrator_.getInstance_(context_);
    }

    /**
     * Swaps in a new context and fetches demonstrator again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
