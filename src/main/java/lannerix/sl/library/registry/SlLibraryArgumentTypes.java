/*
 * Declares a Forge deferred register for command argument type infos under the "sl_library"
 * namespace and queues one entry, "rgb", whose info serves the shared RGBArgumentType. Nothing is
 * registered until the register is bound to the mod event bus.
 */
package lannerix.sl.library.registry;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import lannerix.sl.library.util.data.color.RGBArgumentType;

public class SlLibraryArgumentTypes {
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES
            = DeferredRegister.create(Registries.f_256982_, "sl_library");

    public static final RegistryObject<SingletonArgumentInfo<RGBArgumentType>> RGB
            = ARGUMENT_TYPES.register("rgb", () -> ArgumentTypeInfos.registerByClass(
            RGBArgumentType.class, SingletonArgumentInfo.m_235451_(RGBArgumentType::rgb)));
}
