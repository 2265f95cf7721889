package seq.drop

/**
 * A sequence that returns the values from the underlying [sequence] except the given [count],
 * Values are returned in order of the underlying sequence.
 *
 * @param count count of leading values to drop from the underlying sequence.
 *
 */
class DropSequence<T>(
    val sequence: Sequence<T>,
    val count: Int
) : Sequence<T> {
    init {
        // A count of 0 returns the whole sequence. A negative count is rejected here, so the
        // iterator never has to handle one.
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = DropSequenceIterator<T>(this) as Iterator<T>
}
