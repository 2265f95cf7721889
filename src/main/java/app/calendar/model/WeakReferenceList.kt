package app.calendar.model

import android.content.Context
import com.veldevex.calendar.R
import java.lang.ref.WeakReference

/**
 * A list whose entries depend on how it is used: weak references,
 * labelled strings, class entries or numbers.
 */
class WeakReferenceList(val kind: Int) {
    var items: ArrayList<Any>

    /**
     * Retrieve all items that are still reachable, and return them
     * in a list.  Also purges the ArrayList of any references that have
     * been cleared.
     */
    fun getLiveObjects(): ArrayList<Any> {
        val alive = ArrayList<Any>()
        val forRemoval = ArrayList<Any>()

        for (item in items) {
            // Every entry must be a WeakReference here; a labelled string, ClassEntry or number
            // throws ClassCastException.
            val weak = item as WeakReference<*>
            val obj = weak.get()
            if (obj != null) {
                // forRemoval collects the entries whose referent is still alive; it replaces items
                // below, so cleared references are dropped.
                forRemoval.add(item)
                alive.add(obj)
            }
        }

        items = forRemoval

        return alive
    }

    /**
     * Adds a weak reference to the given object.
     */
    fun addWeakReference(ref: Any?) {
        items.add(WeakReference(ref))
    }

    /**
     * Stores the text ref=label, so ref "a" with label 5 gives "a=5", and a null label gives
     * "a=null".
     */
    fun addLabeled(label: Any?, ref: String) {
        items.add("$ref=$label")
    }

    /**
     * Joins the stored numbers with ", ", each one optionally formatted
     * through a string resource; an empty list gives a fixed message.
     */
    fun formatList(context: Context, prefix: Boolean): String {
        val res: String
        if (items.isEmpty()) {
            res = context.getString(R.string.no_allowed_color)
        } else {
            val resKeys = items
            val keys: MutableList<Any?> =
                ArrayList(items.size)
            for (key in resKeys) {
                // Entries must be Numbers; fractional values are truncated by toInt.
                val intValue = (key as Number).toInt()
                keys.add(if (prefix) context.getString(R.string.color_prefix_key, intValue.toString()) else intValue)
            }
            val stringfy = keys.toString()
            // Strips the list's surrounding brackets, so [1, 2] becomes "1, 2".
            res = stringfy.substring(1, stringfy.length - 1)
        }
        return res
    }

    override fun toString(): String {
        return when (kind) {
            KIND_WEAK_REF -> super.toString()
            KIND_LABELED_WEAK_REF -> items.toString()
            else -> super.toString()
        }
    }

    companion object {
        private const val KIND_WEAK_REF = 1

        private const val KIND_LABELED_WEAK_REF = 2

        private const val KIND_LABELED = 3

        private const val KIND_WEAK_RES = 4
    }

    init {
        // Every kind, including unknown ones, starts with an empty list; kind only affects
        // toString.
        when (kind) {
            KIND_WEAK_REF -> items = ArrayList()
            KIND_LABELED_WEAK_REF -> items = ArrayList()
            KIND_LABELED -> items = ArrayList<Any>()
            KIND_WEAK_RES -> items = ArrayList<Any>()
            else -> items = ArrayList<Any>()
        }
    }
}
