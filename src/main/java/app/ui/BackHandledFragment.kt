package app.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.wiring.BackPressHandler

// A screen whose back presses go to BackPressHandler with the screen's type.
open class BackHandledFragment(private val backType: Int) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, backType))
    }
}
