/*
 * Builds a Handler for a Looper whose messages are asynchronous where the platform allows, and
 * keeps one such handler for the main looper inside a MainThreadExecutor.
 */
package app.coroutine

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object HandlerCompat {

  @Volatile
  private var choreographer: Choreographer? = null

  /**
   * Any failure while building the handler leaves this null instead of failing class
   * initialization.
   */
  private val mainThreadExecutor = try {
    MainThreadExecutor(createHandler(Looper.getMainLooper()))
  } catch (throwable: Throwable) {
    null
  }

  @JvmStatic
  @Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
  )
  fun createHandler(looper: Looper): Handler {
    // From API 28 the static createAsync factory is looked up reflectively and invoked with a null
    // receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
      return createAsyncMethod.invoke(null, looper) as Handler
    }

    val handlerAsyncConstructor: Constructor<Handler>
    try {
      handlerAsyncConstructor = Handler::class.java.getDeclaredConstructor(
        Looper::class.java,
        Handler.Callback::class.java,
        Boolean::class.javaPrimitiveType
      )
    } catch (noSuchMethod: NoSuchMethodException) {
      // Without the three-argument constructor a plain handler is returned, so its messages are
      // not asynchronous.
      return Handler(looper)
    }

    // The trailing true is the async flag, and the null callback leaves message handling to the
    // Handler itself.
    return handlerAsyncConstructor.newInstance(looper, null, true)
  }

}
