/*
 * Entry point of the sl_library mod. The constructor runs SLLCore.CapabilityRun on this instance,
 * registers the common config, and wires listeners on the mod bus and the Forge game bus; the
 * client-only listeners are routed through ExecutionStatement. When common setup fires, queued
 * work registers the mod's network message types through SLLCore.addNetworkMessage. Two private
 * annotated methods switch on static camera flags in CameraControllerEvent, and when the server
 * stops, ExecutionStatement engines are shut down and its caches cleared.
 */
package lannerix.sl.library;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import lannerix.sl.library.capability.CompatibilityRun;
import lannerix.sl.library.capability.CompatibilityRuns;
import lannerix.sl.library.commands.SLLibraryCommands;
import lannerix.sl.library.commands.SLLibraryCommandsClient;
import lannerix.sl.library.config.SLLibraryConfigFile;
import lannerix.sl.library.events.OnTargetEvent;
import lannerix.sl.library.events.PlayerAttackSpeedEvent;
import lannerix.sl.library.events.PlayerKeyUseInputEvent;
import lannerix.sl.library.events.client.CameraControllerEvent;
import lannerix.sl.library.events.client.KeyUseInputEventSync;
import lannerix.sl.library.events.client.ParticleTextRenderEvent;
import lannerix.sl.library.events.client.PlayerMovementInputEvent;
import lannerix.sl.library.logic.ConditionalStatement;
import lannerix.sl.library.logic.ExecutionStatement;
import lannerix.sl.library.network.CTSFocalTagSyncPacket;
import lannerix.sl.library.network.CTSMessageApplyCooldown;
import lannerix.sl.library.network.CTSParticlePacket;
import lannerix.sl.library.network.STCFocalTagSyncPacket;
import lannerix.sl.library.network.STCParticlePacket;
import lannerix.sl.library.network.STCTextParticlePacket;
import lannerix.sl.library.network.STCUnfocalTagSyncPacket;

@Mod(SLLibraryMod.MODID)
public class SLLibraryMod
{
	/**
	 * This value is passed to the Mod annotation and must match the id declared in the mod's
	 * metadata, or Forge will not load this class.
	 */
	public static final String MODID = "sl_library";
	
	// Directly reference a slf4j logger
	public static final Logger LOGGER = LogUtils.getLogger();
	
	public SLLibraryMod(final FMLJavaModLoadingContext context)
	{
		// Runs before any config or listener is registered, receiving this instance and a display
		// label.
		SLLCore.CapabilityRun(this, "SL Library");
		// A COMMON config is loaded on both physical sides, so client and server code share this
		// spec.
		context.registerConfig(ModConfig.Type.COMMON, SLLibraryConfigFile.SL_COMMON_CONFIG);
		
		// commonSetup is a mod lifecycle event, so its listener goes on this mod bus rather than
		// the Forge game bus.
		IEventBus modEventBus = context.getModEventBus();
		
		// Registrar el Listener de FMLCommonSetupEvent
		modEventBus.addListener(this::commonSetup);
		
		// Register ourselves for server and other game events we are interested in
		MinecraftForge.EVENT_BUS.register(SLLCore.class);
		// onServerStopping is attached here by method reference; this class is never passed to
		// register, so its SubscribeEvent annotation alone would not wire it.
		MinecraftForge.EVENT_BUS.addListener(SLLibraryMod::onServerStopping);
		// register with a Class only picks up static SubscribeEvent methods, so each of these
		// classes must declare its handlers static.
		MinecraftForge.EVENT_BUS.register(SLLibraryCommands.CommandRegistry.class);
		MinecraftForge.EVENT_BUS.register(PlayerAttackSpeedEvent.class);
		MinecraftForge.EVENT_BUS.register(PlayerKeyUseInputEvent.class);
		MinecraftForge.EVENT_BUS.register(OnTargetEvent.class);
		
		// The client listeners are passed to ExecutionStatement under the LOGICAL_CLIENT policy
		// with DEPURATE_ERROR as the error policy, instead of being registered directly alongside
		// the common listeners above.
		ExecutionStatement.runOnLogicalSide(
				ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT,
				ExecutionStatement.ErrorPolicy.DEPURATE_ERROR,
				this::SLLibraryModModClient
		);
	}
	
