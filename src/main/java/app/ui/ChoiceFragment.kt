/*
 * Back type 9; showing is a flag that closeChoice clears.
 */
package app.ui

class ChoiceFragment : BackHandledFragment(9) {

    var showing = false

    fun closeChoice() {
        showing = false
    }
}
