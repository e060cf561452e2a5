/*
 * Robolectric tests that press back on each kind of screen and check what follows: which fragment
 * is shown, the back stack count, the selected tab and whether the activity is finishing. Each
 * screen is put over the home screen of a lazily started HomeActivity, or of a fresh activity
 * where a test needs its own. The press then goes through the dispatcher and the main looper is
 * idled. assertNavigatedHome checks that a new HomeScreen has replaced the first one.
 */
package app.wiring

import android.os.Bundle
import android.os.Looper.getMainLooper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.neelvedpathak.android.network.models.*
import app.neelvedpathak.android.ui.activities.HomeActivity
import app.ui.*

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Presses back on each screen and checks what its branch of BackPressHandler gives.
@RunWith(RobolectricTestRunner::class)
class BackPressHandlerTest {

    /**
     * Started on first use, within each test's own instance.
     */
    private val home by lazy { start(HomeActivity::class.java) }
    private val firstHome by lazy { shown() }

    private fun <A : FragmentActivity> start(type: Class<A>) = Robolectric.buildActivity(type).setup().get()

    private fun shown() = home.supportFragmentManager.findFragmentById(android.R.id.content)

    // Shows the screen over the current one, opened with the flag key set, then presses back.
    private fun <F : Fragment> backOn(screen: F, key: String? = null, activity: FragmentActivity = home): F {
        // Reading firstHome here records the home screen before it is replaced.
        firstHome
        // The flag is set only when a key is given, so other screens have null arguments and read
        // their flags as false.
        if (key != null) screen.arguments = Bundle().apply { putBoolean(key, true) }
        // addToBackStack leaves an entry that back can pop to return to the home screen.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).addToBackStack(null).commit()
        // Runs the commit now, so the screen's back callback is registered before the press.
        activity.supportFragmentManager.executePendingTransactions()
        back(activity)
        return screen
    }

    private fun back(activity: FragmentActivity = home) {
        // Goes through the dispatcher, as a system back would, then idles so that posted work
        // finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(getMainLooper()).idle()
    }

    // A new home screen stands in place of the first one, on tab 0, over an empty back stack.
    private fun assertNavigatedHome() {
        assertTrue(shown() is HomeScreen)
        // A new HomeScreen, not the first one popped back into view.
        assertNotSame(firstHome, shown())
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        assertEquals(0, home.selectedTab)
        assertFalse(home.isFinishing)
    }

    /**
     * Builds settings with guest_browsing_allowed_bool set, 1 or 0 in these tests.
     */
    private fun settings(allowed: Int) = AppSettings(General1(LoginSettings(allowed)))

    @Test
    fun homeScreenLeavesTheApp() {
        // With only the home screen shown, back finishes the activity.
        back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun activityStepsBackThroughItsStack() {
        // A plain Fragment adds no callback, so the press reaches the activity's handler; the test
        // expects a pop back to the first home screen.
        backOn(Fragment())
        assertSame(firstHome, shown())
        assertFalse(home.isFinishing)
    }

    @Test
    fun hostExitAndLoginCloseTheActivity() {
        for (screen in listOf(HostFragment(), ExitFragment(), LoginFragment())) {
            // A fresh activity for each screen, because each press is expected to finish it.
            val activity = start(HomeActivity::class.java)
            backOn(screen, activity = activity)
            assertTrue(screen.javaClass.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun guestChatStepsBack() {
        // With IS_GUEST set, chat is expected to step back rather than go to a new home screen.
        backOn(ChatFragment(), ChatFragment.IS_GUEST)
        assertSame(firstHome, shown())
    }

    @Test
    fun chatGoesToTheHomeTab() {
        // Tab 2 is set first, so assertNavigatedHome's tab check shows a reset to 0.
        home.selectTab(2)
        backOn(ChatFragment())
        assertNavigatedHome()
    }

    @Test
    fun backStackScreenGoesHome() {
        backOn(BackStackFragment())
        assertNavigatedHome()
    }

    @Test
    fun pageResetsTheTab() {
        home.selectTab(3)
        backOn(PageFragment())
        assertNavigatedHome()
    }

    @Test
    fun backStackScreenAndPagePopOutsideHome() {
        for (screen in listOf(BackStackFragment(), PageFragment())) {
            // A plain FragmentActivity, not HomeActivity, where these screens are expected only to
            // pop, leaving an empty stack and an activity that is not finishing.
            val plain = start(FragmentActivity::class.java)
            backOn(screen, activity = plain)
            assertEquals(0, plain.supportFragmentManager.backStackEntryCount)
            assertFalse(plain.isFinishing)
        }
    }

    @Test
    fun settingsFromLoginReturnsToSettings() {
        // Back on a screen opened from login is expected to clear the flag and keep that screen
        // shown.
        val screen = backOn(SettingsFragment(), SettingsFragment.FROM_LOGIN)
        assertFalse(screen.fromLogin)
        assertSame(screen, shown())
        assertFalse(home.isFinishing)
    }

    @Test
    fun guestSettingsStayWhileGuestBrowsingIsAllowed() {
        // On the guest screen with guest browsing allowed (1), back is expected to leave the
        // screen in place.
        val screen = backOn(SettingsFragment().apply { settings = settings(1) }, SettingsFragment.GUEST_SCREEN)
        assertSame(screen, shown())
        assertFalse(home.isFinishing)
    }

    @Test
    fun settingsGoHomeWhileGuestBrowsingIsAllowed() {
        backOn(SettingsFragment().apply { settings = settings(1) })
        assertNavigatedHome()
    }

    @Test
    fun settingsCloseTheTaskWithoutGuestBrowsing() {
        // With guest browsing off (0), back on the guest screen is expected to finish the
        // activity.
        backOn(SettingsFragment().apply { settings = settings(0) }, SettingsFragment.GUEST_SCREEN)
        assertTrue(home.isFinishing)
    }

    @Test
    fun choiceClosesThenTheTask() {
        // The first press closes the choice that is showing; the second, with it closed, is
        // expected to finish the activity.
        val screen = backOn(ChoiceFragment().apply { showing = true })
        assertFalse(screen.showing)
        assertFalse(home.isFinishing)
        back()
        assertTrue(home.isFinishing)
    }

    @Test
    fun dialogIsDismissed() {
        // Not cancelable, so only the handler's closeDialog can dismiss it.
        val dialog = DialogFragment().apply { isCancelable = false }
        dialog.show(home.supportFragmentManager, null)
        home.supportFragmentManager.executePendingTransactions()
        // The dialog's own onBackPressed goes to its dispatcher, where DialogFragment registered
        // the handler.
        dialog.requireDialog().onBackPressed()
        shadowOf(getMainLooper()).idle()
        // isAdded being false means the dialog was dismissed and removed.
        assertFalse(dialog.isAdded)
        assertFalse(home.isFinishing)
    }
}
