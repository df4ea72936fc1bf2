package com.beldalin.gps.util;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传时报告已发送字节数的 multipart 实体
 */
public class CustomMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final ProgressListener listener;

    public CustomMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    private static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
