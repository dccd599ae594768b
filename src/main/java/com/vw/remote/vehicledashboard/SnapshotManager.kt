package com.vw.remote.vehicledashboard

import android.app.Activity
import android.view.animation.Animation
import android.widget.ImageView
import com.vw.remote.R
import com.vw.remote.vehicle.VehicleManager

/**
 * Shows the picture of the selected vehicle (in its colour) on the dashboard.
 */
object SnapshotManager {

    /**
     * Puts the selected vehicle's picture into imageView and starts animation on it; with no
     * vehicle selected the paired-car icon is shown.
     */
    fun loadVehicleSnapshot(activity: Activity, imageView: ImageView, animation: Animation) {
        if (activity.isFinishing) return
        val drawable = VehicleManager.selectedVehicle.get()?.color?.drawableRes()
            ?: R.drawable.car_paired_ic
        imageView.setImageResource(drawable)
        imageView.startAnimation(animation)
    }
}
