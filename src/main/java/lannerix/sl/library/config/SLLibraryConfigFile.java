/*
 * Declares the library's common Forge config spec with one enum setting: the ExecutionPolicy that
 * the event handlers pass to ExecutionTasks.operate. The static block builds the spec and the
 * value once, and getErrorSLLibrary reads the value on each call.
 */
package lannerix.sl.library.config;

import net.minecraftforge.common.ForgeConfigSpec;

import lannerix.sl.library.execution.policy.ExecutionPolicy;

public class SLLibraryConfigFile {

    public static final ForgeConfigSpec SL_COMMON_CONFIG;
    public static final ForgeConfigSpec.EnumValue<ExecutionPolicy> SL_SYSTEM_RUNNER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("SL Library");
        SL_SYSTEM_RUNNER = builder
                .comment("Determine how SL Library will handle errors.\n\n" +
                        "RESIST: It increases the system's resilience, preventing executions from collapsing when errors occur.\n\n" +
                        "ABORT: Close the game immediately if you encounter a fatal error; as a result, you will get debugging. If you are in a development environment, this option will be the preferred one regardless of what you select.")
                .defineEnum("fatalEpicFightRuntimeHandler", ExecutionPolicy.RESIST);
        // pop closes the section opened by push, so the builder is back at the root before build.
        builder.pop();
        SL_COMMON_CONFIG = builder.build();
    }

    public static ExecutionPolicy getErrorSLLibrary() {
        return SL_SYSTEM_RUNNER.get();
    }

}
