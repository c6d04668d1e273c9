/*
 * Sends the shareTopic command with a topic and a source value, and reads the reply as
 * ShareTopicResponse.
 */
package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTopicRequest extends CommandRequest {
    private final String KEY_TOPIC = "topic";
    private final String KEY_SOURCE = "Source";

    private final String actionName = "shareTopic";

    private String topic;
    private String source;

    public ShareTopicRequest() {
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {
        // The command name goes into the body here, since there is no getCommand override.
        jsonObject.put("Cmd", actionName);
        // The topic key is lowercase, while Source is capitalized.
        jsonObject.put(KEY_TOPIC, topic);
        jsonObject.put(KEY_SOURCE, source);
    }

    @Override
    protected ApiResponse createResponse() {
        return new ShareTopicResponse();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
