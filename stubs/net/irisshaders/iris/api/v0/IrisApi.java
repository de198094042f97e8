// Stand-in for net.irisshaders.iris.api.v0.IrisApi: Iris is not part of this host, so no shader pack is ever in use.
package net.irisshaders.iris.api.v0;

public interface IrisApi {
    static IrisApi getInstance() {
        return () -> false;
    }

    boolean isShaderPackInUse();
}
