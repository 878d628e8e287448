/*
 * Stand-in for the Umeng push SDK's message (SDK not served by any registry we reach).
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
