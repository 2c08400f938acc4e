package com.selvivik.dialog;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token used for Gson deserialization
final class GsonFallbackAdapter extends TypeToken<Map<String, Object>> {
}
