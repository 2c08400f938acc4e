/*
 * Gson TypeToken subclass whose type is GameClassifier, giving deepCopy its deserialization
 * target.
 */
package com.cmcm.cmgame.gamelist;

import com.google.gson.reflect.TypeToken;

class TypeTokenHolder extends TypeToken<GameClassifier> {

    TypeTokenHolder(GameClassifier source) {
        this.source = source;
    }

    final GameClassifier source;

}
