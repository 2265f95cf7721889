/*
 * Runs the resumption of a dispatched continuation as a non-blocking scheduler task. run() casts
 * the delegate to DispatchedContinuation, installs that continuation's thread context, takes the
 * state from the subclass and chooses between cancellation, failure and success before resuming.
 * The thread context is then restored, and the task context's afterTask step runs. Failures from
 * either stage go to handleFatalException. Subclasses supply takeState, delegate and cancelWith,
 * and getExceptionalResult decides which states count as failures.
 */
package app.dispatch3

import app.internals.DispatchedContinuation
import app.internals.ThreadContexts
import app.scheduling.Task
import app.scheduling.Tasks
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * mode is passed to CoroutineBuilders.isCancellableMode to decide whether the Job is checked for
 * cancellation before a successful resume.
 */
internal abstract class DispatchedTask<in T>(
    @JvmField public var mode: Int
) : Task(0L, Tasks.NON_BLOCKING) {

    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    internal abstract fun cancelWith(state: Any?, cause: CancellationException)

    /**
     * Returns the state the delegate is resumed with.
     */
    internal abstract fun takeState(): Any?

    internal abstract val delegate: Continuation<T>

    @Suppress("UNCHECKED_CAST")
    internal open fun <R> getSuccessfulResult(state: Any?): R = state as R

    /**
     * Only a CompletedExceptionally state yields a cause; any other state, null included, is
     * treated as success and passed to getSuccessfulResult.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            // Installs the continuation's thread context elements while it is resumed
            val outerContext = continuation.context
            val oldValue = ThreadContexts.updateThreadContext(outerContext, delegate.countOrElement)
            // The undispatched completion is updated only when elements were actually installed;
            // with the NO_THREAD_ELEMENTS sentinel it stays null, so the finally block always
            // restores.
            val undispatchedCompletion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) {
                CoroutineBuilders.updateUndispatchedCompletion(continuation, outerContext, oldValue)
            } else {
                null
            }
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // The Job is looked up only for successful states in cancellable mode, so an
                // exceptional state is delivered as is even if the Job was cancelled.
                val job = if (exception == null && CoroutineBuilders.isCancellableMode(mode)) context[JobKey] else null
                // With an inactive Job the continuation never sees the taken state: the subclass
                // gets both state and cause through cancelWith, and the continuation is resumed
                // with the cause.
                if (job != null && !job!!.isActive()) {
                    val cause = (job as JobSupport).getCancellationException()
                    cancelWith(state, cause)
                    continuation.resumeWithException(cause)
                } else if (exception != null) {
                    continuation.resumeWithException(exception)
                } else {
                    continuation.resume(getSuccessfulResult(state))
                }
            } finally {
                // Restoring is skipped only when an undispatched completion exists and its
                // clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContexts.restoreThreadContext(outerContext, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the resume path is captured rather than rethrown, so afterTask
            // still runs and both failures are reported together.
            fatalException = e
        } finally {
            // Runs the task context's after-task step; a failure there is reported below
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Merges two failures into one report instead of throwing. If both are set, finallyException
     * becomes suppressed on exception, which is the cause. If only one is set, it is the cause. If
     * neither is set, nothing is reported. The report goes through the delegate's context.
     */
    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        CoroutineBuilders.reportException(delegate.context, reason)
    }
}
