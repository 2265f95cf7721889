/*
 * Writes single values and opens composites. beginStructure and encodeCompositeElement return an
 * ElementEncoder, and beginInlineStructure returns a nested ValueEncoder.
 */
package app.codec;

import backup.BackupRestoreFactory;

import kotlinx.serialization.d_2;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueEncoder {
    ValueEncoder beginInlineStructure(SerialDescriptor descriptor);

    ElementEncoder beginStructure(SerialDescriptor descriptor);

    ElementEncoder encodeCompositeElement(SerialDescriptor descriptor, int index);

    void encodeNull();

    void encodeSerializableValue(d_2 serializer, Object value);

    BackupRestoreFactory getSerializersModule();

    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeShort(short value);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeFloat(float value);

    void encodeDouble(double value);

    void encodeChar(char value);

    void encodeString(String value);

    /**
     * Writes an element index against a descriptor directly on the value encoder, not through
     * ElementEncoder.
     */
    void encodeElementIndex(SerialDescriptor descriptor, int index);
}
