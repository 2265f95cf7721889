/*
 * Callback contract for being told when a fragment is attached or detached.
 */
package app.notification;

import androidx.fragment.app.U_2;

public interface FragmentAttachListener {

    void onFragmentAttached(U_2 fragment);

    void onFragmentDetached(U_2 fragment);
}
