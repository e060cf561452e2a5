/*
 * A screen whose back presses reach BackPressHandler as type 7.
 */
package app.ui

class LoginFragment : BackHandledFragment(7)
