package app.property

import kotlin.reflect.KProperty

/**
 * Property delegate that reports changes of its value.
 *
 * - [afterChange]: is called after the property has changed,
 * this function receives the old value and the new one.
 *
 * - [beforeChange]: is called before the property changes,
 * this function also receives the old value and the new one. If it returns true, the new value will be assigned to the property, otherwise it will be ignored.
 */
abstract class ObservableProperty(initialValue: Any?) : PropertyDelegate {

    private var value: Any? = initialValue

    /**
     * The callback associated with the change in property value.
     *
     * @param property The property being modified.
     * @param old Previous value of the property.
     * @param new New value of the property.
     */
    abstract fun afterChange(property: KProperty<*>, old: Any?, new: Any?)

    open fun beforeChange(property: KProperty<*>, old: Any?, new: Any?): Boolean {
        return true
    }

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // beforeChange sees the stored value and the proposed one. Returning false keeps the
        // stored value and skips afterChange entirely.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange runs, so an observer that reads the property
        // through getValue already sees the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString() = "ObservableProperty(value=$value)"
}
