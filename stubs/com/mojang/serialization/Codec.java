// Stand-in for DataFixerUpper's Codec, not the library: turns a value into a saved element and back.
package com.mojang.serialization;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object element);
}
