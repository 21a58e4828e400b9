// Stands in for the xylibrary toolkit: upload progress of a request body.
package com.xycode.xylibrary.okHttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class OkFileHelper {

    public interface FileProgressListener {
        void update(long bytesRead, long contentLength, int percent, boolean done);
    }

    public static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final FileProgressListener listener;

        public ProgressRequestBody(RequestBody body, FileProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    listener.update(written, total, total > 0 ? (int) (written * 100 / total) : 0, written == total);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
