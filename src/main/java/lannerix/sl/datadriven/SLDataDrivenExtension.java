package lannerix.sl.datadriven;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.sl.datadriven.api.DependencyLoader;
import lannerix.sl.datadriven.config.SLDataDrivenExtensionConfig;
import lannerix.sl.datadriven.network.HashValidation;
import lannerix.sl.datadriven.network.SendValidation;
import lannerix.sl.datadriven.resources.register.ExternalAssetsAccessorFinder;
import lannerix.sl.datadriven.resources.register.ExternalDataAccessorFinder;
import lannerix.sl.library.SLLCore;
import lannerix.sl.library.execution.policy.ErrorPolicy;
import lannerix.sl.library.execution.policy.LogicalPolicy;
import lannerix.sl.library.execution.policy.LogicalTasks;

/**
 * Main Mod class for the SL Data-Driven Extension.
 * <p>This class serves as the entry point for the mod within the Forge environment.
 * Its primary responsibilities include:</p>
 * <ul>
 * <li>Providing the shared Logger.</li>
 * <li>Registering Resource Pack accessors with the Forge event bus.</li>
 * <li>Triggering the dependency scanning and integrity hashing process.</li>
 * <li>Registering network messages during the setup phase.</li>
 * <li>Dispatching client-side specific logic, such as the validation handlers.</li>
 * </ul>
 *
 * @see ExternalAssetsAccessorFinder
 * @see ExternalDataAccessorFinder
 * @see DependencyLoader
 */
@Mod(SLDataDrivenExtension.MODID)
public final class SLDataDrivenExtension {
    /**
     * Static Logger instance for the entire mod.
     */
    public static final Logger LOGGER = LogManager.getLogger(SLDataDrivenExtension.class);

    /**
     * The unique identifier for this mod.
     */
    public static final String MODID = "sl_data_driven";

    /**
     * Main constructor for the mod.
     * <p>This constructor is called by the Forge loader during mod discovery.
     * It does the following:</p>
     * <ul>
     * <li>Listens to {@code AddPackFindersEvent} to register resource accessors.</li>
     * <li>Scans for other mods that depend on this extension via {@link DependencyLoader}.</li>
     * <li>Registers common-side configurations ({@link net.minecraftforge.fml.config.ModConfig}).</li>
     * <li>Dispatches client-side-only logic using {@link LogicalTasks}.</li>
     * </ul>
     *
     * @param context The {@link FMLJavaModLoadingContext} provided by Forge.
     */
    public SLDataDrivenExtension(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Pack finders have to be on the mod bus before AddPackFindersEvent fires, which is why
        // they are added in the constructor.
        modEventBus.addListener(ExternalAssetsAccessorFinder::onAddPackFinders);
        modEventBus.addListener(ExternalDataAccessorFinder::onAddPackFinders);

        // The scan runs during construction and fills the dependent lists synchronously, but the
        // hashes it starts finish later on another thread.
        DependencyLoader.scanDependents();

        modEventBus.addListener(this::commonSetup);

        // Registered as COMMON, so both sides read the same security policy key.
        context.registerConfig(ModConfig.Type.COMMON, SLDataDrivenExtensionConfig.SL_COMMON_CONFIG);

        // Runs only on the logical client, so a dedicated server never registers the validation
        // listener.
        LogicalTasks.run(LogicalPolicy.LOGICAL_CLIENT , ErrorPolicy.DEPURATE, "SL Data Driven Extension - Client", this::SLDataDrivenExtensionClient);
    }

    /**
     * Performs client-side specific initialization.
     * <p>It currently handles:</p>
     * <ul>
     * <li>Registering the {@link SendValidation} listener onto the Forge Event Bus.</li>
     * </ul>
     */
    private void SLDataDrivenExtensionClient() {
        // Registering the class subscribes only its static event handlers.
        MinecraftForge.EVENT_BUS.register(SendValidation.class);
    }

    /**
     * Common setup phase for the mod.
     * <p>This method runs on both logical sides. It registers the
     * {@link HashValidation} network message.</p>
     *
     * @param event The {@link FMLCommonSetupEvent} fired during the setup phase.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Deferred with enqueueWork because common setup runs in parallel across mods. The queued
        // work runs on the main thread, which keeps network registration sequential.
        event.enqueueWork(() -> SLLCore.addNetworkMessage(
                HashValidation.class,
                HashValidation::encode,
                HashValidation::decode,
                HashValidation::handle
        ));
    }
}
