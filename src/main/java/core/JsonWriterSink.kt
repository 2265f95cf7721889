/*
 * Adapts a single delegate object to one of several unrelated roles, picked by the constructor
 * that is used. The roles are: a one-shot flag-set builder, a handler-backed release dispatcher, a
 * guarded gRPC deframer listener, a text-direction check, a JSON text writer, a schedule-state
 * consumer, a billing event logger, a bottom-sheet insets listener and an index list printer. Each
 * method casts `delegate` to the type its role expects, so a method called on a sink built for
 * another role fails with a ClassCastException. The shared `ignored` flag means something
 * different in each role: built, releasing, closed, default answer, target state, skip logging,
 * extra insets handling or first element.
 */
package core

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import calendar.CalendarFragmentListener
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.material.bottomsheet.BottomSheetBehavior
import download.ScheduleState
import enums.EnumOrdinals
import event.Priority
import event.TransportEvent
import flags.FlagCollection
import functional.ValueConsumer
import handler.MessageCallback
import insets.WindowInsetsSnapshot
import io.grpc.internal.GrpcUtil
import io.grpc.internal.MessageDeframer
import io.grpc.internal.StreamListener
import items.IndexVisitor
import items.ListItem
import java.io.Closeable
import kotlinx.serialization.json.internal.ESCAPE_MARKERS
import kotlinx.serialization.json.internal.ESCAPE_STRINGS
import layout.RelativePadding
import scheduling.ScheduleCallback
import session.Session
import text.JsonCharWriter
import transport.EventTransport
import util.Assertions
import viewutil.InsetsListener
import viewutil.ViewLayout

/**
 * `delegate` is the only collaborator and `ignored` is the only per-instance state, and every
 * method reads or writes these two properties.
 */
