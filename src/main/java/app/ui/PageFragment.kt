/*
 * A screen whose back presses reach BackPressHandler as type 6.
 */
package app.ui

class PageFragment : BackHandledFragment(6)
