/*
 * Lazily creates one shared instance that builds a BLEAdapter and a KeyStoreAdapter and registers
 * both with the shared GeneratedBLEManager. Callers then reach the adapter through getAdapter and
 * can clear stored key values.
 */
package de.ixmevex.BLEConnection;

import android.content.Context;

import de.ixmevex.arcbleconnection.generated.GeneratedBLEManager;

public class ARCBLEManager
{
	private static ARCBLEManager instance;
	private BLEAdapter           bleAdapter;
	private KeyStoreAdapter      keyStoreAdapter;

	public static ARCBLEManager getInstance(Context context)
	{
		if (instance == null) {
			instance = new ARCBLEManager(context);
		}

		return instance;
	}

	private ARCBLEManager(Context context)
	{
		// The application context is used instead of the caller's, so the long-lived singleton
		// does not hold a short-lived context.
		initialize(context.getApplicationContext());
	}

	private void initialize(Context context)
	{
		initCppApi(context);
	}

	private void initCppApi(Context context)
	{
		bleAdapter = new BLEAdapter(context);
		keyStoreAdapter = new KeyStoreAdapter(context);

		GeneratedBLEManager generatedBLEManager = GeneratedBLEManager.sharedBLEManager();
		generatedBLEManager.registerBLEAdapter(bleAdapter);
		generatedBLEManager.registerKeyStore(keyStoreAdapter);
	}

	public BLEAdapter getAdapter()
	{
		return bleAdapter;
	}

	public void deleteAllKeyStoreValues()
	{
		keyStoreAdapter.deleteAllValues();
	}

}
