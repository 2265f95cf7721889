/*
 * Mutable builder state for an audio sink. The context, capabilities and output provider are fixed
 * at construction, the last two from their DEFAULT constants, while the processor chain, output
 * flags and offloadMode (starting at 0) stay open to change.
 */
package audio.sink;

import android.content.Context;
import calendar.entity.ProcessorChain;

public final class SinkBuilder {

  public final Context context;

  public final AudioCapabilities audioCapabilities;
  public final AudioOutputProvider audioOutputProvider;
  public ProcessorChain processorChain;
  public boolean enableFloatOutput;
  public boolean enableAudioTrackPlaybackParams;
  public int offloadMode;

  /** Creates a builder with default values. */
  public SinkBuilder(Context context) {
    this.context = context;
    audioCapabilities = AudioCapabilities.DEFAULT;
    offloadMode = 0;
    audioOutputProvider = AudioOutputProvider.DEFAULT;
  }
}
