/*
 * Moves a spell projectile through the world each tick and hands its impacts, periodic updates and
 * expiry to its MagicSpell. tick needs a spell with projectile data and a caster, or the entity
 * removes itself. It traces for collisions before moving, so an impact can remove the entity
 * before it advances. onImpact tries the block case first and then the entity case, and each
 * returns whether to remove. The spell and caster are saved to NBT by name and UUID and sent to
 * clients by name and entity id, and the read methods restore each one only when its marker is
 * present.
 */
package com.teltavel.rsmc.entity

import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped

import net.minecraft.entity.Entity
import net.minecraft.entity.EntityType
import net.minecraft.entity.projectile.ProjectileHelper
import net.minecraft.nbt.CompoundNBT
import net.minecraft.network.IPacket
import net.minecraft.network.PacketBuffer
import net.minecraft.particles.ParticleTypes
import net.minecraft.util.IndirectEntityDamageSource
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.math.EntityRayTraceResult
import net.minecraft.util.math.MathHelper
import net.minecraft.util.math.RayTraceContext
import net.minecraft.util.math.RayTraceResult
import net.minecraft.world.World
import net.minecraft.world.server.ServerWorld
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData
import net.minecraftforge.fml.network.FMLPlayMessages
import net.minecraftforge.fml.network.NetworkHooks
import kotlin.math.max
import kotlin.math.sqrt

class EntityProjectileSpell : Entity, IEntityAdditionalSpawnData {

    /**
     * Counts ticks lived. It also sets the spacing of onProjectileUpdate calls, decides expiry
     * against projectileData.maxAge, and is saved in NBT.
     */
    private var age = 0

    var magicSpell: MagicSpell? = null
    private var caster: EntityWrapper? = null

    constructor(type: EntityType<EntityProjectileSpell>, world: World) : super(type, world) {

    }

    /**
     * Spawns at the caster's eye height, and the velocity is added to the position once per tick.
     */
    constructor(type: EntityType<EntityProjectileSpell>, world: World, magicSpell: MagicSpell, caster: EntityWrapper, vx: Double, vy: Double, vz: Double) : this(type, world) {
        this.magicSpell = magicSpell
        this.caster = caster
        this.setPosition(caster.x, caster.y + caster.entity.eyeHeight, caster.z)
        setMotion(vx, vy, vz)
    }

    constructor(packet: FMLPlayMessages.SpawnEntity, world: World) : this(EntityLibrary.entity_projectile_spell, world)

    override fun createSpawnPacket(): IPacket<*> {
        return NetworkHooks.getEntitySpawningPacket(this)
    }

    override fun canBeCollidedWith(): Boolean {
        return true
    }

