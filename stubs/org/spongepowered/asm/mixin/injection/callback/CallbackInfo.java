// Stand-in for org.spongepowered.asm.mixin.injection.callback.CallbackInfo: only the handler parameter type.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
