/*
 * Mod entry point. The constructor stores SLLCore.getIfExist("oculus") in the shared static
 * isOculus and adds commonSetup to the mod event bus. It registers ShaderSTCCommands on the Forge
 * event bus on every side, and hands SLMShadersClient to LogicalTasks so the client-side command
 * and listener classes are registered only under the logical-client policy. Common setup then
 * registers four network message types, each with its own encode, decode and handle methods.
 */
package lannerix.sl.shaders;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import lannerix.sl.library.SLLCore;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;
import lannerix.sl.shaders.commands.ShaderCTSCommands;
import lannerix.sl.shaders.commands.ShaderLocalCommands;
import lannerix.sl.shaders.commands.ShaderSTCCommands;
import lannerix.sl.shaders.network.CTSShaderPacket;
import lannerix.sl.shaders.network.STCShaderCancelAllTypes;
import lannerix.sl.shaders.network.STCShaderPacket;
import lannerix.sl.shaders.network.STCShaderPacketCancel;
import lannerix.sl.shaders.system.ShaderEventListener;

@Mod(SLMShaders.MODID)
public class SLMShaders {
	public static final String MODID = "slm_shaders";
	public static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Public, static and mutable, so any code can read it once the constructor has run; until then
	 * it holds false.
	 */
	public static boolean isOculus = false;

	public SLMShaders(FMLJavaModLoadingContext context) {
		IEventBus modEventBus = context.getModEventBus();
		isOculus = SLLCore.getIfExist("oculus");

		modEventBus.addListener(SLMShaders::commonSetup);

		MinecraftForge.EVENT_BUS.register(ShaderSTCCommands.class);

		// The label names this task, and DEPURATE is the error policy it runs under;
		// SLMShadersClient is passed as a method reference so it runs only when the LOGICAL_CLIENT
		// policy allows it.
		LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT, ErrorPolicy.DEPURATE, "SLM Shaders - Client",
				this::SLMShadersClient);
	}

	public void SLMShadersClient() {
		MinecraftForge.EVENT_BUS.register(ShaderLocalCommands.class);
		MinecraftForge.EVENT_BUS.register(ShaderCTSCommands.class);

		MinecraftForge.EVENT_BUS.register(ShaderEventListener.class);
	}

	private static void commonSetup(final FMLCommonSetupEvent event) {
		// enqueueWork holds the four registrations until the parallel setup work is done, then
		// runs them on the main thread in the order written.
		event.enqueueWork(() -> {
			SLLCore.addNetworkMessage(CTSShaderPacket.class, CTSShaderPacket::encode, CTSShaderPacket::decode,
					CTSShaderPacket::handle);
			SLLCore.addNetworkMessage(STCShaderPacket.class, STCShaderPacket::encode, STCShaderPacket::decode,
					STCShaderPacket::handle);
			SLLCore.addNetworkMessage(STCShaderCancelAllTypes.class, STCShaderCancelAllTypes::encode,
					STCShaderCancelAllTypes::decode, STCShaderCancelAllTypes::handle);
			SLLCore.addNetworkMessage(STCShaderPacketCancel.class, STCShaderPacketCancel::encode,
					STCShaderPacketCancel::decode, STCShaderPacketCancel::handle);
		});
	}
}