    override fun tick() {
        // If any piece is missing the projectile ends at once: remove() returns Unit, so each
        // elvis both removes the entity and exits tick.
        val caster = caster ?: return remove()
        val magicSpell = magicSpell ?: return remove()
        val projectileData = magicSpell.projectileData ?: return remove()

        // Saved before any movement, so the previous position holds last tick's values.
        this.prevPosX = this.posX
        this.prevPosY = this.posY
        this.prevPosZ = this.posZ

        super.tick()
        val spellEntity = getWrapped(this)
        val worldWrapper = WorldWrapper(world)

        // The search box covers this tick's whole path plus one block of margin, so entities along
        // a fast step are found. The filter leaves out the caster, so a shot cannot hit whoever
        // fired it.
        val aabb = this.boundingBox.expand(this.motion).grow(1.0)
        val rayTraceResult = ProjectileHelper.func_221267_a(this, aabb, { entity: Entity? -> !entity!!.isSpectator && entity.isAlive && entity.canBeCollidedWith() && (entity !== caster.entity) }, RayTraceContext.BlockMode.OUTLINE, true)
        if (rayTraceResult.type != RayTraceResult.Type.MISS) {
            onImpact(caster, magicSpell, spellEntity, worldWrapper, rayTraceResult)
            // An impact may have called remove(); stopping here keeps a removed projectile from
            // moving or firing more callbacks.
            if (!isAlive) return
        }

        val motion = motion

        posX += motion.x
        posY += motion.y
        posZ += motion.z

        // Turn the projectile to face its direction of travel
        val dX: Double = motion.x
        val dY: Double = motion.y
        val dZ: Double = motion.z
        val horizontalSpeedSq = horizontalMag(this.motion)
        val horizontalSpeed = sqrt(horizontalSpeedSq)

        // atan2 gives yaw and pitch in degrees. For example, motion (1, 0, 0) gives yaw 90, and
        // motion (0, 1, 0) gives pitch 90 because its horizontal speed is 0.
        this.rotationYaw = (MathHelper.atan2(dX, dZ) * (180.0 / Math.PI)).toFloat()
        this.rotationPitch = (MathHelper.atan2(dY, horizontalSpeed) * (180.0 / Math.PI)).toFloat()

        // Shifts the previous angles by whole turns so the difference lies in [-180, 180). For
        // example, prev 350 with new 10 becomes prev -10, so the turn is 20 degrees rather than
        // 340.
        while (this.rotationPitch - this.prevRotationPitch < -180.0f) {
            this.prevRotationPitch -= 360.0f
        }

        while (this.rotationPitch - this.prevRotationPitch >= 180.0f) {
            this.prevRotationPitch += 360.0f
        }

        while (this.rotationYaw - this.prevRotationYaw < -180.0f) {
            this.prevRotationYaw -= 360.0f
        }

        while (this.rotationYaw - this.prevRotationYaw >= 180.0f) {
            this.prevRotationYaw += 360.0f
        }

        // Moves only 20% of the way from the previous angle each tick, which smooths turns; from
        // -10 toward 10 gives -6.
        this.rotationPitch = MathHelper.lerp(0.2f, this.prevRotationPitch, this.rotationPitch)
        this.rotationYaw = MathHelper.lerp(0.2f, this.prevRotationYaw, this.rotationYaw)

        // While in water, adds four particles a quarter of a step behind the projectile, moving
        // along the motion.
        if (inWater) {
            for (i in 0..3) {
                this.world.addParticle(ParticleTypes.field_197612_e, this.posX - dX * 0.25, this.posY - dY * 0.25, this.posZ - dZ * 0.25, dX, dY, dZ)
            }
        }

        val gravity = projectileData.gravity

        // Gravity is taken off the vertical speed after this tick's move, so it changes the next
        // step. Zero gravity skips the update.
        if (gravity != 0.0) {
            val motion = motion
            setMotion(motion.x, motion.y - gravity, motion.z)
        }

        // The position fields were changed directly, so setPosition is called again to apply them
        // to the entity.
        this.setPosition(this.posX, this.posY, this.posZ)

        magicSpell.tryPlaySound(world, posX, posY, posZ, rand)
        magicSpell.doParticleEffect(world, posX, posY, posZ)

        // Spacing below 1 is raised to 1 so the modulo never divides by zero. With spacing 3,
        // onProjectileUpdate runs at ages 0, 3, 6 and so on.
        val projectileSpacing = max(projectileData.projectileSpacing, 1)
        if (age % projectileSpacing == 0) {
            magicSpell.onProjectileUpdate(caster, spellEntity, worldWrapper)
        }

        // age stops growing at maxAge. The tick that finds age equal to maxAge calls
        // onSpellExpired and removes the entity, so with maxAge 0 the projectile expires on its
        // first full tick.
        if (age < projectileData.maxAge)
            ++age
        else {
            magicSpell.onSpellExpired(caster, spellEntity, worldWrapper)
            remove()
        }
    }

    override fun registerData() {

    }

    /**
     * The spell is stored by name and the caster by UUID. The read side resolves both again.
     */
    override fun writeAdditional(compound: CompoundNBT) {
        compound.putInt("age", age)
        if (magicSpell != null)
            compound.putString("magicSpell", magicSpell!!.name)
        if (caster != null)
            compound.putUniqueId("caster", caster!!.entity.uniqueID)
    }

