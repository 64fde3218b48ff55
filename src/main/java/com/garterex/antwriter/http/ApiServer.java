/*
 * Declares one Retrofit POST endpoint whose last path segment is the method name, so
 * req("suggestion", ...) posts its JSON body to /writer/suggestion.
 */
package com.garterex.antwriter.http;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiServer {

    @POST("/writer/{url}")
    Call<ApiResponse> post(@Path("url") String url, @Body RequestBody body);

}
