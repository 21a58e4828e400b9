// Stand-in for the Compressor library's compression callback (its served versions lack it).
package id.zelory.compressor;

import java.io.File;

public interface CompressListener {
    void CompressDone(File file);

    void CompressError(Exception e);
}
