/*
 * Gives each calling thread its own random generator rather than a shared one.
 */
package app.random2

import app.random.RandomProvider

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    override fun getRandom(): Random = java.util.concurrent.ThreadLocalRandom.current()
}