	private void SLLibraryModModClient()
	{
		MinecraftForge.EVENT_BUS.register(PlayerMovementInputEvent.class);
		MinecraftForge.EVENT_BUS.register(KeyUseInputEventSync.class);
		MinecraftForge.EVENT_BUS.register(ParticleTextRenderEvent.class);
		MinecraftForge.EVENT_BUS.register(CameraControllerEvent.class);
		MinecraftForge.EVENT_BUS.register(SLLibraryCommandsClient.CommandRegistry.class);
	}
	
	/**
	 * The annotation lists three mod ids. The method passes the current DelegateCameraControl
	 * flag, plus a setter that turns it on, to ConditionalStatement.runInverse. Nothing in this
	 * class calls it.
	 */
	@CompatibilityRuns({
			@CompatibilityRun(modid = "nimble"),
			@CompatibilityRun(modid = "betterthirdperson"),
			@CompatibilityRun(modid = "customcameraview")
	})
	private void DelegateCameraControl()
	{
		ConditionalStatement.runInverse(CameraControllerEvent.DelegateCameraControl, () -> CameraControllerEvent.DelegateCameraControl = true);
	}
	
	/**
	 * Works like DelegateCameraControl but names one mod id and also handles the ShoulderSurfing
	 * flag, checking and setting each flag on its own.
	 */
	@CompatibilityRun(modid = "shouldersurfing")
	private void DelegateCameraControlShoulder()
	{
		ConditionalStatement.runInverse(CameraControllerEvent.DelegateCameraControl, () -> CameraControllerEvent.DelegateCameraControl = true);
		ConditionalStatement.runInverse(CameraControllerEvent.ShoulderSurfing, () -> CameraControllerEvent.ShoulderSurfing = true);
	}
	
	/**
	 * Reached through the game-bus listener added in the constructor; engines are shut down before
	 * caches are cleared.
	 */
	@SubscribeEvent
	public static void onServerStopping(final ServerStoppingEvent event)
	{
		// Shut down all execution engines
		ExecutionStatement.shutdownAll();
		// Additional cleanup like caches
		ExecutionStatement.clearCaches();
	}
	
	private void commonSetup(final FMLCommonSetupEvent event)
	{
		// enqueueWork defers this block to the main thread after Forge's parallel setup phase, so
		// the message registrations run one after another.
		event.enqueueWork(
				() ->
				{
					SLLCore.addNetworkMessage(STCUnfocalTagSyncPacket.class, STCUnfocalTagSyncPacket::encode, STCUnfocalTagSyncPacket::decode, STCUnfocalTagSyncPacket::handle);
					SLLCore.addNetworkMessage(STCFocalTagSyncPacket.class, STCFocalTagSyncPacket::encode, STCFocalTagSyncPacket::decode, STCFocalTagSyncPacket::handle);
					SLLCore.addNetworkMessage(
							STCParticlePacket.class,
							STCParticlePacket::encode,
							STCParticlePacket::decode,
							STCParticlePacket::handle
					);
					SLLCore.addNetworkMessage(
							STCTextParticlePacket.class,
							STCTextParticlePacket::encode,
							STCTextParticlePacket::decode,
							STCTextParticlePacket::handle
					);
					SLLCore.addNetworkMessage(CTSFocalTagSyncPacket.class, CTSFocalTagSyncPacket::encode, CTSFocalTagSyncPacket::decode, CTSFocalTagSyncPacket::handle);
					SLLCore.addNetworkMessage(
							CTSParticlePacket.class,
							CTSParticlePacket::encode,
							CTSParticlePacket::decode,
							CTSParticlePacket::handle
					);
					// Unlike the others, this message encodes with toBytes and decodes through its
					// constructor, which must therefore accept the buffer the decoder is given.
					SLLCore.addNetworkMessage(CTSMessageApplyCooldown.class, CTSMessageApplyCooldown::toBytes, CTSMessageApplyCooldown::new, CTSMessageApplyCooldown::handle);
				}
		);
	}
}
