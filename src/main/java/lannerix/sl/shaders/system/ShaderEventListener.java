/*
 * Keeps a static registry of chain effects and passes Forge client events to each effect's
 * handler, in registration order. Tick events reach handlers only in the END phase, each level
 * render stage event first checks the window size and then lets the handler render, and each
 * screen render also checks the size. The static stop and force-out methods pick effects by type
 * and, optionally, shader id: stop methods call dispose, while force-out methods only act on
 * effects that are IPhaseChain and pass the mode through.
 */
package lannerix.sl.shaders.system;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.sl.shaders.chains.IChainEffect;
import lannerix.sl.shaders.chains.IPhaseChain;
import lannerix.sl.shaders.chains.ShaderEffectList;

@OnlyIn(Dist.CLIENT)
public class ShaderEventListener {
    /**
     * Copy-on-write, so each loop iterates over a snapshot: registering or unregistering from
     * inside a loop, including from dispose or a handler, neither throws nor changes the pass in
     * progress.
     */
    private static final List<IChainEffect> EFFECTS = new CopyOnWriteArrayList<>();

    public static void registerHandler(IChainEffect effect) {
        // No duplicate check; registering the same effect twice makes it receive every event
        // twice.
        EFFECTS.add(effect);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Skipping START makes tick logic run once per client tick, in the END phase.
        if (event.phase == TickEvent.Phase.START)
            return;
        for (IChainEffect effect : EFFECTS) {
            effect.handler().onClientTick();
        }
    }

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        for (IChainEffect effect : EFFECTS) {
            // The size check comes first so a chain is never drawn at a stale size after the
            // window changed.
            effect.handler().onResize();
            effect.handler().onRender(event);
        }
    }

    @SubscribeEvent
    public static void onResize(ScreenEvent.Render.Post event) {
        for (IChainEffect effect : EFFECTS) {
            effect.handler().onResize();
        }
    }
    /**
     * Stops every effect of the given type whose shader id matches.
     * @param type effectType of IChainEffect.
     */

    public static void stopEffectAs(ShaderEffectList type, String id) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() != type)
                continue;
            String eid = effect.shaderId();
            // A null shader id never matches, even when id is null.
            if (eid != null && eid.equals(id)) {
                effect.dispose();
            }
        }
    }

    public static void stopAll(){
        for (IChainEffect effect : EFFECTS){
            effect.dispose();
        }
    }

    public static void stopAllTypes(ShaderEffectList type){
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() == type){
                effect.dispose();
            }
        }
    }

    public static void forceOutAllTypes(ShaderEffectList type){
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() != type) continue;
            if (effect instanceof IPhaseChain phase){
                phase.forceStartOutPhase();
            }
        }
    }

    public static void forceOutAllTypes(ShaderEffectList type, ShaderPhaseManager.ForceOutMode forceOutMode){
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() != type) continue;
            if (effect instanceof IPhaseChain phase){
                phase.forceStartOutPhase(forceOutMode);
            }
        }
    }

    public static void forceOutEffectAs(ShaderEffectList type,String id) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() != type) continue;
            String eid = effect.shaderId();
            // Effects without an id are never forced out here, so an id of null selects nothing.
            if (eid == null) continue;

            if (effect instanceof IPhaseChain phase) {
                if (eid.equals(id)){
                    phase.forceStartOutPhase();
                }
            }
        }
    }

    public static void forceOutEffectAs(ShaderEffectList type,String id, ShaderPhaseManager.ForceOutMode forceOutMode) {
        for (IChainEffect effect : EFFECTS) {
            if (effect.effectType() != type) continue;
            String eid = effect.shaderId();
            if (eid == null) continue;

            if (effect instanceof IPhaseChain phase) {
                if (eid.equals(id)){
                    phase.forceStartOutPhase(forceOutMode);
                }
            }
        }
    }

    public static void unregister(IChainEffect effect) {
        EFFECTS.remove(effect);
    }

    public static List<IChainEffect> activeEffects() {
        // Returns an unmodifiable copy; later registrations and removals don't show up in it.
        return List.copyOf(EFFECTS);
    }
}
