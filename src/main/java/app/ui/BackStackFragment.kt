/*
 * A screen whose back presses reach BackPressHandler as type 5.
 */
package app.ui

class BackStackFragment : BackHandledFragment(5)
