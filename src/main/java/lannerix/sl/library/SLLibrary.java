/*
 * Entry point of the sl_library mod: the constructor loads the common config, attaches the effect
 * and argument-type registers and commonSetup to the mod bus, and registers shared handler classes
 * on the Forge game bus. Client-only handlers go through LogicalTasks under the logical-client
 * policy, and commonSetup adds nine network message types as deferred work. onServerStopping shuts
 * down the async executors, scheduler and debounce tasks, and stops client and server tick tasks
 * and coroutines.
 */
package lannerix.sl.library;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.client.commands.SLLibraryCommandsClient;
import lannerix.sl.library.client.events.CameraControllerEvent;
import lannerix.sl.library.client.events.KeyUseInputEventSync;
import lannerix.sl.library.client.events.ParticleTextRenderEvent;
import lannerix.sl.library.client.events.PlayerMovementInputEvent;
import lannerix.sl.library.commands.SLLibraryCommands;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.events.OnTargetEvent;
import lannerix.sl.library.events.PlayerAttackSpeedEvent;
import lannerix.sl.library.events.PlayerKeyUseInputEvent;
import lannerix.sl.library.events.ServerStatePlayerHandlerEvent;
import lannerix.sl.library.execution.async.AsyncTaskType;
import lannerix.sl.library.execution.control.RunOnceTask;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;
import lannerix.sl.library.execution.sheluder.DebounceTasks;
import lannerix.sl.library.execution.sheluder.SchedulerTask;
import lannerix.sl.library.execution.task.Coroutine;
import lannerix.sl.library.execution.task.TickTask;
import lannerix.sl.library.network.cooldown.CTSMessageApplyCooldown;
import lannerix.sl.library.network.particle.CTSParticlePacket;
import lannerix.sl.library.network.particle.STCParticlePacket;
import lannerix.sl.library.network.particle.STCTextParticlePacket;
import lannerix.sl.library.network.sync.CTSFocalTagSyncPacket;
import lannerix.sl.library.network.sync.STCFocalTagSyncPacket;
import lannerix.sl.library.network.sync.STCUnfocalTagSyncPacket;
import lannerix.sl.library.network.task.CTSTickTask;
import lannerix.sl.library.network.task.STCTickTask;
import lannerix.sl.library.registry.SlLibraryArgumentTypes;
import lannerix.sl.library.registry.SlLibraryRegistryEffects;

@Mod(SLLibrary.MODID)
public class SLLibrary {
    public static final String MODID = "sl_library";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SLLibrary(FMLJavaModLoadingContext context) {
        // Hands this instance and a display name to SLLCore.CapabilityRun as the first step,
        // before any config or bus setup.
        SLLCore.CapabilityRun(this, "SL Library");

        // The flag comes from SLLCore.getIfExist over a fixed list of four camera mod ids;
        // supporting another such mod means adding its id here.
        CameraControllerEvent.DELEGATE_CAMERA_CONTROL = SLLCore.getIfExist(List.of("nimble", "betterthirdperson", "customcameraview", "shouldersurfing"));

        // Registered as COMMON config, so the spec is loaded on both logical sides.
        context.registerConfig(ModConfig.Type.COMMON, SLLibraryConfigFile.SL_COMMON_CONFIG);

        IEventBus modEventBus = context.getModEventBus();
        // commonSetup goes on the mod bus because FMLCommonSetupEvent is a mod lifecycle event,
        // not a game-bus event.
        modEventBus.addListener(this::commonSetup);
        // Deferred registers must be attached to the mod bus during construction for their entries
        // to be registered.
        SlLibraryRegistryEffects.REGISTRY.register(modEventBus);
        SlLibraryArgumentTypes.ARGUMENT_TYPES.register(modEventBus);

        // Registering a class object subscribes only its static @SubscribeEvent methods to the
        // game bus.
        MinecraftForge.EVENT_BUS.register(SLLCore.class);
        MinecraftForge.EVENT_BUS.addListener(SLLibrary::onServerStopping);
        MinecraftForge.EVENT_BUS.register(SLLibraryCommands.class);
        MinecraftForge.EVENT_BUS.register(PlayerAttackSpeedEvent.class);
        MinecraftForge.EVENT_BUS.register(PlayerKeyUseInputEvent.class);
        MinecraftForge.EVENT_BUS.register(OnTargetEvent.class);
        MinecraftForge.EVENT_BUS.register(ServerStatePlayerHandlerEvent.class);

        // SLLibraryClient runs through LogicalTasks with the LOGICAL_CLIENT policy and this name,
        // so its registrations are tied to the logical client instead of done unconditionally like
        // those above.
        LogicalTasks.run(
                LogicalPolicy.LOGICAL_CLIENT,
                ErrorPolicy.DEPURATE,
                "SL Library - Client",
                this::SLLibraryClient);
    }

