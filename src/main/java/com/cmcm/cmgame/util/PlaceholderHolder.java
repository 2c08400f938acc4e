/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cmcm.cmgame.util;

class PlaceholderHolder {
}
