/*
 * Serves getRandom by casting the holder's current value to java.util.Random.
 */
package app.random

import java.util.Random
import threads.ThreadLocalHolder

class ThreadLocalRandomProvider : RandomProvider() {
    @JvmField
    val randomHolder = ThreadLocalHolder(1)

    override fun getRandom(): Random = randomHolder.get() as Random
}
