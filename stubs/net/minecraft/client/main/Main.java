// Stand-in for net.minecraft.client.main.Main (Minecraft 1.20.1 client entry): the example game that loads the mods, opens a singleplayer world and reads chat from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class Main {
    private static final String[] MOD_CLASSES = {
            "lannerix.sl.library.SLLibrary", "lannerix.sl.datadriven.SLDataDrivenExtension", "lannerix.sl.shaders.SLMShaders"};

    public final Minecraft minecraft = new Minecraft(854, 480);
    public final List<IEventBus> modBuses = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();
    public final CommandDispatcher<CommandSourceStack> serverCommands = new CommandDispatcher<>();
    public MinecraftServer server;
    public ServerPlayer serverPlayer;
    public LocalPlayer player;

    public static Main start(Path gameDir) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.setGameDir(gameDir);
        ModList.load(ModFileInfo.discover(FMLPaths.MODSDIR.get()));
        Main game = new Main();
        for (String name : MOD_CLASSES) {
            Class<?> mod = Class.forName(name);
            IEventBus bus = new EventBus();
            game.modBuses.add(bus);
            mod.getConstructor(FMLJavaModLoadingContext.class)
                    .newInstance(new FMLJavaModLoadingContext(mod.getAnnotation(Mod.class).value(), bus));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        game.postToMods(setup);
        setup.runEnqueuedWork();
        game.addPackFinders(PackType.CLIENT_RESOURCES, game.minecraft.getResourcePackRepository());
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(game.clientCommands));
        game.openWorld();
        return game;
    }

    private void postToMods(Event event) {
        modBuses.forEach(bus -> bus.post(event));
    }

    private void addPackFinders(PackType type, PackRepository repository) {
        postToMods(new AddPackFindersEvent(type, repository::addSource));
        repository.reload();
    }

    private void openWorld() {
        server = new MinecraftServer();
        minecraft.setSingleplayerServer(server);
        addPackFinders(PackType.SERVER_DATA, server.m_129891_());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(serverCommands));
        // The id is hashed from the bare name, whereas the game derives offline player ids from
        // the name prefixed with "OfflinePlayer:".
        UUID uuid = UUID.nameUUIDFromBytes("Dev".getBytes());
        serverPlayer = new ServerPlayer(server, server.overworld(), uuid, "Dev");
        serverPlayer.setPos(0, 64, 0);
        server.addPlayer(serverPlayer);
        ClientLevel level = new ClientLevel();
        player = new LocalPlayer(level, uuid, "Dev");
        player.setPos(0, 64, 0);
        level.addEntity(player);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
        // The game starts in first person by default, but this world starts with the camera behind
        // the player.
        minecraft.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        minecraft.runAllTasks();
        server.runAllTasks();
    }

    /**
     * Server and client tick one after the other on this thread, and every tick renders exactly
     * one frame, whereas the game runs its server on its own thread and renders frames apart from
     * ticks.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, serverPlayer));
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, serverPlayer));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        server.runAllTasks();

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, player.input));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        minecraft.f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        minecraft.runAllTasks();
        server.runAllTasks();
        frame();
    }

    public void frame() {
        var camera = minecraft.f_91063_.m_109153_();
        camera.setup(player, !minecraft.f_91066_.m_92176_().isFirstPerson(), player.getYRot(), player.getXRot());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(camera, player.getYRot());
        MinecraftForge.EVENT_BUS.post(angles);
        // Only the yaw a handler sets is used here, while Forge's renderer also applies the
        // event's pitch and roll.
        camera.setAnglesInternal(angles.getYaw(), player.getXRot());
        // Only these three stages are posted, each with a fresh pose stack, while Forge posts many
        // more stages per frame.
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                RenderLevelStageEvent.Stage.AFTER_WEATHER, RenderLevelStageEvent.Stage.AFTER_LEVEL)) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new com.mojang.blaze3d.vertex.PoseStack(), minecraft.getPartialTick()));
        }
    }

    /** Runs a chat line as the player does: a command when it starts with '/', client commands first. */
    public List<String> chat(String line) {
        List<String> out = new ArrayList<>();
        if (!line.startsWith("/")) {
            out.add("<" + player.m_6302_() + "> " + line);
            return out;
        }
        String command = line.substring(1);
        try {
            clientCommands.execute(command, new CommandSourceStack(serverPlayer, server, 4, c -> out.add(c.getString())));
        } catch (CommandSyntaxException e) {
            if (e.getType() != CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()
                    && e.getType() != CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()) {
                out.add(e.getMessage());
                return out;
            }
            try {
                serverCommands.execute(command, new CommandSourceStack(serverPlayer, server, 4, c -> out.add(c.getString())));
            } catch (CommandSyntaxException se) {
                out.add(se.getMessage());
            } catch (RuntimeException re) {
                out.add("An unexpected error occurred trying to execute that command: " + re);
            }
        } catch (RuntimeException e) {
            out.add("An unexpected error occurred trying to execute that command: " + e);
        }
        return out;
    }

    public void stop() {
        // Only this event is posted at shutdown, while the game's server also posts
        // ServerStoppedEvent once it has stopped.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    public static void main(String[] args) throws Exception {
        // --gameDir counts only as the very first argument and the default is run, while the
        // game's Main parses its options in any order and defaults to the working directory.
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        Main game = start(gameDir);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (var in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (java.io.IOException ignored) {
            }
            lines.add("\0");
        }, "Chat input");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Joined the world as " + game.player.m_6302_() + "; type chat lines or /commands.");
        loop:
        while (!game.serverPlayer.f_8906_.isDisconnected()) {
            long next = System.nanoTime() + 50_000_000L;
            game.tick();
            for (String line; (line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS)) != null; ) {
                if (line.equals("\0")) break loop;
                if (!line.isBlank()) game.chat(line.strip()).forEach(System.out::println);
            }
        }
        game.stop();
        System.out.println("Stopping the game.");
        System.out.flush();
    }
}
