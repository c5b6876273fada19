// Stand-in for Forge 28's net.minecraftforge.common.ToolType (not the real class): only what RSMC uses.
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// A kind of tool (pickaxe, axe, ...): blocks name the tool that harvests them, tools name the kinds they are.
public final class ToolType {
    private static final Map<String, ToolType> VALUES = new ConcurrentHashMap<>();

    public static final ToolType AXE = get("axe");
    public static final ToolType PICKAXE = get("pickaxe");
    public static final ToolType SHOVEL = get("shovel");

    public static ToolType get(String name) { return VALUES.computeIfAbsent(name, ToolType::new); }

    private final String name;

    private ToolType(String name) { this.name = name; }
}