    override fun readAdditional(compound: CompoundNBT) {
        age = compound.getInt("age")

        if (compound.contains("magicSpell")) {
            val name = compound.getString("magicSpell")
            // If this lookup yields null, the next tick removes the projectile.
            magicSpell = MagicSpells.getItem(name)
        }

        if (compound.hasUniqueId("caster")) {
            // The caster is resolved only in a server world. Elsewhere, or when no entity has that
            // UUID, caster stays null.
            caster = (world as? ServerWorld)?.getEntityByUuid(compound.getUniqueId("caster"))?.let { getWrapped(it) }
        }
    }

    // Returns true if the projectile should disappear, or false if it should continue to carry on
    private fun tryImpactBlock(caster: EntityWrapper, magicSpell: MagicSpell, spellEntity: EntityWrapper, worldWrapper: WorldWrapper, rayTraceResult: RayTraceResult): Boolean {
        // A result that isn't a block hit returns false here, so the entity case still gets its
        // turn.
        val rayTraceBlock = rayTraceResult as? BlockRayTraceResult ?: return false

        val blockPos = rayTraceBlock.pos

        return magicSpell.onImpactBlock(caster, spellEntity, worldWrapper, blockPos.x, blockPos.y, blockPos.z)
    }

    // Returns true if the projectile should disappear, or false if it should continue to carry on
    private fun tryImpactEntity(caster: EntityWrapper, magicSpell: MagicSpell, spellEntity: EntityWrapper, worldWrapper: WorldWrapper, rayTraceResult: RayTraceResult): Boolean {
        val rayTraceEntity = rayTraceResult as? EntityRayTraceResult ?: return false

        val entity = rayTraceEntity.entity
        val entityWrapper = getWrapped(entity)

        val projectileData = magicSpell.projectileData

        // Only non-friendly spells deal damage. The amount comes from onCombatEntity and is
        // applied before onImpactEntity decides removal. The source names this projectile as the
        // direct attacker and the caster as the indirect one.
        if (projectileData != null && !projectileData.isFriendly) {
            val damageSource =
                IndirectEntityDamageSource("rsmc_magic", this, caster.entity).setProjectile().setMagicDamage().setDamageIsAbsolute()
            val combatDamage = magicSpell.onCombatEntity(caster, spellEntity, entityWrapper, worldWrapper)
            entity.attackEntityFrom(damageSource, combatDamage)
        }

        return magicSpell.onImpactEntity(caster, spellEntity, entityWrapper, worldWrapper)
    }

    private fun onImpact(caster: EntityWrapper, magicSpell: MagicSpell, spellEntity: EntityWrapper, worldWrapper: WorldWrapper, rayTraceResult: RayTraceResult) {
        // Each helper returns false for a result of the other kind, so only the matching one can
        // remove the projectile.
        if (tryImpactBlock(caster, magicSpell, spellEntity, worldWrapper, rayTraceResult)) {
            remove()
            return
        }

        if (tryImpactEntity(caster, magicSpell, spellEntity, worldWrapper, rayTraceResult)) {
            remove()
            return
        }
    }

    /**
     * Each value is preceded by a presence flag that readSpawnData checks before reading. Both
     * methods must keep the same order: spell name first, then caster entity id.
     */
    override fun writeSpawnData(buffer: PacketBuffer) {
        if (magicSpell != null) {
            buffer.writeBoolean(true)
            if (buffer.func_180714_a(magicSpell!!.name) == null)
                buffer.writeBoolean(false)
        } else {
            buffer.writeBoolean(false)
        }

        if (caster != null) {
            buffer.writeBoolean(true)
            if (buffer.writeInt(caster!!.entity.entityId) == null)
                buffer.writeBoolean(false)
        } else {
            buffer.writeBoolean(false)
        }
    }

    override fun readSpawnData(buffer: PacketBuffer) {
        if (buffer.readBoolean()) {
            magicSpell = MagicSpells.getItem(buffer.readStringSafe())
        }

        if (buffer.readBoolean()) {
            // The client resolves the caster by network entity id. If that entity isn't loaded
            // there, caster stays null and tick removes the projectile.
            caster = world.getEntityByID(buffer.readInt())?.let { getWrapped(it) }
        }
    }
}
