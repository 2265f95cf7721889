/*
 * Creates a loader manager for an optional owner and a required store owner. Construction fetches
 * a LoaderViewModel through AdSource with that view model's factory. toString describes the
 * manager and its owner by identity hash codes.
 */
package app.loader

import app.viewmodel.AdSource
import androidx.lifecycle.i0_2
import androidx.lifecycle.w_2

class LoaderManagerImpl(val owner: w_2?, storeOwner: i0_2) : LoaderManager() {
    init {
        val viewModel = AdSource(storeOwner, LoaderViewModel.factory).get(LoaderViewModel::class)
    }

    override fun toString(): String {
        // Example output: "LoaderManager{1a2b3c in MyOwner{4d5e6f}}". Hex identity hashes tell
        // apart managers that share an owner class.
        val builder = StringBuilder(128)
        builder.append("LoaderManager{")
        builder.append(Integer.toHexString(System.identityHashCode(this)))
        builder.append(" in ")
        val owner = this.owner
        if (owner == null) {
            builder.append("null")
        } else {
            var simpleName = owner.javaClass.simpleName
            if (simpleName.length <= 0) {
                // Anonymous classes have no simple name; fall back to the last part of the full name.
                simpleName = owner.javaClass.name
                val lastDot = simpleName.lastIndexOf('.')
                // Using lastDot > 0 means a name with no dot, or a dot only at index 0, is kept
                // whole.
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(owner)))
        }
        return builder.append("}}").toString()
    }

}
