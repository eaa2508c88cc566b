/*
 * Reads the two mixin config JSON files from the test class path, checks their package and client
 * lists, and loads every listed client mixin class by name without initializing it, so a listed
 * name with no matching class fails the test with ClassNotFoundException.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class MixinConfigTest {
    private static JsonObject config(String name) throws Exception {
        try (var in = MixinConfigTest.class.getClassLoader().getResourceAsStream(name)) {
            // A missing resource fails here with its file name as the message, before the parser
            // would get a null stream.
            assertNotNull(in, name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void mixinConfigsListTheClientMixins() throws Exception {
        JsonObject core = config("lazy_utilities.mixins.json");
        // Comparing the array's JSON text fixes both the names and their order.
        assertEquals("[\"ItemInHandRendererMixinClient\"]", core.get("client").toString());
        Class.forName(core.get("package").getAsString() + ".ItemInHandRendererMixinClient", false, getClass().getClassLoader());

        JsonObject epicFight = config("lzm_epicfight.mixins.json");
        assertEquals("con.sleys.lazyutilities.modules.epicfight.mixins", epicFight.get("package").getAsString());
        assertEquals("[\"RenderEngineMixinClient\",\"StaticAnimationMixinClient\"]", epicFight.get("client").toString());
        // The package is read from the config rather than written out, so the loaded class names
        // follow whatever package the file declares.
        for (var mixin : epicFight.getAsJsonArray("client"))
            Class.forName(epicFight.get("package").getAsString() + "." + mixin.getAsString(), false, getClass().getClassLoader());
    }
}
