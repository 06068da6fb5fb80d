/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message whose data payload is a
 * map of strings. It is made from a Bundle: every String value becomes a data entry, except the
 * keys "from", "message_id" and "message_type", which fill getFrom(), getMessageId() and
 * getMessageType().
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    public static final String KEY_FROM = "from";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_MESSAGE_TYPE = "message_type";

    private final String from;
    private final String messageId;
    private final String messageType;
    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new HashMap<>();
        String from = null;
        String messageId = null;
        String messageType = null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (KEY_FROM.equals(key)) {
                    from = (String) value;
                } else if (KEY_MESSAGE_ID.equals(key)) {
                    messageId = (String) value;
                } else if (KEY_MESSAGE_TYPE.equals(key)) {
                    messageType = (String) value;
                } else {
                    values.put(key, (String) value);
                }
            }
        }
        this.from = from;
        this.messageId = messageId;
        this.messageType = messageType;
        this.data = Collections.unmodifiableMap(values);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }
}
