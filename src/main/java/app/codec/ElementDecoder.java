/*
 * Reads a structure one element at a time. A caller asks decodeElementIndex which element comes
 * next, reads it with the typed method for that index, and finishes with endStructure.
 * ValueDecoder.beginStructure hands out this interface, and decodeInlineElement hands back a
 * ValueDecoder, so nested values pass between the two interfaces.
 */
package app.codec;

import backup.BackupRestoreFactory;

import kotlinx.serialization.d_2;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.i0_2;

public interface ElementDecoder {
    void endStructure(SerialDescriptor descriptor);

    BackupRestoreFactory getSerializersModule();

    int decodeElementIndex(SerialDescriptor descriptor);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    /**
     * The byte, short, double and char readers take an i0_2 rather than a SerialDescriptor, so
     * callers must hold that type for these four.
     */
    byte decodeByteElement(i0_2 descriptor, int index);

    short decodeShortElement(i0_2 descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(i0_2 descriptor, int index);

    char decodeCharElement(i0_2 descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    /**
     * Both serializable readers receive the deserializer and the element's current value as
     * previousValue.
     */
    Object decodeSerializableElement(SerialDescriptor descriptor, int index, d_2 deserializer, Object previousValue);

    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, d_2 deserializer, Object previousValue);

    ValueDecoder decodeInlineElement(i0_2 descriptor, int index);
}