    /**
     * Sets SHOULDER_SURFING to true; the annotation carries the mod id and version range it
     * applies to.
     */
    @CompatibilityRun(modid = "shouldersurfing", version = ">=1.20.1-5.0.2")
    private void ShoulderSurfing() {
        CameraControllerEvent.SHOULDER_SURFING = true;
    }

    private void SLLibraryClient() {
        MinecraftForge.EVENT_BUS.register(PlayerMovementInputEvent.class);
        MinecraftForge.EVENT_BUS.register(KeyUseInputEventSync.class);
        MinecraftForge.EVENT_BUS.register(ParticleTextRenderEvent.class);
        MinecraftForge.EVENT_BUS.register(CameraControllerEvent.class);
        MinecraftForge.EVENT_BUS.register(SLLibraryCommandsClient.class);
    }

    /**
     * Every target is reached statically, through constants such as LIGHT or CLIENT or static
     * methods, so one call covers the whole process; client tick tasks and coroutines are stopped
     * too, though this is a server event.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        AsyncTaskType.LIGHT.shutDownAsyncExecutor();
        AsyncTaskType.HEAVY.shutDownAsyncExecutor();
        SchedulerTask.shutDownScheduler();
        RunOnceTask.clearOnceTask();
        TickTask.CLIENT.stop();
        TickTask.SERVER.stop();
        Coroutine.CLIENT.stop();
        Coroutine.SERVER.stop();
        DebounceTasks.shutDownDebounce();
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the registrations to the main thread after the parallel setup phase,
        // so addNetworkMessage is not called from several loading threads at once.
        event.enqueueWork(() -> {
            SLLCore.addNetworkMessage(STCUnfocalTagSyncPacket.class, STCUnfocalTagSyncPacket::encode, STCUnfocalTagSyncPacket::decode, STCUnfocalTagSyncPacket::handle);
            SLLCore.addNetworkMessage(STCFocalTagSyncPacket.class, STCFocalTagSyncPacket::encode, STCFocalTagSyncPacket::decode, STCFocalTagSyncPacket::handle);
            SLLCore.addNetworkMessage(STCParticlePacket.class, STCParticlePacket::encode, STCParticlePacket::decode, STCParticlePacket::handle);
            SLLCore.addNetworkMessage(STCTextParticlePacket.class, STCTextParticlePacket::encode, STCTextParticlePacket::decode, STCTextParticlePacket::handle);
            SLLCore.addNetworkMessage(CTSFocalTagSyncPacket.class, CTSFocalTagSyncPacket::encode, CTSFocalTagSyncPacket::decode, CTSFocalTagSyncPacket::handle);
            SLLCore.addNetworkMessage(CTSParticlePacket.class, CTSParticlePacket::encode, CTSParticlePacket::decode, CTSParticlePacket::handle);
            // Unlike the other eight, this message encodes with toBytes and decodes through its
            // constructor.
            SLLCore.addNetworkMessage(CTSMessageApplyCooldown.class, CTSMessageApplyCooldown::toBytes, CTSMessageApplyCooldown::new, CTSMessageApplyCooldown::handle);
            SLLCore.addNetworkMessage(STCTickTask.class, STCTickTask::encode, STCTickTask::decode, STCTickTask::handle);
            SLLCore.addNetworkMessage(CTSTickTask.class, CTSTickTask::encode, CTSTickTask::decode, CTSTickTask::handle);
        });
    }


}
