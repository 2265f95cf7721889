/*
 * Pairs a clock and a binding context with a mutable active flag and cancel state, starting at
 * false and zero.
 */
package download;

import binding.BindingContext;
import timing.Clock;

public final class ScheduleState {
    public boolean active;
    public long cancelState;
    public final Clock clock;
    public final BindingContext bindingContext;

    public ScheduleState(Clock clock, BindingContext bindingContext) {
        this.clock = clock;
        this.bindingContext = bindingContext;
    }
}
