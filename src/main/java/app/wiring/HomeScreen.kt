package app.wiring

import app.ui.BackHandledFragment

// The home tab's screen; back here leaves the app.
class HomeScreen : BackHandledFragment(0) {

    fun handleBack() = requireActivity().finish()
}
