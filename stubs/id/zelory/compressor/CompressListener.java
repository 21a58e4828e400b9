// Stand-in for a Compressor callback interface the served Compressor lacks.
package id.zelory.compressor;

import java.io.File;

public interface CompressListener {
    void CompressDone(File file);

    void CompressError(Exception e);
}
