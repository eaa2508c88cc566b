// The stand-in host's start (not a Forge class): does Forge's part of loading the mods and runs a stand-in world.
// 1. reads every META-INF/mods.toml on the class path and constructs each listed @Mod class with its context, then
//    registers the @Mod.EventBusSubscriber classes of its jar whose mod id, bus and dist match;
// 2. loads the mods' COMMON (and, on the client, CLIENT) configs and fires the mod-bus events in Forge's order;
// 3. starts an integrated server with its client and one local op player (--server: a dedicated server);
// 4. reads lines until "quit": "/..." runs a command (client commands first), anything else is a host action.
// Settings: --gameDir <folder> (default ./run), --server, --mods <id[@version],...> (the other mods reported loaded).
package net.minecraftforge.fml.loading;

import java.io.*;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class StandInHost
{
    private record DiscoveredMod(ModInfo info, Path root) {}

    private final PrintStream out;

    PrintStream out() { return out; }
    private final List<ModContainer> projectMods = new ArrayList<>();
    private final List<FMLJavaModLoadingContext> contexts = new ArrayList<>();
    private final List<DiscoveredMod> loadedMods = new ArrayList<>();
    private final List<RepositorySource> serverPackSources = new ArrayList<>();
    public final HostClient client;
    public MinecraftServer server;
    public ServerPlayer player;

    private StandInHost(PrintStream out)
    {
        this.out = out;
        this.client = FMLEnvironment.dist == Dist.CLIENT ? new HostClient(out) : null;
    }

    public static void main(String[] args) throws Exception
    {
        run(args, System.in, System.out);
    }

    public static StandInHost run(String[] args, InputStream in, PrintStream out) throws Exception
    {
        Configurator.setRootLevel(Level.INFO);
        Path gameDir = Path.of("run");
        List<String> hostMods = new ArrayList<>();
        boolean dedicated = false;
        for (int i = 0; i < args.length; i++)
        {
            switch (args[i])
            {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--server" -> dedicated = true;
                case "--mods" -> hostMods.addAll(Arrays.asList(args[++i].split(",")));
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }
        FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Files.createDirectories(gameDir);
        FMLPaths.setGameDir(gameDir);

        StandInHost host = new StandInHost(out);
        host.loadMods(hostMods);
        host.startWorld();
        host.console(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        return host;
    }

    // ---------------------------------------------------------------- loading

    private void loadMods(List<String> hostMods) throws Exception
    {
        // Minecraft and Forge are reported loaded with fixed versions here. Forge reports the
        // versions of the game and loader that are actually running.
        ModList.get().add(new ModContainer(new ModInfo("minecraft", "Minecraft", "1.20.1", List.of()), BusBuilder.builder()));
        ModList.get().add(new ModContainer(new ModInfo("forge", "Forge", "47.3.0", List.of()), BusBuilder.builder()));
        for (String mod : hostMods)
        {
            if (mod.isBlank()) continue;
            String[] idVersion = mod.trim().split("@", 2);
            // Mods named with --mods count as loaded for ModList lookups, with version 1.0.0 when
            // none is given. They never join projectMods, so nothing of theirs is constructed and
            // they receive no mod-bus events, unlike Forge, where every loaded mod's code runs.
            ModList.get().add(new ModContainer(new ModInfo(idVersion[0], idVersion[0], idVersion.length > 1 ? idVersion[1] : "1.0.0", List.of()), BusBuilder.builder()));
        }

        List<DiscoveredMod> discovered = discover();
        for (DiscoveredMod mod : sortByDependencies(discovered))
        {
            ModContainer container = new ModContainer(mod.info(), BusBuilder.builder());
            ModList.get().add(container);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(container);
            contexts.add(context);
            loadedMods.add(mod);
            projectMods.add(container);
            List<Class<?>> annotated = annotatedClasses(mod.root());
            for (Class<?> c : annotated)
            {
                Mod modAnnotation = c.getAnnotation(Mod.class);
                if (modAnnotation == null || !modAnnotation.value().equals(mod.info().getModId())) continue;
                out.println("[loader] constructing " + mod.info().getModId() + " (" + c.getName() + ")");
                construct(c, context);
            }
            for (Class<?> c : annotated)
            {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null) continue;
                if (!sub.modid().isEmpty() && !sub.modid().equals(mod.info().getModId())) continue;
                if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(c);
            }
        }

        for (FMLJavaModLoadingContext context : contexts)
            for (ModConfig config : context.getConfigs())
            {
                // SERVER configs are never loaded here. Forge loads them per world when a server
                // starts, from the world's serverconfig folder.
                if (config.getType() == ModConfig.Type.SERVER) continue;
                if (config.getType() == ModConfig.Type.CLIENT && FMLEnvironment.dist != Dist.CLIENT) continue;
                Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
                config.getSpec().load(file);
                out.println("[loader] config " + config.getType() + " " + FMLPaths.GAMEDIR.get().relativize(file));
            }

        for (var key : List.copyOf(DeferredRegister.KNOWN_REGISTRIES))
            postToMods(new RegisterEvent(key));
        if (ModList.get().isLoaded("epicfight")) postToMods(new yesman.epicfight.api.animation.AnimationManager.AnimationRegistryEvent());
        postToMods(FMLCommonSetupEvent::new);
        if (client != null) client.modBusSetup(this);
        serverPackSources.add(modPacks(PackType.SERVER_DATA));
        postToMods(new AddPackFindersEvent(PackType.SERVER_DATA, serverPackSources::add));
        if (client != null) client.addPackFinders(this);
        // Forge fires InterModEnqueueEvent and InterModProcessEvent between the sided setup and
        // load complete. Neither is fired here, so mods' inter-mod messages are never sent or
        // processed.
        postToMods(FMLLoadCompleteEvent::new);
        printSummary();
    }

    /** Each project mod's own files (its jar root) as a pack of the type, its id the mod id. */
    RepositorySource modPacks(PackType type)
    {
        return onLoad -> {
            for (DiscoveredMod mod : loadedMods)
            {
                Pack pack = Pack.m_245429_(mod.info().getModId(), Component.m_237113_(mod.info().getDisplayName()), false,
                        id -> new PathPackResources(id, mod.root()), type, Pack.Position.BOTTOM, PackSource.f_10528_);
                if (pack != null) onLoad.accept(pack);
            }
        };
    }

    /** A repository of the sources, all found packs selected (the required ones at their position). */
    static PackRepository openRepository(List<RepositorySource> sources)
    {
        PackRepository repository = new PackRepository(sources);
        repository.m_10506_();
        // Every found pack is enabled here. The game instead enables the packs saved in its
        // options or in the world's data, so a pack a player turned off would stay off there.
        repository.m_10509_(repository.getAvailablePacks().stream().filter(p -> !p.isRequired()).map(Pack::getId).toList());
        return repository;
    }

    private static Object construct(Class<?> c, FMLJavaModLoadingContext context) throws Exception
    {
        try
        {
            return c.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (NoSuchMethodException e)
        {
            return c.getConstructor().newInstance();
        }
    }

    /** Fires one event on every project mod's bus. */
    public void postToMods(Event event)
    {
        for (ModContainer c : projectMods) c.getEventBus().post(event);
    }

    /** Fires a new event of the kind on every project mod's bus, then runs the work they enqueued. */
    public void postToMods(java.util.function.Supplier<? extends ParallelDispatchEvent> factory)
    {
        // Each mod gets its own event object, as in Forge. But here the listeners run one mod
        // after another on the calling thread, where Forge dispatches them to the mods in
        // parallel.
        List<ParallelDispatchEvent> fired = new ArrayList<>();
        for (ModContainer c : projectMods)
        {
            ParallelDispatchEvent event = factory.get();
            c.getEventBus().post(event);
            fired.add(event);
        }
        for (ParallelDispatchEvent event : fired) event.runEnqueuedWork();
    }

    private void printSummary()
    {
        BuiltInRegistries.all().forEach((id, registry) -> out.println("[loader] registry " + id + ": " + registry.m_6566_()));
        try
        {
            SimpleChannel channel = (SimpleChannel) Class.forName("con.sleys.lazyutilities.LazyUtilitiesCore").getField("PACKET_HANDLER").get(null);
            channel.messages().forEach((index, m) -> out.println("[loader] packet " + index + ": " + m.type().getSimpleName()));
        } catch (ReflectiveOperationException ignored)
        {
        }
        for (Object target : ((BusBuilder) MinecraftForge.EVENT_BUS).registeredTargets())
            out.println("[loader] game bus: " + (target instanceof Class<?> c ? c.getName() : target.getClass().getName() + " instance"));
        for (ModContainer c : projectMods)
            for (Object target : ((BusBuilder) c.getEventBus()).registeredTargets())
                out.println("[loader] " + c.getModId() + " mod bus: " + (target instanceof Class<?> k ? k.getName() : target.getClass().getName() + " instance"));
    }

    // ---------------------------------------------------------------- discovery

    private static List<DiscoveredMod> discover() throws Exception
    {
        List<DiscoveredMod> result = new ArrayList<>();
        Enumeration<URL> tomls = StandInHost.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements())
        {
            URL url = tomls.nextElement();
            Path root = rootOf(url);
            Config toml;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
            {
                toml = new TomlParser().parse(r);
            }
            List<Config> mods = toml.getOrElse("mods", List.of());
            for (Config mod : mods)
            {
                String id = mod.get("modId");
                List<ModInfo.Dependency> deps = new ArrayList<>();
                List<Config> depList = toml.getOrElse(List.of("dependencies", id), List.of());
                for (Config dep : depList)
                    deps.add(new ModInfo.Dependency(dep.get("modId")));
                result.add(new DiscoveredMod(new ModInfo(id, mod.getOrElse("displayName", id), mod.getOrElse("version", "1.0.0"), deps), root));
            }
        }
        return result;
    }

    private static Path rootOf(URL url) throws Exception
    {
        String s = url.toString();
        String base = s.substring(0, s.length() - "META-INF/mods.toml".length());
        if (base.startsWith("jar:")) return Path.of(URI.create(base.substring(4, base.length() - 2)));
        return Path.of(URI.create(base));
    }

    private static List<DiscoveredMod> sortByDependencies(List<DiscoveredMod> mods)
    {
        Map<String, DiscoveredMod> byId = new LinkedHashMap<>();
        for (DiscoveredMod m : mods) byId.put(m.info().getModId(), m);
        List<DiscoveredMod> sorted = new ArrayList<>();
        Set<String> visited = new HashSet<>();
        for (String id : byId.keySet()) visit(id, byId, visited, sorted);
        return sorted;
    }

    private static void visit(String id, Map<String, DiscoveredMod> byId, Set<String> visited, List<DiscoveredMod> sorted)
    {
        DiscoveredMod mod = byId.get(id);
        // The visited set silently breaks a dependency cycle, and every declared dependency orders
        // the mods whatever its ordering field says. Forge's loader sorts by the BEFORE/AFTER
        // ordering and reports a cycle as an error.
        if (mod == null || !visited.add(id)) return;
        for (ModInfo.Dependency dep : mod.info().getDependencies()) visit(dep.getModId(), byId, visited, sorted);
        sorted.add(mod);
    }

    /** The classes of a jar or folder that carry @Mod or @Mod.EventBusSubscriber, found by their class files. */
    private static List<Class<?>> annotatedClasses(Path root) throws Exception
    {
        byte[] modDesc = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.UTF_8);
        List<Class<?>> result = new ArrayList<>();
        FileSystem fs = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
        Path base = fs == null ? root : fs.getPath("/");
        try (Stream<Path> files = Files.walk(base))
        {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
            {
                if (!contains(Files.readAllBytes(p), modDesc)) continue;
                String name = base.relativize(p).toString().replace('/', '.').replace('\\', '.');
                name = name.substring(0, name.length() - ".class".length());
                try
                {
                    result.add(Class.forName(name, false, StandInHost.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e)
                {
                    // a class of another source set on the same root; not this loader's business
                }
            }
        } finally
        {
            if (fs != null) fs.close();
        }
        result.sort(Comparator.comparing(Class::getName));
        return result;
    }

    private static boolean contains(byte[] data, byte[] needle)
    {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++)
        {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- world

    private void startWorld()
    {
        boolean dedicated = FMLEnvironment.dist == Dist.DEDICATED_SERVER;
        server = new MinecraftServer(openRepository(serverPackSources));
        player = new ServerPlayer(server.m_129783_());
        player.setPermissionLevel(4);
        player.m_6034_(0, 64, 0);
        server.m_129783_().m_7967_(player);
        if (ModList.get().isLoaded("epicfight"))
            yesman.epicfight.world.capabilities.EpicFightCapabilities.ENTITY_PATCHES.put(player, new yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch(player));
        player.connect(!dedicated);
        if (client != null)
        {
            Connection.clientConnection = player.f_8906_.f_9742_;
            client.joinWorld(this);
        }
        // Here the player is already in the level and connected before RegisterCommandsEvent,
        // ServerStartingEvent and ServerStartedEvent fire. In the game those come first, and the
        // player joins only after the server has started.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        if (client != null) client.registerCommands();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        out.println("[host] world started (" + (dedicated ? "dedicated server" : "integrated server and client") + ")");
    }

    public CommandSourceStack playerSource()
    {
        return new CommandSourceStack(server, player, player.permissionLevel(), out);
    }

    /** One game tick: server tick (the level ticks the player), Epic Fight's tick of its patch, client tick. */
    public void tick()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.m_5705_();
        patchTick(player);
        // As on the client, both PlayerTickEvent phases fire together after the server tick. In
        // Forge they fire before and after the player's own tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        if (client != null) client.tick();
    }

    /** Epic Fight's tick of the entity's patch (when it has one), once a tick as its LivingTickEvent listener does. */
    static void patchTick(LivingEntity entity)
    {
        var patch = yesman.epicfight.world.capabilities.EpicFightCapabilities.ENTITY_PATCHES.get(entity);
        if (patch != null) patch.tick();
    }

    // ---------------------------------------------------------------- console

    private void console(BufferedReader in) throws IOException
    {
        String line;
        while ((line = in.readLine()) != null)
        {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try
            {
                if (line.startsWith("/")) command(line.substring(1));
                else action(line.split("\\s+"));
            } catch (RuntimeException e)
            {
                out.println("[host] error: " + e);
            }
        }
        out.println("[host] stopped");
    }

    public void command(String command)
    {
        if (client != null && client.runCommand(command)) return;
        int result = server.m_129892_().m_230957_(playerSource(), command);
        out.println("[host] command returned " + result);
    }

    public void action(String[] words)
    {
        switch (words[0])
        {
            case "tick" -> {
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < n; i++) tick();
                out.println("[host] ticked " + n);
            }
            case "wait" -> {
                // real time passing, for what the mods count in milliseconds (never less than asked)
                try { Thread.sleep(Long.parseLong(words[1])); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                out.println("[host] waited " + words[1] + " ms");
            }
            case "data" -> out.println("[host] " + words[1] + " player data: " + (words[1].equals("client") ? client.minecraft.f_91074_ : player).getPersistentData());
            case "cooldown" -> {
                var stack = player.m_6844_(EquipmentSlot.valueOf(words[1].toUpperCase()));
                out.println("[host] cooldown " + stack + ": " + player.m_36335_().remaining(stack.m_41720_()) + " ticks");
            }
            case "packs" -> {
                printPacks("server", server.m_129891_(), server.reloadCount());
                if (client != null) printPacks("client", client.minecraft.resourcePackRepository, -1);
            }
            case "resource" -> {
                ResourceLocation location = new ResourceLocation(words[2]);
                printResources(words[1], location, resourceManager(words[1]).getResource(location).map(r -> Map.of(location, r)).orElse(Map.of()));
            }
            case "resources" -> {
                ResourceLocation folder = new ResourceLocation(words[2]);
                printResources(words[1], folder, resourceManager(words[1]).listResources(folder.m_135815_(), l -> l.m_135827_().equals(folder.m_135827_())));
            }
            case "deop" -> {
                player.setPermissionLevel(0);
                out.println("[host] the player is no longer a server operator");
            }
            case "hold" -> {
                Item item = BuiltInRegistries.registry(Registries.f_256913_).m_7745_(ResourceLocation.parse(words[1]));
                ItemStack stack = item == null ? ItemStack.f_41583_ : new ItemStack(item);
                EquipmentSlot hand = words.length > 2 && words[2].equals("offhand") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
                player.m_8061_(hand, stack);
                if (client != null) client.minecraft.f_91074_.m_8061_(hand, stack.m_41777_());
                out.println("[host] " + (hand == EquipmentSlot.OFFHAND ? "off" : "main") + " hand: " + (stack.m_41619_() ? "empty" : item));
            }
            case "hurt" -> {
                player.m_6469_(net.minecraft.world.damagesource.DamageSources.generic(), Float.parseFloat(words[1]));
                out.println("[host] player health " + player.m_21223_());
            }
            case "ef", "tag", "move", "idle" -> EpicFightHostActions.action(this, words);
            case "summon", "wield", "attack", "mobattack", "block", "biome", "weather", "lightning", "splash", "attribute", "effects" -> HostWorldActions.run(this, words, out);
            default -> {
                if (client == null || !client.action(words)) out.println("[host] unknown action: " + words[0]);
            }
        }
    }

    /** Prints a repository's packs: the selected in order (lowest first), then the others. */
    private void printPacks(String side, PackRepository repository, int reloads)
    {
        out.println("[host] " + side + " packs" + (reloads >= 0 ? " (resources reloaded " + reloads + " times)" : "") + ":");
        List<Pack> selected = repository.getSelectedPacks();
        for (Pack pack : repository.getAvailablePacks().stream().sorted(Comparator.comparingInt(p -> selected.contains(p) ? selected.indexOf(p) : Integer.MAX_VALUE)).toList())
            out.println("[host]   " + (selected.contains(pack) ? selected.indexOf(pack) + " enabled" : "- disabled") + " | " + pack.getId()
                    + " | " + pack.getTitle().getString() + " | " + pack.getDefaultPosition() + (pack.isRequired() ? " | always enabled" : ""));
    }

    private ResourceManager resourceManager(String side)
    {
        if (side.equals("server")) return server.resourceManager();
        if (side.equals("client") && client != null) return client.minecraft.getResourceManager();
        throw new IllegalArgumentException("no " + side + " resources here");
    }

    /** Prints the files found through a resource manager, each with its pack and content. */
    private void printResources(String side, ResourceLocation asked, Map<ResourceLocation, Resource> found)
    {
        if (found.isEmpty()) out.println("[host] " + side + " resource " + asked + " not found");
        found.forEach((l, r) -> {
            try (InputStream in = r.open())
            {
                out.println("[host] " + side + " resource " + l + " from " + r.sourcePackId() + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
    }
}
