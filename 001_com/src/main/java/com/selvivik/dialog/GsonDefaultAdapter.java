package com.selvivik.dialog;

import com.google.gson.reflect.TypeToken;

// Type token used for Gson deserialization
final class GsonDefaultAdapter extends TypeToken {
}
