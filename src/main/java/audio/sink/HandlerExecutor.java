package audio.sink;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs commands by posting them to a {@link Handler}. */
public final class HandlerExecutor implements Executor {

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void execute(Runnable command) {
    // The command runs later on the handler's thread. If the post returns false, the command is
    // dropped without notice.
    handler.post(command);
  }

  public final Handler handler;
}
