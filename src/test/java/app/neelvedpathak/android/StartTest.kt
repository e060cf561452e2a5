/*
 * Launches the activity that the manifest names as the launcher and runs it through setup. It then
 * prints the app name, the activity, the screen in its content view and the selected tab, and
 * checks that the screen is a HomeScreen.
 */
package app.neelvedpathak.android

import androidx.fragment.app.FragmentActivity

import app.neelvedpathak.android.ui.activities.HomeActivity
import app.wiring.HomeScreen

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the manifest's launcher activity, as the README's start command, and prints what it shows.
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the package has no launch intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup drives the activity to the resumed state, so the home screen committed in onCreate
        // is in place.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<FragmentActivity>, launch)
            .setup().get()
        val shown = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        // The cast assumes the launcher is HomeActivity; any other activity throws here, before
        // the assertion.
        println("${app.getString(R.string.app_name)}: ${activity.javaClass.simpleName} shows ${shown?.javaClass?.simpleName}, tab ${(activity as HomeActivity).selectedTab}")
        assertTrue(shown is HomeScreen)
    }
}
