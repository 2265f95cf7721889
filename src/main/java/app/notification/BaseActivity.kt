/*
 * Serves as a base Activity that lets Logger see key events before the view hierarchy does and
 * that owns a LifecycleRegistry for LifecycleOwner. Both dispatch overrides return true as soon as
 * Logger.dispatchBeforeHierarchy consumes the event. Otherwise key events go to
 * Logger.dispatchKeyEvent, which receives this activity as its KeySuperDispatcher, and shortcuts
 * go to the platform.
 */
package app.notification

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Y_2
import helpers.Logger
import keyevents.KeySuperDispatcher

abstract class BaseActivity : Activity(), LifecycleOwner, KeySuperDispatcher {
  @JvmField
  val lifecycleRegistry = LifecycleRegistry(this)
  /** @inheritDoc */
  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    val decorView: View = window.decorView
    return if (Logger.dispatchBeforeHierarchy(decorView, event)) true else Logger.dispatchKeyEvent(this, decorView, this, event)
  }

  final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
    val decorView: View = window.decorView
    return if (Logger.dispatchBeforeHierarchy(decorView, event)) true else super.dispatchKeyShortcutEvent(event)
  }

  /**
   * Gives the dispatcher a path back to the platform's dispatchKeyEvent, bypassing the override
   * above so it does not loop.
   */
  final override fun dispatchKeyEventSuper(event: KeyEvent): Boolean {
    return super.dispatchKeyEvent(event)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Y_2.i(this)
  }

  public override fun onSaveInstanceState(outState: Bundle) {
    lifecycleRegistry.g()
    super.onSaveInstanceState(outState)
  }
}
