/*
 * Holds the fixed lists of parking and pullout hint string resource ids. It forwards the user's
 * "accepted forever" choice for either screen to PersistenceUtil.
 */
package com.vw.remote.predrive

import com.vw.remote.R
import com.vw.remote.util.PersistenceUtil
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class VWParkingPulloutHintViewModel: DefaultViewModel() {
    /**
     * Seven ids in display order; the hint adapter shows them by position.
     */
    val parkingHints: List<Int> = listOf(
        R.string.parking_hint_point_1,
        R.string.parking_hint_point_2,
        R.string.parking_hint_point_3,
        R.string.parking_hint_point_4,
        R.string.parking_hint_point_5,
        R.string.parking_hint_point_6,
        R.string.parking_hint_point_7
    )

    /**
     * Seven ids in display order, used by the pullout screen the same way.
     */
    val pulloutHints: List<Int> = listOf(
        R.string.pullout_hint_point_1,
        R.string.pullout_hint_point_2,
        R.string.pullout_hint_point_3,
        R.string.pullout_hint_point_4,
        R.string.pullout_hint_point_5,
        R.string.pullout_hint_point_6,
        R.string.pullout_hint_point_7
    )

    /**
     * Store the User-choice to be never shown again
     */
    fun persistParkingHintChoice(parkingHintAcceptedForever: Boolean) {
        // Stores the flag exactly as given; the parking fragment passes the checkbox state, so an
        // unchecked box stores false.
        PersistenceUtil.storeParkingHintAcceptedForever(parkingHintAcceptedForever)
    }

    /**
     * Store the User-choice to be never shown again
     */
    fun persistPulloutHintChoice(parkingHintAcceptedForever: Boolean) {
        // Same as the parking method, but the flag goes to the pullout store.
        PersistenceUtil.storePulloutHintAcceptedForever(parkingHintAcceptedForever)
    }
}
