/*
 * Declares a final message class whose constructor only passes its default instance upward.
 */
package app.brilevan;

import com.google.protobuf.D2_2;
import com.google.protobuf.L2;
import com.google.protobuf.S3_2;

public final class ProtoMessageD extends D2_2 implements S3_2 {
  public ProtoMessageD(L2 defaultInstance) {
    super(defaultInstance);
  }
}
