/*
 * Adds no members to S3_2; ProtoMessageF implements it to get that interface.
 */
package app.brilevan;

import com.google.protobuf.S3_2;

public interface ProtoMessageOrBuilder extends
    S3_2 {
}
