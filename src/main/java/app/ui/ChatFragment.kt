/*
 * A WebView screen of back type 3. isGuest reads the IS_GUEST argument and is false when there are
 * no arguments; chatView holds the view only from onCreateView until onDestroyView.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class ChatFragment : BackHandledFragment(3) {

    val isGuest: Boolean
        get() = arguments?.getBoolean(IS_GUEST) == true

    var chatView: ChatView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatView(requireContext()).also { chatView = it }

    override fun onDestroyView() {
        super.onDestroyView()
        chatView = null
    }

    class ChatView(context: Context) : WebView(context) {
        fun onBackPressed() {
            // With no page history, the press does nothing.
            if (canGoBack()) goBack()
        }
    }

    companion object {
        const val IS_GUEST = "isGuest"
    }
}
