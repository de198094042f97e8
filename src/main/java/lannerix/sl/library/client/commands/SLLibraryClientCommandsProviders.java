/*
 * Offers tab-completion for the camera command's interpolation arguments, listing the five names
 * that parseCameraInterpolation accepts; these are only hints, since the argument itself accepts
 * any string.
 */
package lannerix.sl.library.client.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

public class SLLibraryClientCommandsProviders {
    public static final SuggestionProvider<CommandSourceStack> CAMERA_INTERPOLE_SUGGESTIONS = (context, builder) -> {
        return SharedSuggestionProvider.m_82970_(List.of(
                "direct",
                "linear",
                "ease_in",
                "ease_out",
                "ease_in_out"
        ), builder);
    };
}