open class JsonWriterSink(
  @JvmField var delegate: Any?,
  @JvmField var ignored: Boolean,
) : IndexVisitor, MessageDeframer.Listener, InsetsListener, ValueConsumer {
  constructor(delegate: Any?) : this(delegate, false)

  /**
   * Kind 7 prepares the flag-builder role used by `add` and `build`. Any other value creates a
   * Handler on the main looper for `recycle`, so posted releases always run on the main thread.
   */
  constructor(kind: Int) : this(null, false) {
    if (kind == 7) {
      delegate = SparseBooleanArray()
    } else {
      delegate = Handler(Looper.getMainLooper(), MessageCallback(1))
    }
  }

  /**
   * `ignored` starts true here, but no `print` method reads it.
   */
  constructor(writer: JsonCharWriter) : this(writer, true)

  /**
   * The one-argument constructor forces `ignored` to false, so the caller's value has to be
   * written back afterwards.
   */
  constructor(algorithm: DirectionAlgorithm, ignored: Boolean) : this(algorithm) {
    this.ignored = ignored
  }

  constructor() : this(null, false)

  /**
   * Fails once `build` has run. Adding a key that is already present just leaves it true.
   */
  fun add(i: Int) {
    Assertions.checkState(!ignored)
    (delegate as SparseBooleanArray).append(i, true)
  }

  /**
   * One-shot: setting `ignored` makes a second `build` or a later `add` fail `checkState`, because
   * the array now belongs to the returned collection.
   */
  fun build(): FlagCollection {
    Assertions.checkState(!ignored)
    ignored = true
    return FlagCollection(delegate as SparseBooleanArray)
  }

  /**
   * A release that starts while another is running in `callback.release()` sees `ignored` true and
   * is posted to the handler instead of nesting. `forcePost` always takes the posted path.
   */
  @Synchronized
  fun recycle(callback: CalendarFragmentListener, forcePost: Boolean) {
    val postToHandler = ignored || forcePost

    if (postToHandler) {
      val message = (delegate as Handler).obtainMessage(1, callback)
      message.sendToTarget()
    } else {
      ignored = true
      callback.release()
      ignored = false
    }
  }

  fun onStart() {}

  fun onStop() {}

  fun isIgnored(): Boolean {
    return ignored
  }

  fun markIgnored() {
    ignored = true
  }

  override fun bytesRead(numBytes: Int) {
    (delegate as MessageDeframer.Listener).bytesRead(numBytes)
  }

  fun print(v: String) {
    (delegate as JsonCharWriter).write(v)
  }

  /**
   * Once the deframer has failed, `messagesAvailable` stops forwarding and closes producers
   * instead.
   */
  override fun deframeFailed(cause: Throwable) {
    ignored = true
    (delegate as MessageDeframer.Listener).deframeFailed(cause)
  }

  override fun messagesAvailable(producer: StreamListener.MessageProducer) {
    if (ignored) {
      // Only producers that are Closeable can be closed. Any other producer is dropped without
      // being forwarded.
      if (producer is Closeable) {
        GrpcUtil.closeQuietly(producer as Closeable)
      }
      return
    }

    (delegate as MessageDeframer.Listener).messagesAvailable(producer)
  }

  /**
   * Result 0 from the algorithm gives true, result 1 gives false, and any other result or a null
   * delegate falls back to `ignored`. For example, result 2 with `ignored` true returns true.
   */
  fun isRtl(sequence: CharSequence?, start: Int): Boolean {
    // `start` may equal the length, which leaves an empty range; only a start beyond the end is
    // rejected.
    if (sequence == null || start < 0 || sequence.length - start < 0) {
      throw IllegalArgumentException()
    }
    val currentDelegate = delegate as DirectionAlgorithm? ?: return isIgnored()
    val result = currentDelegate.check(sequence, start)
    if (result != 0) {
      if (result != 1) {
        return isIgnored()
      }
      return false
    } else {
      return true
    }
  }

  fun print(b: Byte) {
    val writer = delegate as JsonCharWriter
    // Widened to Long before formatting, so it prints as a signed decimal: byte -5 prints "-5".
    val s = b.toLong().toString()
    writer.write(s)
  }

  fun clearIgnored() {
    ignored = false
  }

  override fun deframerClosed(hasPartialMessage: Boolean) {
    ignored = true
    (delegate as MessageDeframer.Listener).deframerClosed(hasPartialMessage)
  }

  fun print(c: Char) {
    val writer = delegate as JsonCharWriter
    // Writes directly into the backing array after reserving one slot, and bumps `count` in the
    // same step.
    writer.ensureCapacity(writer.count, 1)
    (writer.data as CharArray)[writer.count++] = c
  }

  fun print(i: Int) {
    val writer = delegate as JsonCharWriter
    val s = i.toString()
    writer.write(s)
  }

  fun print(l: Long) {
    val writer = delegate as JsonCharWriter
    val s = l.toString()
    writer.write(s)
  }

  /**
   * Fast path: copy the whole string right after the opening quote, then scan the copy. If no
   * character has a nonzero escape marker, only the closing quote is added. At the first character
   * that needs escaping, the rest is rewritten one character at a time from that point.
   */
  fun printQuoted(s: String) {
    val writer = delegate as JsonCharWriter
    val len = s.length
    // Reserves room for the text plus both quotes, which is all the fast path ever writes.
    val maxIncrement = len + 2
    writer.ensureCapacity(writer.count, maxIncrement)

    val res = writer.data as CharArray
    var currentIndex = writer.count

    res[currentIndex++] = '"'
    val start = currentIndex
    val end = len
    s.toCharArray(res, start, 0, end)

    var indexWhereNoEscape = start

    // optimization, we'll check the remaining part in string 1 by 1.
    // at the same time we'll initialize the indexWhereNoEscape
    val remaining = start + end
    while (indexWhereNoEscape < remaining) {
      val ch = res[indexWhereNoEscape]
      // Characters whose code lies past the end of the marker table are never escaped.
      val lastIndex = if (ch.code >= ESCAPE_MARKERS.size) {
        0
      } else {
        ESCAPE_MARKERS[ch.code].toInt()
      }

      if (lastIndex != 0) {
        // Restarts at the offset in `s` of the first escaped character, because everything before
        // it is already in place. For a"b that offset is 1, so `a` is kept and writing resumes at
        // the quote.
        for (i in indexWhereNoEscape - start until len) {
          // Two slots covers a copied character or a backslash pair. Replacement strings may be
          // longer and reserve their own room just below.
          writer.ensureCapacity(indexWhereNoEscape, 2)
          val ch = s[i]
          when (val marker = if (ch.code >= ESCAPE_MARKERS.size) {
            0
          } else {
            ESCAPE_MARKERS[ch.code].toInt()
          }) {
            0 -> (writer.data as CharArray)[indexWhereNoEscape++] = ch
            // Marker 1 means the whole replacement text comes from ESCAPE_STRINGS.
            1 -> {
              val value = ESCAPE_STRINGS[ch.code]!!
              val prefixLen = value.length
              writer.ensureCapacity(indexWhereNoEscape, prefixLen)
              val charArray2 = writer.data as CharArray
              value.toCharArray(charArray2, indexWhereNoEscape, 0, prefixLen)
              writer.count = indexWhereNoEscape + prefixLen
              indexWhereNoEscape += prefixLen
            }
            else -> {
              val charArray3 = writer.data as CharArray
              charArray3[indexWhereNoEscape] = '\\'
              charArray3[indexWhereNoEscape + 1] = marker.toChar()
              indexWhereNoEscape += 2
              writer.count = indexWhereNoEscape
            }
          }
        }
        // `count` is only final once the closing quote is written after the escaped text.
        writer.ensureCapacity(indexWhereNoEscape, 1)
        (writer.data as CharArray)[indexWhereNoEscape] = '"'
        writer.count = indexWhereNoEscape + 1
        return
      }
      indexWhereNoEscape++
    }
    // No extra capacity check is needed: the len + 2 reservation above already holds the closing
    // quote.
    val charArray = writer.data as CharArray
    charArray[indexWhereNoEscape] = '"'
    writer.count = indexWhereNoEscape + 1
  }

  fun print(s: Short) {
    val writer = delegate as JsonCharWriter
    val s2 = s.toLong().toString()
    writer.write(s2)
  }

  /**
   * Does nothing when `session.mode` is 13 or when `state.active` already equals `ignored`.
   * Otherwise it copies `ignored` into `state.active` and moves `tracker.count` according to its
   * current ordinal.
   */
  override fun accept(value: Any?) {
    val state = value as ScheduleState
    val session = delegate as Session
    if (session.mode != 13) {
      if (state.active != ignored) {
        state.active = ignored
        val tracker = session.tracker
        if (ignored) {
          // Turning active: ordinal 6 moves to 3, and ordinal 7 moves to 5 and restarts the
          // owner's timer at the state's timestamp with zero elapsed time.
          when (EnumOrdinals.ordinal(tracker.count)) {
            6 -> tracker.count = 3
            7 -> {
              tracker.count = 5
              val timestamp = state.timestamp
              state.clock.update(timestamp)
              val timer = (tracker.data as Session).timer
              timer.running = true
              timer.startTime = timestamp
              timer.elapsed = 0L
              timer.started = true
              // the continuation goes through a reference that is always null
              throw NullPointerException()
            }
          }
        } else {
          // Turning inactive: ordinal 2 moves to 7, and ordinals 3, 4 and 5 move to 8, with 3 and
          // 4 also stopping the owner's timer. Any other ordinal is left alone.
          val ordinal = EnumOrdinals.ordinal(tracker.count)
          if (ordinal != 2) {
            val owner = tracker.data as Session
            if (ordinal == 3) {
              tracker.count = 8
              owner.timer.running = false
              throw NullPointerException()
            }
            if (ordinal == 4) {
              tracker.count = 8
              owner.timer.running = false
              throw NullPointerException()
            }
            if (ordinal == 5) {
              tracker.count = 8
              throw NullPointerException()
            }
          } else {
            tracker.count = 7
          }
        }
      }
    }
  }

  /**
   * Logging never throws to the caller: it is skipped while `ignored` is set, and any failure
   * while scheduling is caught and reported only.
   */
  fun log(value: zzhe) {
    if (ignored) {
      zzb.zzk("BillingLogger", "Skipping logging since initialization failed.")
      return
    }
    try {
      (delegate as EventTransport).schedule(
        TransportEvent(value, Priority.DEFAULT),
        ScheduleCallback(7),
      )
    } catch (t: Throwable) {
      zzb.zzk("BillingLogger", "logging failed.")
    }
  }

  /**
   * The insets passed in are returned unchanged, so they are not consumed for other listeners.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsSnapshot, initialPadding: RelativePadding): WindowInsetsSnapshot {
    val typeMask = insets.impl
    val insetSideInsets = typeMask.getInsets(7)
    val tappableInsets = typeMask.getInsets(32)
    val sheetBehavior = delegate as BottomSheetBehavior<*>
    sheetBehavior.w = insetSideInsets.top

    // Update the padding.
    var isRtl = ViewLayout.isLayoutRtl(v)
    var bottomPadding = v.paddingBottom
    var sidePadding = v.paddingLeft
    var rightPadding = v.paddingRight
    if (sheetBehavior.o) {
      sheetBehavior.v = insets.bottomInset()
      // The bottom inset is stored on the behavior and added to the initial bottom: 48 + 8 gives
      // 56.
      bottomPadding = sheetBehavior.v + initialPadding.bottom
    }
    if (sheetBehavior.p) {
      sidePadding = (if (isRtl) initialPadding.end else initialPadding.start) + insetSideInsets.left
    }
    if (sheetBehavior.q) {
      rightPadding = (if (isRtl) initialPadding.start else initialPadding.end) + insetSideInsets.right
    }

    // Update the margins.
    val initialMargins = v.layoutParams as ViewGroup.MarginLayoutParams
    // Layout params are reassigned only when a margin actually changed, which avoids an extra
    // layout request.
    var shouldUpdate = false
    if (sheetBehavior.s) {
      if (initialMargins.leftMargin != insetSideInsets.left) {
        initialMargins.leftMargin = insetSideInsets.left
        shouldUpdate = true
      }
    }
    if (sheetBehavior.t) {
      if (initialMargins.rightMargin != insetSideInsets.right) {
        initialMargins.rightMargin = insetSideInsets.right
        shouldUpdate = true
      }
    }
    if (sheetBehavior.u) {
      if (initialMargins.topMargin != insetSideInsets.top) {
        initialMargins.topMargin = insetSideInsets.top
        shouldUpdate = true
      }
    }
    if (shouldUpdate) {
      v.layoutParams = initialMargins
    }

    // Update bottom paddings, side paddings.
    v.setPadding(sidePadding, v.paddingTop, rightPadding, bottomPadding)

    if (ignored) {
      sheetBehavior.m = tappableInsets.bottom
    }

    // `I()` is called whenever bottom padding was applied or `ignored` is set.
    if (sheetBehavior.o || ignored) {
      sheetBehavior.I()
    }

    return insets

  }

  /**
   * Prints indices separated by commas, where `ignored` true marks the next index as first.
   * Starting true, indices 3 and 5 give "3, 5"; starting false, they give ", 3, 5".
   */
  override fun visit(item: ListItem, index: Int) {
    val builder = delegate as StringBuilder
    if (ignored) {
      ignored = false
    } else {
      builder.append(", ")
    }
    builder.append(index)
  }
}
