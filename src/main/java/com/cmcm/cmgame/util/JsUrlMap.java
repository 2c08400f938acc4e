/*
 * Fixed table from remote loader-script urls to the local file names they are saved and served
 * under; each of the two script versions gets its own local name.
 */
package com.cmcm.cmgame.util;

import java.util.HashMap;

final class JsUrlMap extends HashMap<String, String> {

    {
        put("https://cdn.example/cmplaysdk/loader.js", "loader.js");
        put("https://cdn.example/cmplaysdk2/loader.js", "loader2.js");
        put("https://cdn.example/cmplaysdk/cm/cmplay.2e834.js", "cmplay.2e834.js");
        put("https://cdn.example/cmplaysdk2/cm/cmplay.2e834.js", "cmplay.2e834_2.js");
    }

}
