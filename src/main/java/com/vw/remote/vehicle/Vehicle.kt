/*
 * Holds one vehicle as a data-binding model whose vin, name, bluetoothName and color setters each
 * notify bound views through their generated BR id. The device identifier is fixed at
 * construction, and each of the three constructors sets it. A vehicle can be built from a
 * GeneratedDDA, from a bare identifier with every other property left null, or from a JSONObject
 * produced by serialize(). The same five keys are used for reading and writing, so the data
 * round-trips. The pairing flag is never serialized, so a reloaded vehicle starts with it false.
 */
package com.vw.remote.vehicle

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import com.vw.remote.BR
import de.ixmevex.ddamanagement.generated.GeneratedDDA
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.encodeNonNull
import de.ixmevex.utility.extensions.getOrNull
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.extensions.stringOrNull
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject

class Vehicle : BaseObservable, JSONSerializable {

	companion object {
		private const val VIN_SERIALIZATION_KEY = "vin"
		private const val BLUETOOTH_NAME_SERIALIZATION_KEY = "bluetoothName"
		private const val VEHICLE_COLOR_SERIALIZATION_KEY = "vehicleColor"
		private const val DEVICE_IDENTIFIER_SERIALIZATION_KEY = "deviceIdentifier"
		private const val VEHICLE_NAME_SERIALIZATION_KEY = "vehicleName"
	}

	/**
	 * Bindable getter paired with notifyPropertyChanged in the setter; constructor assignments
	 * also pass through these setters and fire notifications.
	 */
	@get:Bindable
	var vin: String? = null
		set(value) {
			field = value
			notifyPropertyChanged(BR.vin)
		}

	@get:Bindable
	var name: String? = null
		set(value) {
			field = value
			notifyPropertyChanged(BR.name)
		}

	@get:Bindable
	var bluetoothName: String? = null
		set(value) {
			field = value
			notifyPropertyChanged(BR.bluetoothName)
		}

	@get:Bindable
	var color: VehicleColor? = null
		set(value) {
			field = value
			notifyPropertyChanged(BR.color)
		}

	val deviceIdentifier: String

	private val pairing = ObservableBoolean(false)

	/**
	 * Returns the same ObservableBoolean instance each time, so callers change pairing state by
	 * calling set on it rather than reassigning.
	 */
	val isPairing: ObservableBoolean
		get() = pairing

	/**
	 * Both name and bluetoothName start as the DDA's userFriendlyName; color has no source here
	 * and defaults to PURE_WHITE.
	 */
	constructor(generatedDDA: GeneratedDDA) : super() {
		deviceIdentifier = generatedDDA.deviceIdentifier()
		name = generatedDDA.userFriendlyName()
		bluetoothName = generatedDDA.userFriendlyName()
		vin = generatedDDA.vin()
		color = VehicleColor.PURE_WHITE
	}

	constructor(deviceIdentifier: String) : super() {
		this.deviceIdentifier = deviceIdentifier
	}

	/**
	 * Only the device identifier is read with string rather than stringOrNull, matching its
	 * non-null type; color is rebuilt through VehicleColor.instantiator.
	 */
	constructor(serializedVehicleData: JSONObject) : super() {
		deviceIdentifier = serializedVehicleData.string(DEVICE_IDENTIFIER_SERIALIZATION_KEY)
		vin = serializedVehicleData.stringOrNull(VIN_SERIALIZATION_KEY)
		name = serializedVehicleData.stringOrNull(VEHICLE_NAME_SERIALIZATION_KEY)
		bluetoothName = serializedVehicleData.stringOrNull(BLUETOOTH_NAME_SERIALIZATION_KEY)
		color = serializedVehicleData.getOrNull(VehicleColor.instantiator, VEHICLE_COLOR_SERIALIZATION_KEY)
	}

	/**
	 * Uses encodeNonNull only for the identifier; the nullable properties go through encode.
	 */
	override fun serialize(): JSONObject {
		return JSONObject()
				.encodeNonNull(deviceIdentifier, DEVICE_IDENTIFIER_SERIALIZATION_KEY)
				.encode(vin, VIN_SERIALIZATION_KEY)
				.encode(name, VEHICLE_NAME_SERIALIZATION_KEY)
				.encode(bluetoothName, BLUETOOTH_NAME_SERIALIZATION_KEY)
				.encode(color, VEHICLE_COLOR_SERIALIZATION_KEY)
	}
}
