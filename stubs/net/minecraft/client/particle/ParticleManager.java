// Stand-in for Minecraft 1.14.4's net.minecraft.client.particle.ParticleManager (not the real class): keeps the factories; particles are made, never drawn.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;

public class ParticleManager {
    private final Map<ParticleType<?>, IParticleFactory<?>> factories = new HashMap<>();

    public <T extends IParticleData> void registerFactory(ParticleType<T> type, IParticleMetaFactory<T> factory) {
        // Each factory gets an empty sprite set, unlike the game's manager, which fills it with
        // the type's textures.
        factories.put(type, factory.create(new IAnimatedSprite() {}));
    }

    public IParticleFactory<?> getFactory(ParticleType<?> type) { return factories.get(type); }

    public interface IParticleMetaFactory<T extends IParticleData> {
        IParticleFactory<T> create(IAnimatedSprite sprites);
    }
}
