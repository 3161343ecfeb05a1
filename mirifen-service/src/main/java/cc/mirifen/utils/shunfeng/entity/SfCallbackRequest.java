/*
 * Jackson-bound root of a route callback payload: the JSON key "Body", with a capital B, fills the
 * body field.
 */
package cc.mirifen.utils.shunfeng.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SfCallbackRequest {

    @JsonProperty("Body")
    private SfRouteBodyRequest body;

    public SfRouteBodyRequest getBody() {
        return body;
    }

    public void setBody(SfRouteBodyRequest body) {
        this.body = body;
    }
}
