/*
 * Holds a version string and a string-to-string parameter map, both set once in the constructor;
 * nothing here reads them or changes them.
 */
package com.garterex.antwriter.http;

import java.util.Map;

/**
 * Body of every request, sent as JSON by ReqUtils: {"version": ..., "params": {...}}.
 */
public class ApiRequest {

    private String version;
    private Map<String, String> params;

    public ApiRequest(String version, Map<String, String> params) {
        this.version = version;
        this.params = params;
    }
}
