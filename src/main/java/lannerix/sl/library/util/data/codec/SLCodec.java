package lannerix.sl.library.util.data.codec;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.world.phys.Vec2;

/**
 * VEC2_CODEC decodes a float list through m_143795_ with size 2 and encodes x then y; both
 * directions must keep that order.
 */
public class SLCodec {

    /// A codec for Vec2, encoding as a list of two floats [x, y].
    public static final Codec<Vec2> VEC2_CODEC =
            Codec.FLOAT
                    .listOf()
                    .comapFlatMap(
                            floatList -> Util.m_143795_(floatList, 2)
                                    .map(list -> new Vec2(list.get(0), list.get(1))),
                            vec2 -> List.of(vec2.f_82470_, vec2.f_82471_)
                    );
}
