package app.neelvedpathak.android.ui.activities

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.wiring.BackPressHandler
import app.wiring.HomeScreen

// The launcher: shows the selected tab's screen in its content view and steps back through its
// fragment back stack.
class HomeActivity : FragmentActivity() {

    var selectedTab = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeScreen()).commit()
        }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
    }

    fun navigateBack() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    fun selectTab(index: Int) {
        selectedTab = index
    }

    fun resetSelectedTab() = selectTab(0)

    // HomeScreen is the only tab screen, so every tab shows it; the screens stacked over the tab
    // are dropped with from.
    fun navigateTo(from: Fragment) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().remove(from).replace(android.R.id.content, HomeScreen()).commit()
    }
}
