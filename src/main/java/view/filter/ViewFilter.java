/*
 * Declares a single test that decides whether a given Android View is accepted.
 */
package view.filter;

import android.view.View;

public interface ViewFilter {
    boolean accepts(View view);
}
