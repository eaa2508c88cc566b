/*
 * Gson shape of the saved file: one "requests" string map.
 */
package con.sleys.net.addonloader.network;

import java.util.Map;

public class RequestData {
    public Map<String, String> requests;
}
