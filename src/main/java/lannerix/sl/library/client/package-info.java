/**
 * Applies the client-only distribution marker to the whole client package.
 */
@OnlyIn(Dist.CLIENT)
package lannerix.sl.library.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
