// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.screen.inventory.ContainerScreen (not the real class): only what RSMC uses; drawing does nothing here.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected final T field_147002_h;
    protected final PlayerInventory field_213127_e;
    protected int field_147003_i;
    protected int field_147009_r;
    protected Slot field_147006_u;

    public ContainerScreen(T container, PlayerInventory playerInventory, ITextComponent title) {
        super(title);
        this.field_147002_h = container;
        this.field_213127_e = playerInventory;
    }

    public T getContainer() { return field_147002_h; }
    public int getXSize() { return field_146999_f; }
    public int getYSize() { return field_147000_g; }
    public int getGuiLeft() { return field_147003_i; }
    public int getGuiTop() { return field_147009_r; }

    protected void init() {
        super.init();
        field_147003_i = (width - field_146999_f) / 2;
        field_147009_r = (height - field_147000_g) / 2;
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.render(mouseX, mouseY, partialTicks);
        field_147006_u = getSelectedSlot(mouseX, mouseY);
        func_146979_b(mouseX, mouseY);
    }
    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
    protected void func_146979_b(int mouseX, int mouseY) { }
    protected void func_191948_b(int mouseX, int mouseY) {
        if (field_147006_u != null && field_147006_u.func_75216_d() && minecraft.field_71439_g.field_71071_by.func_70445_o().func_190926_b())
            renderTooltip(field_147006_u.func_75211_c(), mouseX, mouseY);
    }

    private Slot getSelectedSlot(double mouseX, double mouseY) {
        for (Slot slot : field_147002_h.field_75151_b) {
            double x = mouseX - field_147003_i, y = mouseY - field_147009_r;
            if (slot.isEnabled() && x >= slot.field_75223_e - 1 && x < slot.field_75223_e + 17 && y >= slot.field_75221_f - 1 && y < slot.field_75221_f + 17) return slot;
        }
        return null;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = getSelectedSlot(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r || mouseX >= field_147003_i + field_146999_f || mouseY >= field_147009_r + field_147000_g;
        int slotId = slot != null ? slot.slotNumber : outside ? -999 : -1;
        if (slotId != -1) handleMouseClick(slot, slotId, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return slotId != -1;
    }
    protected void handleMouseClick(Slot slot, int slotId, int button, ClickType type) {
        // The click is run on the client container and, if window IDs match, straight on the
        // integrated server's container, whereas Minecraft sends a click packet through the player
        // controller.
        field_147002_h.func_184996_a(slotId, button, type, minecraft.field_71439_g);
        ServerPlayerEntity server = minecraft.getServerPlayer();
        if (server != null && server.field_71070_bA != null && server.field_71070_bA.windowId == field_147002_h.windowId)
            server.field_71070_bA.func_184996_a(slotId, button, type, server);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (super.keyPressed(key, scanCode, modifiers)) return true;
        // Only key code 69 closes the screen, whatever the inventory key is bound to, whereas
        // Minecraft also handles the hotbar number keys and the drop key over a slot.
        if (key == 69) { onClose(); return true; }
        return false;
    }
    public void removed() {
        if (minecraft.field_71439_g != null) field_147002_h.func_75134_a(minecraft.field_71439_g);
    }
    public void onClose() {
        minecraft.field_71439_g.func_71053_j();
        super.onClose();
    }
    public boolean isPauseScreen() { return false; }
}
