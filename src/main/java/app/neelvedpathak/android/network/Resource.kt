/*
 * A load's outcome: Success carrying data, or Error with a message that may be null.
 */
package app.neelvedpathak.android.network

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String?) : Resource<Nothing>()
}
