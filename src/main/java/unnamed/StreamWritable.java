/*
 * Writes its state to a DataOutputStream and may fail with IOException.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public interface StreamWritable {
    void writeTo(DataOutputStream stream) throws IOException;
}
