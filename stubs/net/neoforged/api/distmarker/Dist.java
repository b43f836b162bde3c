// Stand-in of the loader's enum.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
