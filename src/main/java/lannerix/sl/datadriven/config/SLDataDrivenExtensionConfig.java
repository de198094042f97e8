/*
 * Builds the common config spec once in a static initializer, holding one enum setting under the
 * section "SL Data-Driven Extension" that chooses how a failed convergence check is handled; the
 * mod constructor registers the spec as COMMON.
 */
package lannerix.sl.datadriven.config;

import net.minecraftforge.common.ForgeConfigSpec;

import lannerix.sl.datadriven.protocol.SecurityPolicy;

public class SLDataDrivenExtensionConfig {
    public static final ForgeConfigSpec SL_COMMON_CONFIG;
    public static final ForgeConfigSpec.EnumValue<SecurityPolicy> SECURITY_PROTOCOL_POLICY;

    static {
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push and pop must stay paired so the setting lands inside this section and the built
        // spec has no open section.
        builder.push("SL Data-Driven Extension");

        // Stored under the key convergenceFailureHandler, with WARM as the default when the file
        // gives no value.
        SECURITY_PROTOCOL_POLICY = builder.comment(
                """
                In the event of a user not being compatible with the system, what method will be used...
                        
                IGNORE: The handshake will be allowed to expel the user in case of an anomaly in the registration table;
                 in turn, if the registration table is valid, but the user has incorrectly configured values,
                  any problem will be allowed to propagate or occur (if occur).
                        
                WARM: The console will show that the user has a non-convergent instance with the instance they are trying to connect to,
                 and will indicate the name of the user in question and the type of error.
                        
                KICK: The user will be prevented from entering the world, they will be forced to enter a Key,
                 if the key does not match it is because they have different files than those on the server
                  (this only applies to SL Data Driven Extension files)
                """
        ).defineEnum("convergenceFailureHandler", SecurityPolicy.WARM);

        builder.pop();

        SL_COMMON_CONFIG = builder.build();
    }

    private SLDataDrivenExtensionConfig() { }

    /**
     * Returns the value currently held by the setting in the registered spec.
     */
    public static SecurityPolicy getSecurityPolicy() {
        return SECURITY_PROTOCOL_POLICY.get();
    }
}
