/*
 * Lists the vehicle paint colors and maps each one to a color resource, a display-name string and
 * a vehicle image. A color is stored as a JSON object holding only its enum ordinal under
 * "ordinal", and instantiator turns such an object back into the constant. Because storage depends
 * on ordinals, the order of the constants is part of the persisted format.
 */
package com.vw.remote.vehicle

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vw.remote.R
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.int
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject

enum class VehicleColor : JSONSerializable {

	/**
	 * Declaration order fixes each ordinal: PURE_WHITE is 0 and MALBEC_RED is 11. Inserting,
	 * removing or reordering constants makes saved ordinals decode to different colors.
	 */
	PURE_WHITE,
	SILICIUM_GREY,
	ANTIMONIAL_SILVER,
	ORYX_WHITE,
	MOONLIGHT,
	AQUAMARINE,
	BLACK,
	SECHURA_BEIGE,
	DEEP_BLACK,
	JUNIPER_GREEN,
	TAMARIND_BROWN,
	MALBEC_RED;

	companion object {

		private const val VEHICLE_COLOR_ORDINAL_SERIALIZATION_KEY = "ordinal"

		/**
		 * Reads the stored ordinal and indexes values(). For example, {"ordinal":4} yields
		 * MOONLIGHT. A value outside 0..11 makes the array access throw
		 * ArrayIndexOutOfBoundsException.
		 */
		val instantiator: JSONInstantiator<VehicleColor> = object : JSONInstantiator<VehicleColor> {
			override fun instantiate(jsonObject: JSONObject): VehicleColor {
				val vehicleColorOrdinal = jsonObject.int(VEHICLE_COLOR_ORDINAL_SERIALIZATION_KEY)
				return VehicleColor.values()[vehicleColorOrdinal]
			}
		}
	}

	/**
	 * Writes only the ordinal, for example BLACK becomes {"ordinal":6}, which instantiator reads
	 * back.
	 */
	override fun serialize(): JSONObject {
		return JSONObject()
				.encode(this.ordinal, VEHICLE_COLOR_ORDINAL_SERIALIZATION_KEY)
	}

	/**
	 * The when is an exhaustive expression over the enum, so a newly added constant will not
	 * compile until it gets a branch here and in the two resource methods below.
	 */
	@ColorRes
	fun colorRes(): Int {
		return when (this) {
			PURE_WHITE -> R.color.vehicleColor_pureWhite
			SILICIUM_GREY -> R.color.vehicleColor_siliciumGrey
			ANTIMONIAL_SILVER -> R.color.vehicleColor_antimonialSilver
			ORYX_WHITE -> R.color.vehicleColor_oryxWhite
			MOONLIGHT -> R.color.vehicleColor_moonlight
			AQUAMARINE -> R.color.vehicleColor_aquamarine
			BLACK -> R.color.vehicleColor_black
			SECHURA_BEIGE -> R.color.vehicleColor_sechuraBeige
			DEEP_BLACK -> R.color.vehicleColor_deepBlack
			JUNIPER_GREEN -> R.color.vehicleColor_junipeGreen
			TAMARIND_BROWN -> R.color.vehicleColor_tamarindBrown
			MALBEC_RED -> R.color.vehicleColor_malbecRed
		}
	}

	/**
	 * Returns a string resource id rather than text, so the caller resolves it in the current
	 * locale.
	 */
	@StringRes
	fun userFacingName(): Int {
		return when (this) {
			PURE_WHITE -> R.string.vehicle_color_pure_white
			SILICIUM_GREY -> R.string.vehicle_color_silicium_grey
			ANTIMONIAL_SILVER -> R.string.vehicle_color_antimonial_silver
			ORYX_WHITE -> R.string.vehicle_color_oryx_white
			MOONLIGHT -> R.string.vehicle_color_moonlight
			AQUAMARINE -> R.string.vehicle_color_aquamarine
			BLACK -> R.string.vehicle_color_black
			SECHURA_BEIGE -> R.string.vehicle_color_sechura_beige
			DEEP_BLACK -> R.string.vehicle_color_deep_black
			JUNIPER_GREEN -> R.string.vehicle_color_juniper_green
			TAMARIND_BROWN -> R.string.vehicle_color_tamarind_brown
			MALBEC_RED -> R.string.vehicle_color_malbec_red
		}
	}

	/**
	 * Image resource per color, used where the vehicle is drawn in its paint.
	 */
	@DrawableRes
	fun drawableRes(): Int {
		return when (this) {
			PURE_WHITE -> R.drawable.img_vehicle_pure_white
			SILICIUM_GREY -> R.drawable.img_vehicle_silicium_grey
			ANTIMONIAL_SILVER -> R.drawable.img_vehicle_antimonial_silver
			ORYX_WHITE -> R.drawable.img_vehicle_oryx_white
			MOONLIGHT -> R.drawable.img_vehicle_moonlight_blue
			AQUAMARINE -> R.drawable.img_vehicle_aquamarine
			BLACK -> R.drawable.img_vehicle_black
			SECHURA_BEIGE -> R.drawable.img_vehicle_sechura_beige
			DEEP_BLACK -> R.drawable.img_vehicle_deep_black
			JUNIPER_GREEN -> R.drawable.img_vehicle_juniper_green
			TAMARIND_BROWN -> R.drawable.img_vehicle_tamarind_brown
			MALBEC_RED -> R.drawable.img_vehicle_malbec_red
		}
	}
}
