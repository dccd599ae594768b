/*
 * Looks up addresses with the platform Geocoder and measures distance and bearing between
 * coordinates. The listener-based methods run a blocking Geocoder query on an AsyncTask background
 * thread and hand the result to a callback on the main thread. The instance methods getAddress and
 * isNetworkConnected read the context field, so it must hold a Context before they run; the static
 * helpers need no instance.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.legacy.log.LoggingManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoHelper {

	/**
	 * Shared by the reverse lookup (resources, locale, Geocoder) and the connectivity check; it is
	 * read but never assigned in this class.
	 */
	Context context;

	public interface OnGeocodingAddressFinishedListener{
		public void onGeocodingFinished(Address address);
	}

	public interface OnGeocodingFinishedListener{
		public void onGeocodingFinished(String value);
	}

	public static interface OnAddressStringResolvedListener {
		public void onAddressResolved(List<Address> resolvedAddresses);
	}

	private Context getContext() {
		return context;
	}

	/**
	 * Runs the blocking overload below in the background and passes its result to listen on the
	 * main thread; that result is never null, and listen must be non-null.
	 */
	public void getAddress(LatLng latLng, final OnGeocodingAddressFinishedListener listen){
		new AsyncTask<LatLng, Void, Address>() {
			@Override
			protected Address doInBackground(LatLng... params) {
				return getAddress(params[0]);
			}

			@Override
			protected void onPostExecute(Address result) {
				listen.onGeocodingFinished(result);
			}
		}.execute(latLng);
	}

	/**
	 * Forward lookup for up to 5 matches in the default locale; an IOException is logged and
	 * yields an empty list, and a null listener just drops the result.
	 */
	public static void findAddressesByName(final Context context, String addressPart, final OnAddressStringResolvedListener listener) {
		new AsyncTask<String, Void, List<Address>>() {

			@Override
			protected List<Address> doInBackground(String... params) {
				List<Address> addresses = new ArrayList<>();
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				try {
					addresses = geocoder.getFromLocationName(params[0], 5);
				} catch (IOException e) {
					L.e(e);
				}
				return addresses;
			}

			@Override
			protected void onPostExecute(List<Address> addresses) {
				if (listener != null) {
					listener.onAddressResolved(addresses);
				}
			}
		}.execute(addressPart);
	}

	/**
	 * The admin area of the address, which the platform returns as null when it is unknown.
	 */
	public static String parseStateOrProvince(Address address) {
		return address.getAdminArea();
	}

	/**
	 * Blocking reverse lookup that never returns null: without a network, on an IOException or
	 * with no match it returns a blank Address in the default locale.
	 */
	public Address getAddress(LatLng latLng){

		Address resultAddress = new Address(Locale.getDefault());

		if(!isNetworkConnected()) return resultAddress;

		Locale locale;
		// From API level N the configuration holds a locale list and its first entry is used;
		// older levels only have the single locale field.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			locale = context.getResources().getConfiguration().getLocales().get(0);
		}
		else{
			//noinspection deprecation
			locale = context.getResources().getConfiguration().locale;
		}
		Geocoder geocoder = new Geocoder(getContext(), locale);
		double latitude = latLng.latitude;
		double longitude = latLng.longitude;

		List<Address> addresses = new ArrayList<Address>();
		try {
			// Asks for at most 2 candidates so the postal-code preference below has something to
			// choose from.
			addresses = geocoder.getFromLocation(latitude, longitude, 2);
		} catch (IOException e) {
			L.e(e);
			LoggingManager.e("GeoHelper", e.getLocalizedMessage());
		}

		// Example: if the first candidate has no postal code and the second has one, the second is
		// returned; if neither has one, the first is returned.
		if(addresses != null && addresses.size() > 0){
			// prefer the first address that has a postal code
			boolean found = false;
			for (Address address : addresses){
				if(address.getPostalCode() != null){
					resultAddress = address;
					found = true;
					break;
				}
			}

			if(!found)
				resultAddress = addresses.get(0);
		}
		return resultAddress;
	}

	/**
	 * Degrees east of true north along the initial great-circle course, as given by
	 * Location.bearingTo.
	 */
	public static float getBearingBetween2Points(LatLng start, LatLng end) {

		Location startPoint = new Location("starting point");
		startPoint.setLatitude(start.latitude);
		startPoint.setLongitude(start.longitude);

		Location endPoint = new Location("ending point");
		endPoint.setLatitude(end.latitude);
		endPoint.setLongitude(end.longitude);
		float bearing = startPoint.bearingTo(endPoint);

		return bearing;
	}

	/**
	 * Ellipsoidal distance from Location.distanceBetween, which writes it into the one-element
	 * array.
	 */
	public static float getDistanceBetween2PointsInMeter(LatLng start, LatLng end) {
		float[] distance = new float[1];
		Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, distance);
		return distance[0];
	}

	/**
	 * Same distance in kilometres, e.g. 2500 m gives 2.5.
	 */
	public static float getDistanceBetween2Points(LatLng start, LatLng end){
		return (getDistanceBetween2PointsInMeter(start, end) / 1000);
	}

	public static float getDistanceBetween2Locations(Location start, Location end){
		return start.distanceTo(end) / 1000;
	}

	/**
	 * True only when an active network exists and is both available and connected.
	 */
	public boolean isNetworkConnected() {

		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return  cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

	}
}
