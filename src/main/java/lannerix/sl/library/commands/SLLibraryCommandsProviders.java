/*
 * Supplies tab-completion for the modid argument of the sl library commands, using the ids of all
 * mods that ModList lists.
 */
package lannerix.sl.library.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class SLLibraryCommandsProviders {

    /**
     * The id list is built anew on each suggestion request, so it reflects ModList at that moment.
     * It is handed, together with the builder, to SharedSuggestionProvider.m_82970_.
     */
    public static final SuggestionProvider<CommandSourceStack> MOD_ID_TYPE_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82970_(
                    ModList
                            .get()
                            .getMods()
                            .stream()
                            .map(IModInfo::getModId)
                            .collect(Collectors.toList()),
                    builder
            );
}
