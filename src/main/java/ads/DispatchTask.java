/*
 * Runs one of four actions chosen by kind, casting payload to the type that kind expects and
 * passing flag into it; a payload of the wrong type throws ClassCastException. Kind 0 replaces the
 * session's shared state under its lock, then sets the mute state of every live session's player
 * from the new state. Kinds 1, 2 and all other values forward the flag to calls on their payload.
 */
package ads;

import app.ad.view.CreativeView;
import app.calendar.model.WeakReferenceList;
import calendar.entity.ConfigSource;
import device.DeviceInfo;
import io.grpc.internal.U_2;
import io.grpc.internal.X_2;
import io.grpc.internal.Z0_2;
import pool.AdPool;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public DispatchTask(int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConfigSource state = ((AdSession2) this.payload).sessionState;
                boolean isUserInteracting = this.flag;
                final androidx.datastore.preferences.protobuf.i newState;
                ArrayList sessions;
                // The state swap and the snapshot of live sessions happen together under the lock,
                // so the list matches the state just written. The player updates run after the
                // lock is released.
                synchronized (state.lock) {
                    androidx.datastore.preferences.protobuf.i current = (androidx.datastore.preferences.protobuf.i) state.holder;
                    // The new state copies the old one except its second argument, which becomes 2
                    // when flag is true and 3 otherwise.
                    newState = new androidx.datastore.preferences.protobuf.i(current.a, (isUserInteracting ? 2 : 3), current.c, (DeviceInfo) current.d);
                    state.holder = newState;
                    sessions = ((WeakReferenceList) state.items).getLiveObjects();
                }
                for (Object item : (ArrayList) sessions) {
                    AdSession2 session = (AdSession2) item;
                    session.getClass();
                    // Every session gets the same value from the new state; sessions with no
                    // player are skipped.
                    final boolean isMuted = newState.a();
                    final CreativeView player = session.player;
                    if (player != null) {
                        player.setMuted(isMuted);
                    }
                }
                break;
            case 1:
                ((Z0_2) ((AdPool) this.payload).delegate).h(this.flag);
                break;
            case 2:
                ((U_2) this.payload).d.t(this.flag);
                break;
            // Any kind other than 0, 1 or 2, negative values included, lands here.
            default:
                boolean readyToWrite = this.flag;
                io.grpc.internal.e_2 stream = (io.grpc.internal.e_2) this.payload;
                // Field o is set only when flag is true, and the reset and b() call run only when
                // l is above zero; t is cleared in both cases.
                if (readyToWrite) {
                    X_2 clientStream = (X_2) stream.d;
                    clientStream.o = true;
                    if (clientStream.l > 0) {
                        final com.google.common.base.q_2 bufferSizeVerifier = clientStream.n;
                        bufferSizeVerifier.a_5 = false;
                        bufferSizeVerifier.b();
                    }
                }
                ((X_2) stream.d).t = false;
                break;
        }
    }
}
