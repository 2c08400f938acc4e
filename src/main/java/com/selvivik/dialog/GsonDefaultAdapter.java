package com.selvivik.dialog;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

// Type token used for Gson deserialization
final class GsonDefaultAdapter extends TypeToken<List<Map<String, Object>>> {
}
