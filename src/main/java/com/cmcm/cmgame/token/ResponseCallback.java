package com.cmcm.cmgame.token;

/**
 * Owner type of ResponseTypeToken; nothing in the SDK calls through it.
 */
interface ResponseCallback {
}
