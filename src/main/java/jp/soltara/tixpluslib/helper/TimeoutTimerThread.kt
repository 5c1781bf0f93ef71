/*
 * A watchdog Runnable. Start it on its own thread beside the work it watches, and interrupt that
 * thread once the work ends. If it is not interrupted within timeoutMillis, it throws, and the
 * TimeoutException is the cause of the failure.
 */
package jp.soltara.tixpluslib.helper

import java.util.concurrent.TimeoutException

/**
 * Sleeps for the timeout and then fails with a TimeoutException, which reaches the thread's
 * uncaught-exception handler; interrupting the thread first (the work finished) ends it quietly.
 */
class TimeoutTimerThread(private val timeoutMillis: Int) : Runnable {
    override fun run() {
        try {
            Thread.sleep(timeoutMillis.toLong())
        } catch (e: InterruptedException) {
            // An interrupt during the sleep means the work finished in time, so the thread ends
            // without an exception.
            return
        }
        throw IllegalStateException(TimeoutException("timed out after $timeoutMillis ms"))
    }
}
