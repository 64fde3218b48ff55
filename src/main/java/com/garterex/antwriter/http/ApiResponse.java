/*
 * Read-only holder for a server reply. It has no constructor or setters, so only deserialization
 * fills its fields, and data stays an unparsed JsonElement here.
 */
package com.garterex.antwriter.http;

import com.google.gson.JsonElement;

/**
 * Answer of every request: {"code": 200, "msg": ..., "data": ...}. code 200 means ok; data is
 * parsed by ReqUtils into the callback's type.
 */
public class ApiResponse {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
