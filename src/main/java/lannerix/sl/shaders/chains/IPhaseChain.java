/*
 * Gives an effect its own ShaderPhaseManager; isActive and both forceStartOutPhase overloads only
 * forward to it.
 */
package lannerix.sl.shaders.chains;

import lannerix.sl.shaders.system.ShaderPhaseManager;

public interface IPhaseChain extends IChainEffect {
	ShaderPhaseManager phaseManager();

	default boolean isActive() {
		return phaseManager().isActive();
	}

	default void forceStartOutPhase() {
		phaseManager().forceOut();
	}

	default void forceStartOutPhase(ShaderPhaseManager.ForceOutMode mode) {
		phaseManager().forceOut(mode);
	}
}
