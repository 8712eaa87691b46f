// Stand-in for the Baidu ApiStore SDK's Parameters.
package com.baidu.apistore.sdk.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class Parameters {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
