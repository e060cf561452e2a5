/*
 * A screen whose back presses reach BackPressHandler as type 2.
 */
package app.ui

class HostFragment : BackHandledFragment(2)
