// Stand-in for Minecraft 1.14.4's net.minecraft.util.ActionResult (not the real class): only what RSMC uses.
package net.minecraft.util;

public class ActionResult<T> {
    private final ActionResultType type;
    private final T result;
    public ActionResult(ActionResultType type, T result) { this.type = type; this.result = result; }
    public static <T> ActionResult<T> newResult(ActionResultType type, T result) { return new ActionResult<>(type, result); }
    public ActionResultType getType() { return type; }
    public T getResult() { return result; }
}
