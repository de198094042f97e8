/*
 * Holds one tooltip argument read from JSON and turns it into text for an item stack.
 * parseComponentArgs fills the record with defaults, and resolve picks a builder by argTargetType.
 * The builders produce a styled translatable text, a key mapping's display name, or a number
 * computed from the stack's damage modifiers. That number goes through an optional arithmetic
 * operation and is then formatted. Each builder styles its result through ParsingUtil.extractStyle
 * with colorKey.
 */
package lannerix.sl.library.util.io;

import com.google.common.collect.Multimap;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import lannerix.sl.library.exceptions.OutrangePacketException;
import lannerix.sl.library.execution.policy.ExecutionPolicy;
import lannerix.sl.library.execution.policy.ExecutionTasks;

/**
 * Any field may be null; colorKey and format get defaults only when the record is built through
 * parseComponentArgs.
 */
public record JsonComponentArgs(
        // ──────────────────────────────────────────────────────────────
        // Fields read from JSON (operation is kept as a string)
        // ──────────────────────────────────────────────────────────────
        String argTargetType,
        String translatableKey,
        String colorKey,
        Double baseValue,
        String operation,
        Double modifier,
        String format
)
{
    // ─────────────────────────────────────────────
    // Enums
    // ─────────────────────────────────────────────
    public enum MathematicsOperation
    {
        /**
         * Each operation returns the base value unchanged when the operator is null.
         */
        SUBTRACT {
            @Override
            public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue - operatorValue;
            }
        },
        ADDITION {
            @Override
            public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue + operatorValue;
            }
        },
        MULTIPLICATION {
            @Override
            public Double operate(Double baseValue, Double operatorValue) {
                return operatorValue == null ? baseValue : baseValue * operatorValue;
            }
        },
        DIVISION {
            @Override
            public Double operate(Double baseValue, Double operatorValue) {
                // Dividing by zero also returns the base unchanged, so 7.0 divided by 0.0 yields
                // 7.0.
                return operatorValue == null || operatorValue == 0.0 ? baseValue : baseValue / operatorValue;
            }
        };

        /**
         * baseValue is unboxed by every operation, so it must not be null;
         * parseAndGetValueForOperation always passes a computed double.
         */
        public abstract Double operate(Double baseValue, Double operatorValue);
    }

    public enum ArgTargetType
    {
        /**
         * Matched case-insensitively by parseArgTargetType.
         */
        KEY_BINDING, DAMAGE_OPERATION, SCRIPTED_TEXT;
    }

    // ─────────────────────────────────────────────
    // Static factory / parser
    // ─────────────────────────────────────────────
    public static JsonComponentArgs parseComponentArgs(JsonObject obj)
    {
        // Null input yields null rather than a record.
        if (obj == null) return null;

        String targetKey = GsonUtilities.getAsString(obj, "argTargetType", null);
        String translatableKey = GsonUtilities.getAsString(obj, "translatableKey", null);
        // A missing colorKey defaults to white hex and a missing format to one decimal place; all
        // other fields stay null when absent.
        String colorKey = GsonUtilities.getAsString(obj, "colorKey", "FFFFFF");
        Double baseValue = GsonUtilities.getAsDouble(obj, "baseValue", null);
        String operation = GsonUtilities.getAsString(obj, "operation", null);
        Double modifier = GsonUtilities.getAsDouble(obj, "modifier", null);
        String format = GsonUtilities.getAsString(obj, "format", "%.1f");

        return new JsonComponentArgs(targetKey, translatableKey, colorKey, baseValue, operation, modifier, format);
    }

    // ─────────────────────────────────────────────
    // Main resolve method (empty string when no target type is set)
    // ─────────────────────────────────────────────
    public Object resolve(ItemStack stack)
    {
        // A null type means argTargetType was null or empty, while an unrecognized name throws
        // from parseArgTargetType instead. The return type is Object because this path yields an
        // empty String and the others yield Components.
        ArgTargetType type = parseArgTargetType();
        if (type == null) return "";

        return switch (type)
        {
            case KEY_BINDING -> getTranslatableBinding();
            case DAMAGE_OPERATION -> getTranslatableDamage(stack);
            case SCRIPTED_TEXT -> getTranslatableText();
        };
    }

    // ─────────────────────────────────────────────
    // Component helpers
    // ─────────────────────────────────────────────
    public Component getTranslatableText()
    {
        // Returns an empty Component when there is no key.
        if (translatableKey == null || translatableKey.isEmpty()) return Component.m_237119_();

        return Component.m_237115_(translatableKey).m_130948_(ParsingUtil.extractStyle(colorKey, false));
    }

    public Component getTranslatableBinding()
    {
        if (translatableKey == null || translatableKey.isEmpty()) return Component.m_237119_();

        KeyMapping mapping = null;

        // Scans the client's KeyMapping array for one whose m_90860_ equals translatableKey.
        // Without a match, the key itself is used as a translation key.
        for (KeyMapping k : Minecraft.m_91087_().f_91066_.f_92059_)
        {
            if (translatableKey.equals(k.m_90860_()))
            {
                mapping = k;
                break;
            }
        }

        Component keyDisplayName = mapping != null ? mapping.m_90863_() : Component.m_237115_(translatableKey);

        return keyDisplayName.m_6881_().m_130948_(ParsingUtil.extractStyle(colorKey, false));
    }

    public Component getTranslatableDamage(ItemStack stack)
    {
        Double result = parseAndGetValueForOperation(stack);
        // A null result renders as the literal text NaN.
        if (result == null) return Component.m_237113_("NaN");

        String formattedValue;

        // Locale.ROOT keeps the decimal separator a period; with the default %.1f, 12.0 prints as
        // 12.0.
        if (format != null && !format.isEmpty())
            formattedValue = String.format(Locale.ROOT, format, result);
        else
            formattedValue = String.valueOf(result);

        return Component.m_237113_(formattedValue).m_130948_(ParsingUtil.extractStyle(colorKey, false));
    }

    // ─────────────────────────────────────────────
    // Value resolution logic
    // ─────────────────────────────────────────────
    public Double parseAndGetValueForOperation(ItemStack stack)
    {
        // An explicit baseValue wins over the stack, and with neither the value is 0.0. Example:
        // with no baseValue and modifiers of 5 and 2, the value is 8.0; a multiplication operation
        // with modifier 1.5 then gives 12.0.
        double value = baseValue != null ? baseValue : (stack != null ? getItemAttackDamage(stack) : 0.0);

        // The operation name is uppercased with Locale.ROOT, so division matches DIVISION.
        if (operation != null && !operation.isEmpty())
        {
            return ExecutionTasks.getAndFallback(ExecutionPolicy.RESIST,
                    // An unknown operation name falls back to the unmodified value.
                    () -> MathematicsOperation.valueOf(operation.toUpperCase(Locale.ROOT)).operate(value, modifier),
                    value);
        }

        return value;
    }

    private double getItemAttackDamage(ItemStack stack)
    {
        // Starts at 1.0 and adds the m_22218_ amount of each main-hand modifier keyed
        // Attributes.f_22281_, whatever that modifier's operation.
        double totalDamage = 1.0;
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND);

        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries())
        {
            if (entry.getKey().equals(Attributes.f_22281_)) totalDamage += entry.getValue().m_22218_();
        }

        return totalDamage;
    }

    public ArgTargetType parseArgTargetType()
    {
        // Null or empty means no argument, not an error.
        if (argTargetType == null || argTargetType.isEmpty()) return null;

        try
        {
            return ArgTargetType.valueOf(argTargetType.toUpperCase(Locale.ROOT));
        }
        catch (IllegalArgumentException e)
        {
            // Unknown names surface as OutrangePacketException carrying the raw value.
            throw new OutrangePacketException("Unknown ArgTargetType: " + argTargetType);
        }
    }
}
