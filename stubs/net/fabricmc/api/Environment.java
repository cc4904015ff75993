// Stand-in for Fabric Loader's Environment annotation, not the loader: the stand-in loads both sides.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
