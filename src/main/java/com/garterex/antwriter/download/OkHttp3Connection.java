/*
 * Adapts an OkHttp client to the downloader library's connection interface. Creator builds one
 * client on its first create call and hands that same client to every connection it makes
 * afterwards. Each connection gathers the URL and headers in a request builder and builds the
 * request once, on execute or when request headers are read. It then serves the status, headers
 * and body stream from the stored response. getInputStream and getResponseCode throw
 * IllegalStateException until execute has run, and ending drops the request and response.
 */
package com.garterex.antwriter.download;

import com.garterex.antwriter.utils.LogUtils;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：okhttp3的连接
 */


public class OkHttp3Connection implements FileDownloadConnection {

    /**
     * Holds the URL and every header added so far. Headers added after the request is built are
     * only sent once ending clears the request and execute builds it again.
     */
    private Request.Builder mRequestBuilder;
    private OkHttpClient mClient;
    private Request mRequest;
    private Response mResponse;

    public static class Creator implements
            FileDownloadHelper.ConnectionCreator {

        private OkHttpClient mClient;
        private OkHttpClient.Builder mBuilder;


        public Creator() {
        }

        public Creator(OkHttpClient.Builder builder) {
            this.mBuilder = builder;
        }

        @Override
        public OkHttp3Connection create(String url) throws IOException {
            if (this.mClient == null) {
                synchronized (Creator.class) {
                    if (this.mClient == null) {
                        // A builder passed to the constructor is used once and then released.
                        // Without one, a default client is created.
                        this.mClient = this.mBuilder != null ? this.mBuilder.build() : new OkHttpClient();
                        this.mBuilder = null;
                    }
                }
            }
            return new OkHttp3Connection(url, this.mClient);
        }
    }

    public OkHttp3Connection(String url, OkHttpClient client) {
        try {
            mRequestBuilder = new Request.Builder().url(url);
            mClient = client;
        } catch (Exception e) {
            LogUtils.e("OkHttp3Connection", e.getMessage());
        }

    }

    @Override
    public void addHeader(String name, String value) {
        this.mRequestBuilder.addHeader(name, value);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (mResponse == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        // Hands out the body stream of the stored response, so it belongs to the call made by the
        // last execute.
        return mResponse.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (mRequest == null) {
            // Building here fixes the request that execute will send, not only the header snapshot
            // returned.
            mRequest = mRequestBuilder.build();
        }


        return mRequest.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {

        // Null before execute and after ending, rather than an exception.
        return mResponse == null ? null : mResponse.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {

        return mResponse == null ? null : mResponse.header(name);
    }

    @Override
    public void execute() throws IOException {
        if (mRequest == null) {
            mRequest = mRequestBuilder.build();
        }

        mResponse = mClient.newCall(mRequest).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (mResponse == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }

        return mResponse.code();
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long currentOffset) {

        return false;
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {


        return true;
    }

    @Override
    public void ending() {
        // The builder is kept, so the next execute rebuilds the request with all headers added so
        // far.
        mRequest = null;
        mResponse = null;
    }
}
