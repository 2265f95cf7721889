/*
 * Supplies executor-backed schedulers as container components: each of the four shared instances
 * holds a kind number, and create fetches the Executor registered under the qualifier for that
 * kind and wraps it in an ExecutorScheduler.
 */
package app.executor

import app.components.ComponentFactory
import app.components.Qualified
import app.di.ComponentContainer
import app.dispatch3.ExecutorScheduler
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.LoggingQualifier
import java.util.concurrent.Executor

class ExecutorProvider(val kind: Int) : ComponentFactory {

    companion object {
        val BLOCKING = ExecutorProvider(0)
        val BACKGROUND = ExecutorProvider(1)
        val LIGHTWEIGHT = ExecutorProvider(2)
        val LOGGING = ExecutorProvider(3)
    }

    override fun create(container: ComponentContainer): Any {
        // Any kind other than 0, 1 or 2 falls through to the logging executor, so a new kind
        // number without its own branch quietly reuses it.
        return when (kind) {
            // The cast fails at runtime if the qualified entry is not an Executor.
            0 -> ExecutorScheduler(container.get(Qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            1 -> ExecutorScheduler(container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            2 -> ExecutorScheduler(container.get(Qualified(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            else -> ExecutorScheduler(container.get(Qualified(LoggingQualifier::class.java, Executor::class.java)) as Executor)
        }
    }
}
