/*
 * Immutable value that pairs an EventDateHolder with a position and a timestamp, both longs fixed
 * at construction.
 */
package audio.sink;

import app.support.EventDateHolder;

/** Stores a snapshot of playback position. */
public final class PositionSnapshot {

  public PositionSnapshot(EventDateHolder timeline, long positionUs, long timestampUs) {
    this.timeline = timeline;
    this.positionUs = positionUs;
    this.timestampUs = timestampUs;
  }

  public final EventDateHolder timeline;
  public final long positionUs;
  public final long timestampUs;
}
