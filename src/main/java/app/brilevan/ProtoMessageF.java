/*
 * Same shape as the sibling message classes, but it reaches S3_2 through ProtoMessageOrBuilder.
 */
package app.brilevan;

import com.google.protobuf.D2_2;
import com.google.protobuf.L2;

public final class ProtoMessageF extends D2_2 implements ProtoMessageOrBuilder {
  public ProtoMessageF(L2 defaultInstance) {
    super(defaultInstance);
  }
}
