/*
 * Write side matching ElementDecoder. ValueEncoder.beginStructure or encodeCompositeElement
 * returns one of these. Each element is written with its descriptor and index, and endStructure
 * closes the structure. encodeInlineElement returns a ValueEncoder for an inline element.
 */
package app.codec;

import kotlinx.serialization.d_2;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.i0_2;

public interface ElementEncoder {
    void endStructure(SerialDescriptor descriptor);

    /**
     * Takes only the descriptor, with no element index, unlike every writer below.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    /**
     * Byte, short, double and char writers take an i0_2 descriptor instead of a SerialDescriptor.
     */
    void encodeByteElement(i0_2 descriptor, int index, byte value);

    void encodeShortElement(i0_2 descriptor, int index, short value);

    /**
     * Argument order here is index, value, descriptor, not descriptor first like the other
     * writers, so positional calls are easy to swap.
     */
    void encodeIntFromDescriptor(int index, int value, SerialDescriptor descriptor);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    void encodeFloatElement(SerialDescriptor descriptor, int index, float value);

    void encodeDoubleElement(i0_2 descriptor, int index, double value);

    void encodeCharElement(i0_2 descriptor, int index, char value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    void encodeSerializableElement(SerialDescriptor descriptor, int index, d_2 serializer, Object value);

    void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, d_2 serializer, Object value);

    ValueEncoder encodeInlineElement(i0_2 descriptor, int index);
}
