/*
 * Hosts the single root fragment and decides who handles back presses. onCreate applies the theme,
 * inflates the root layout, enables edge-to-edge flags on the fragment container and puts a new
 * VWRemoteRootFragment into it, while getDelegate routes the AppCompat delegate through Phrase.
 * Each back press goes to the registered OnBackPressedListener objects before the default
 * handling.
 */
package com.vw.remote

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.phrase.android.sdk.Phrase
import com.vw.remote.navigation.OnBackPressedListener
import com.vw.remote.util.VWAppForegroundUtil

import de.ixmevex.logger.L

import dev.chrisbanes.insetter.setEdgeToEdgeSystemUiFlags

class MainActivity : AppCompatActivity() {

    private val onBackPressedListeners: MutableList<OnBackPressedListener> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_VW)
        // Passing null instead of savedInstanceState means the fragment manager restores nothing,
        // so a fresh root fragment is added on every creation, including after recreation.
        super.onCreate(null)
        setContentView(R.layout.activity_root)

        findViewById<View>(R.id.activity_root_layout_fragment_container)?.let { rootView ->
            rootView.setEdgeToEdgeSystemUiFlags(true)
        }

        showRootFragment()
    }

    override fun getDelegate(): AppCompatDelegate {
        return Phrase.getDelegate(this, super.getDelegate())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        var backPressHandled = false
        // Listeners are asked newest first, and the first one returning true stops the loop.
        for (onBackPressedListener in onBackPressedListeners) {
            if (onBackPressedListener.onHandleBackPress()) {
                backPressHandled = true
                break
            }
        }

        if (!backPressHandled) {
            super.onBackPressed()
        }
    }

    fun addOnBackPressedListener(listener: OnBackPressedListener) {
        if (!onBackPressedListeners.contains(listener)) {
            // Inserting at the front gives the latest registrant first chance. A listener already
            // present is ignored and keeps its position.
            onBackPressedListeners.add(0, listener)
        }
    }

    fun removeOnBackPressedListener(listener: OnBackPressedListener) {
        onBackPressedListeners.remove(listener)
    }

    private fun showRootFragment() {
        val rootFragment = VWRemoteRootFragment.newInstance()
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .replace(R.id.activity_root_layout_fragment_container, rootFragment, rootFragment.fragmentTag)

        // commit() throws once state has been saved, so in the background the transaction falls
        // back to commitAllowingStateLoss.
        if (VWAppForegroundUtil.isAppInForeground) {
            fragmentTransaction.commit()
        }
        else {
            L.w { "showRootFragment(): The root fragment was supposed to be shown while the app was in background (the fragment state is lost). This should not happen!" }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
