/*
 * A screen whose back presses reach BackPressHandler as type 4.
 */
package app.ui

class ExitFragment : BackHandledFragment(4)
