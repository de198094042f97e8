/*
 * Offers brigadier suggestions for shader commands, built from the names of every ShaderEffectList
 * constant.
 */
package lannerix.sl.shaders.commands;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;

import lannerix.sl.shaders.chains.ShaderEffectList;

public class ShadersCommandsProviders {
    
    /**
     * Built once at class load; Locale.ROOT keeps the upper-casing the same whatever the default
     * locale is.
     */
    private static final List<String> SHADER_NAMES = Arrays.stream(ShaderEffectList.values())
            .map(type -> type.toString().toUpperCase(Locale.ROOT))
            .toList();
    
    /**
     * Hands the fixed name list and the builder to SharedSuggestionProvider.m_82970_ and ignores
     * the command context.
     */
    public static final SuggestionProvider<CommandSourceStack> SHADER_LIST = (context, builder) -> SharedSuggestionProvider.m_82970_(SHADER_NAMES, builder);
}
