/*
 * Checks the client's options.txt for its resourcePacks line. If that line lists this mod's pack,
 * a background reload of resource packs and then datapacks starts; otherwise the player is told
 * how to enable the pack. checkResourcePack decides, countdownAndReload orders the two reload
 * steps on a new thread, and executeReload hands the reload command to the server side when the
 * source allows it.
 */
package con.sleys.net.addonloader.flowcontrol;

import com.mojang.brigadier.context.CommandContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class AddonLoaderResources {
    public static void checkResourcePack(CommandContext<CommandSourceStack> context, Player entity) {
        Minecraft mc = Minecraft.m_91087_();
        // options.txt is looked up under mc.f_91069_; when it is missing, the player gets a single
        // "not found" message.
        File optionsFile = new File(mc.f_91069_, "options.txt");
        if (optionsFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(optionsFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only the first line starting with resourcePacks is examined, and the method
                    // returns after it in either branch. If no such line exists, the player gets
                    // no message at all.
                    if (line.startsWith("resourcePacks")) {
                        // The test needs the quoted entry spelled exactly as written here, quotes
                        // included.
                        if (line.contains("\"file/Lazy Utilities\"")) {
                            entity.m_5661_(Component.m_237113_(
                                    "§aResource Pack detected, starting assets and data reload..."), false);
                            countdownAndReload(entity, mc, context.getSource());
                        } else {
                            entity.m_5661_(Component.m_237113_(
                                    "§cThe corresponding resource pack was not detected. Please enable it and press F3 + T."), false);
                            entity.m_5661_(Component.m_237113_(
                                    "§cEnable the resource pack using F3+T, then run '/reload' or exit and enter your world (or do both if you want to be safe)."), false);
                        }
                        return;
                    }
                }
            } catch (IOException e) {
                entity.m_5661_(Component.m_237113_(
                        "§cError reading settings: " + e.getMessage()), false);
                e.printStackTrace();
            }
        } else {
            entity.m_5661_(Component.m_237113_(
                    "§cConfiguration file not found."), false);
        }
    }

    public static void countdownAndReload(Player entity, Minecraft mc, CommandSourceStack source) {
        // Runs on a new thread so the sleeps below do not block the caller. mc::m_91391_ is handed
        // to mc.execute rather than called on this thread.
        new Thread(() -> {
            try {
                entity.m_5661_(Component.m_237113_(
                        "§bStarting the reload process..."), false);
                entity.m_5661_(Component.m_237113_(
                        "§bPlease wait..."), false);
                entity.m_5661_(Component.m_237113_(
                        "§bReloading resourcepacks..."), false);
                mc.execute(mc::m_91391_);
                // Two 1500 ms sleeps give a fixed three-second pause before the datapack step.
                Thread.sleep(1500);
                Thread.sleep(1500);
                entity.m_5661_(Component.m_237113_(
                        "§bReloading datapacks..."), false);
                executeReload(source, entity);
                entity.m_5661_(Component.m_237113_(
                        "§aDone..."), false);
            } catch (InterruptedException e) {
                // An interrupt during either sleep skips the datapack step and reports the
                // exception message to the player.
                entity.m_5661_(Component.m_237113_(
                        "§cError during reload process: " + e.getMessage()), false);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Queues the string "reload" with the source to m_230957_ through the executor from m_81377_.
     * This happens only when m_81372_().m_5776_() is false and m_81377_ is non-null; otherwise the
     * player gets the failure message and nothing is reloaded.
     */
    public static void executeReload(CommandSourceStack source, Player entity) {
        if (!source.m_81372_().m_5776_() && source.m_81377_() != null) {
            source.m_81377_().execute(() -> source.m_81377_().m_129892_().m_230957_(source, "reload"));
        } else {
            entity.m_5661_(Component.m_237113_(
                    "§cFailed to execute reload. Server not available."), false);
        }
    }
}
