/*
 * Parses one response string with JsonUtils and checks each getter against present, null, missing
 * and wrongly typed fields, and against null or unparseable input.
 */
package com.dorraro.dajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The lenient reads that every response listener rests on: a missing or wrong field gives the default. */
public class JsonUtilsTest {

    @Test
    public void readsFieldsAndFallsBackToDefaults() throws Exception {
        JSONObject response = JsonUtils.toJsonObject("{\"code\":10000,\"msg\":null,\"data\":{\"n\":\"x\"},\"list\":[1]}");
        assertEquals(10000, JsonUtils.getInt(response, JsonUtils.CODE));
        // A JSON null reads as an empty string, the same as a missing key.
        assertEquals("", JsonUtils.getString(response, JsonUtils.MSG));
        assertEquals("", JsonUtils.getString(response, "absent"));
        // "n" holds a non-numeric string, so the int read falls back to 0.
        assertEquals(0, JsonUtils.getInt(JsonUtils.getJsonObject(response, JsonUtils.DATA), "n"));
        assertNull(JsonUtils.getJsonObject(response, "list"));
        assertNull(JsonUtils.getJsonArray(null, "list"));
        assertNull(JsonUtils.toJsonObject("not json"));
        JSONArray list = JsonUtils.getJsonArray(response, "list");
        // Element 0 is a number rather than an object, and index 5 lies past the end of the
        // one-element array; both give null.
        assertNull(JsonUtils.getJsonObjectAt(list, 0));
        assertNull(JsonUtils.getStringAt(list, 5));
    }
}
