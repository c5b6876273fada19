// Stand-in for Minecraft 1.14.4's net.minecraft.inventory.EquipmentSlotType (not the real class): only what RSMC uses.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    MAINHAND(Group.HAND, 0), OFFHAND(Group.HAND, 1), FEET(Group.ARMOR, 0), LEGS(Group.ARMOR, 1), CHEST(Group.ARMOR, 2), HEAD(Group.ARMOR, 3);

    private final Group slotType;
    private final int index;
    EquipmentSlotType(Group slotType, int index) { this.slotType = slotType; this.index = index; }
    public Group getSlotType() { return slotType; }
    public int getIndex() { return index; }

    public enum Group { HAND, ARMOR }
}
