/*
 * Wraps a LiveData value so that only the first getContentIfNotHandled call returns it; later
 * calls return null. peekContent always returns it.
 */
package jp.soltara.tixpluslib.ticket

/** A LiveData value that is handled once. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
