/*
 * Creates VehicleGarageAdapter instances with their Demonstrator taken from a context. Each
 * getInstance_ call returns a new adapter, and rebind swaps the context and fetches the
 * Demonstrator again.
 */
package de.tellero.carnet.app.vehiclegarage;

import android.content.Context;

import de.tellero.carnet.app.demo.Demonstrator_;

public final class VehicleGarageAdapter_
        extends VehicleGarageAdapter {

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

    /**
     * Called from both constructors and from rebind, so demonstrator is set before getView can use
     * it.
     */
    private void init_() {
        demonstrator = Demonstrator_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
