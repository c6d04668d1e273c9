package com.wellatia.data.mode;

import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTopicDataRequest extends CommandRequest {

    private final String commandName = "getTopicData";

    private final String topicKey = "topic";
    private String topic;

    public GetTopicDataRequest() {
        super();
    }

    @Override
    protected void fillBody(JSONObject json) throws JSONException {
        // This request writes Cmd into the body itself and does not override postRequest. A
        // null topic leaves the topic key out.
        json.put("Cmd", commandName);
        json.put(topicKey, topic);
    }

    @Override
    protected ApiResponse createResponse() {
        return new TopicDataResponse();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
