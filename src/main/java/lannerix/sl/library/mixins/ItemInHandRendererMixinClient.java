/*
 * Brackets each renderItem call of ItemInHandRenderer with the entity being rendered. At the start
 * of the call the entity goes into RenderEntityContext, and on return it is cleared, so anything
 * reading that context during the call sees this entity.
 */
package lannerix.sl.library.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lannerix.sl.library.client.listeners.RenderEntityContext;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixinClient {

    /**
     * Injected at HEAD, so the entity is set before any of renderItem's own work runs.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void captureItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext context,
                                   boolean leftHanded, PoseStack poseStack, MultiBufferSource buffer, int light, CallbackInfo ci) {

        RenderEntityContext.set(entity);
    }

    /**
     * Clearing at RETURN keeps this entity from staying set for renders that happen outside this
     * call.
     */
    @Inject(method = "renderItem", at = @At("RETURN"))
    private void clearItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext context,
                                 boolean leftHanded, PoseStack poseStack, MultiBufferSource buffer, int light, CallbackInfo ci) {

        RenderEntityContext.clear();
    }
}
