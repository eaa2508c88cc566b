/*
 * Gson binding for the saved JSON's requests map of source to target mod ids.
 */
package con.sleys.net.epicfightutilities.network;

import java.util.Map;

public class RequestData {
    public Map<String, String> requests;
}
