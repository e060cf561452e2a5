package app.ui

import android.app.Dialog
import android.os.Bundle

import androidx.activity.ComponentDialog

import app.wiring.BackPressHandler

// Back in a dialog goes to the dialog's own dispatcher, never the activity's.
class DialogFragment : androidx.fragment.app.DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as ComponentDialog).also {
            it.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 10))
        }

    fun closeDialog() = dismiss()
}
