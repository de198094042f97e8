/*
 * Contract for one post-processing effect: its id, its ShaderEffectList type, the PostChain it
 * draws with and the ShaderEventHandler that drives it, plus defaults that add it to or remove it
 * from ShaderEventListener.
 */
package lannerix.sl.shaders.chains;

import net.minecraft.client.renderer.PostChain;

import lannerix.sl.shaders.system.ShaderEventHandler;
import lannerix.sl.shaders.system.ShaderEventListener;

public interface IChainEffect {
	String shaderId();
	ShaderEffectList effectType();
	PostChain chain();
	ShaderEventHandler handler();

	default ShaderEventHandler getHandler() {
		return handler();
	}

	/**
	 * Unregisters first, so the listener drops this effect before its chain is closed.
	 */
	default void dispose() {
		unRegisterEffect();
		chain().close();
	}

	default void unRegisterEffect() {
		ShaderEventListener.unregister(this);
	}

	default void registerEffect() {
		ShaderEventListener.registerHandler(this);
	}
}
