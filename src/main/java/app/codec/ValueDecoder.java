/*
 * Reads single values. beginStructure switches to an ElementDecoder for composites, and
 * decodeInline returns another ValueDecoder for inline content.
 */
package app.codec;

import backup.BackupRestoreFactory;

import kotlinx.serialization.d_2;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueDecoder {
    ElementDecoder beginStructure(SerialDescriptor descriptor);

    BackupRestoreFactory getSerializersModule();

    boolean decodeNotNullMark();

    boolean decodeBoolean();

    byte decodeByte();

    short decodeShort();

    int decodeInt();

    long decodeLong();

    float decodeFloat();

    double decodeDouble();

    char decodeChar();

    String decodeString();

    Object decodeSerializableValue(d_2 deserializer);

    /**
     * Returns an int rather than an enum constant, so the caller turns it into a constant using
     * enumDescriptor.
     */
    int decodeEnum(SerialDescriptor enumDescriptor);

    ValueDecoder decodeInline(SerialDescriptor inlineDescriptor);
}
