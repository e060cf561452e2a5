/*
 * A screen of back type 8 that holds server settings. fromLogin and isGuestScreen read argument
 * flags and are false when those are absent; returnToSettings clears fromLogin when arguments
 * exist.
 */
package app.ui

import app.neelvedpathak.android.network.models.AppSettings

class SettingsFragment : BackHandledFragment(8) {

    var settings: AppSettings? = null

    val fromLogin: Boolean
        get() = arguments?.getBoolean(FROM_LOGIN) == true

    fun returnToSettings() = arguments?.putBoolean(FROM_LOGIN, false)

    fun isGuestScreen() = arguments?.getBoolean(GUEST_SCREEN) == true

    companion object {
        const val FROM_LOGIN = "fromLogin"
        const val GUEST_SCREEN = "guestScreen"
    }
}
