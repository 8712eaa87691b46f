/*
 * Builds OkHttp request bodies from a file or a string, each tagged with the multipart/form-data
 * media type so it can be sent as one part of a multipart request.
 */
package com.solraLin.androidsm2.api;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helper to create {@link RequestBody} from primitive types.
 **/
public class RequestBodyCreator {
    public static final String TYPE_DEFAULT = "multipart/form-data";
    public static final String MULTIPART_HACK = "\"; filename=\"image.png";

    public static RequestBody create(File file) {
        return RequestBody.create(MediaType.parse(TYPE_DEFAULT),
                file);
    }

    public static RequestBody create(String string) {
        return RequestBody.create(MediaType.parse(TYPE_DEFAULT), string);
    }
}
