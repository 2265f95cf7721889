/*
 * Callback contract for being told when a fragment resumes or pauses.
 */
package app.notification;

import androidx.fragment.app.U_2;

public interface FragmentResumeListener {

    void onFragmentResumed(U_2 fragment);

    void onFragmentPaused(U_2 fragment);
}
