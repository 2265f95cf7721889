/*
 * Iterates in one of two modes chosen by the constructor. For a DropSequence, it skips the first
 * count elements lazily, on the first hasNext or next call. For a plain iterator, it pairs each
 * element with a running index as IndexedValue. The field remaining serves as the skip counter in
 * the first mode and as the next index in the second.
 */
package seq.drop

class DropSequenceIterator<T> : Iterator<Any?> {
    enum class Mode { DROP, DROP_WITH_INDEX }

    constructor(iterator: Iterator<T>) {
        mode = Mode.DROP_WITH_INDEX
        this.iterator = iterator
        remaining = 0
    }

    constructor(sequence: DropSequence<T>) {
        mode = Mode.DROP
        this.iterator = sequence.sequence.iterator()
        remaining = sequence.count
    }

    val mode: Mode
    val iterator: Iterator<T>
    var remaining: Int

    override fun hasNext(): Boolean {
        if (mode == Mode.DROP) {
            // Skipping inside hasNext lets it report whether an element exists after the dropped
            // prefix; for example, a count of 3 over two elements returns false.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }
        return iterator.hasNext()
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun next(): Any? {
        when (mode) {
            Mode.DROP -> {
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next()
                    remaining--
                }
                return iterator.next()
            }
            Mode.DROP_WITH_INDEX -> {
                val index = remaining++
                if (index < 0) {
                    throwIndexOverflow()
                }
                return IndexedValue(index, iterator.next())
            }
        }
    }
}
