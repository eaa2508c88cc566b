package con.sleys.lazyutilities.modules.elements.utilities;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Placement helpers for floating text around an entity. All of them draw from the target's own
 * random source, except applyMonitorSpread, which uses the one passed in.
 */
public class TextParticleUtilities {

    /**
     * Obtiene una posición aleatoria en los bordes del personaje
     */
    public static Vec3 getRandomEdgePosition(LivingEntity entity) {
        // width is half the first size value and height is 1.5 times the second, so text can rise
        // above the entity. For example, 0.6 and 1.8 give 0.3 and 2.7.
        float width = entity.m_20205_() / 2.0F;
        float height = entity.m_20206_() * 1.5f;

        RandomSource random = entity.m_217043_();

        double offsetX = (random.m_188499_() ? 1 : -1) * (width + random.m_188501_() * 0.2f);
        double offsetY = random.m_188501_() * height;
        double offsetZ = (random.m_188499_() ? 1 : -1) * (width + random.m_188501_() * 0.2f);

        // Exactly one horizontal offset is cleared, so the point sits out along a single axis
        // beside a face, never off a corner.
        if (random.m_188499_()) {
            offsetX = 0;
        } else {
            offsetZ = 0;
        }

        return new Vec3(entity.m_20185_() + offsetX, entity.m_20186_() + offsetY, entity.m_20189_() + offsetZ);
    }

    /**
     * Obtiene posición inteligente en el borde del personaje basada en su hitbox y la posición del jugador
     */
    public static Vec3 getSmartEdgePosition(LivingEntity target, @Nullable Entity player) {
        AABB bounds = target.m_20191_();
        RandomSource random = target.m_217043_();

        // Calcular el centro del personaje
        double centerX = (bounds.f_82288_ + bounds.f_82291_) / 2.0;
        double centerY = (bounds.f_82289_ + bounds.f_82292_) / 2.0;
        double centerZ = (bounds.f_82290_ + bounds.f_82293_) / 2.0;

        // Calcular las dimensiones de la hitbox
        double widthX = bounds.f_82291_ - bounds.f_82288_;
        double widthZ = bounds.f_82293_ - bounds.f_82290_;
        double height = bounds.f_82292_ - bounds.f_82289_;

        // Posición Y aleatoria dentro de ±40% de la altura respecto al centro (evitar cabeza y pies extremos)
        double maxVerticalOffset = height * 0.4;
        double offsetY = centerY + ((random.m_188500_() * 2.0 - 1.0) * maxVerticalOffset);

        double offsetX, offsetZ;

        if (player != null) {
            // Calcular dirección desde el personaje hacia el jugador
            Vec3 playerPos = player.m_20182_();
            Vec3 targetPos = target.m_20182_();

            double dx = playerPos.f_82479_ - targetPos.f_82479_;
            double dz = playerPos.f_82481_ - targetPos.f_82481_;

            // Normalizar la dirección
            double length = Math.sqrt(dx * dx + dz * dz);
            // With the player at the target's horizontal position, dx and dz are both 0. Skipping
            // the division avoids NaN, and the edge offset collapses to 0, leaving only the margin
            // jitter around the center.
            if (length > 0) {
                dx /= length;
                dz /= length;
            }

            // Usar la dirección del jugador para posicionar en el borde
            double edgeX = dx * (widthX / 2.0);
            double edgeZ = dz * (widthZ / 2.0);

            // Añadir un margen aleatorio (0.1 a 0.3) para que no sea siempre exactamente en la línea
            double margin = 0.1 + random.m_188500_() * 0.2;
            // X and Z jitter are drawn separately, so the point also drifts sideways off the line
            // to the player.
            offsetX = edgeX + ((random.m_188500_() * 2.0 - 1.0) * margin);
            offsetZ = edgeZ + ((random.m_188500_() * 2.0 - 1.0) * margin);

        } else {
            // Sin jugador, usar dirección completamente aleatoria
            double angle = random.m_188500_() * Math.PI * 2.0;
            double radiusX = widthX / 2.0;
            double radiusZ = widthZ / 2.0;

            // Separate radii trace an ellipse inside the hitbox footprint, so a non-square box
            // keeps its proportions.
            offsetX = Math.cos(angle) * radiusX;
            offsetZ = Math.sin(angle) * radiusZ;

            // Añadir variación
            double margin = 0.1 + random.m_188500_() * 0.2;
            offsetX += ((random.m_188500_() * 2.0 - 1.0) * margin);
            offsetZ += ((random.m_188500_() * 2.0 - 1.0) * margin);
        }

        // offsetY already includes centerY, so it is used as is, not added to the center.
        return new Vec3(centerX + offsetX, offsetY, centerZ + offsetZ);
    }

    /**
     * Método alternativo usando coordenadas cilíndricas para mayor naturalidad
     */
    public static Vec3 getCylindricalEdgePosition(LivingEntity target, @Nullable Entity player,
                                                  double baseRadiusMultiplier, double verticalSpread,
                                                  double horizontalOffsetX, double horizontalOffsetZ) {
        AABB bounds = target.m_20191_();
        RandomSource random = target.m_217043_();

        double centerX = (bounds.f_82288_ + bounds.f_82291_) / 2.0;
        double centerY = (bounds.f_82289_ + bounds.f_82292_) / 2.0;
        double centerZ = (bounds.f_82290_ + bounds.f_82293_) / 2.0;

        // The radius below uses the larger horizontal size, so the circle encloses a square of
        // that side. For example, 0.6 gives 0.6 × √2 / 2 ≈ 0.42 before the multiplier.
        double width = bounds.f_82291_ - bounds.f_82288_;
        double depth = bounds.f_82293_ - bounds.f_82290_;
        // verticalSpread is a fraction of the full height on each side of the center, so 0.5 spans
        // up to the top and bottom of the box.
        double height = bounds.f_82292_ - bounds.f_82289_;

        // Radio del "cilindro" que envuelve la hitbox (media diagonal), escalado por el multiplicador
        double radius = Math.sqrt(2.0) * Math.max(width, depth) / 2.0 * baseRadiusMultiplier;

        // Altura aleatoria distribuida uniformemente
        double offsetY = centerY + ((random.m_188500_() * 2.0 - 1.0) * height * verticalSpread);

        // Ángulo basado en la posición del jugador o aleatorio si no hay jugador
        double angle;
        if (player != null) {
            double dx = player.m_20185_() - centerX;
            double dz = player.m_20189_() - centerZ;
            // atan2(dz, dx) pairs with the later cos-to-X and sin-to-Z use. With the player
            // exactly at the center it returns 0, putting the point on the +X side.
            angle = Math.atan2(dz, dx);
        } else {
            angle = random.m_188500_() * Math.PI * 2.0;
        }

        // Pequeña variación en el radio también (±10%)
        double randomRadius = radius + (random.m_188500_() - 0.5) * radius * 0.2;

        double baseOffsetX = Math.cos(angle) * randomRadius;
        double baseOffsetZ = Math.sin(angle) * randomRadius;

        // Desplazamiento horizontal adicional
        double additionalX = (random.m_188500_() * 2.0 - 1.0) * horizontalOffsetX;
        double additionalZ = (random.m_188500_() * 2.0 - 1.0) * horizontalOffsetZ;

        return new Vec3(centerX + baseOffsetX + additionalX, offsetY, centerZ + baseOffsetZ + additionalZ);
    }

    /**
     * Posición aleatoria alrededor del centro, limitada a una esfera del radio dado
     */
    public static Vec3 getRandomClusterPosition(LivingEntity entity, double radius, double verticalFactor) {
        AABB bounds = entity.m_20191_();
        RandomSource random = entity.m_217043_();

        double centerX = (bounds.f_82288_ + bounds.f_82291_) / 2.0;
        double centerY = (bounds.f_82289_ + bounds.f_82292_) / 2.0;
        double centerZ = (bounds.f_82290_ + bounds.f_82293_) / 2.0;

        double rx = (random.m_188500_() * 2.0 - 1.0) * radius;
        double ry = (random.m_188500_() * 2.0 - 1.0) * radius * verticalFactor;
        double rz = (random.m_188500_() * 2.0 - 1.0) * radius;

        // Si el punto queda fuera del radio, se reescala hasta el borde
        double length = Math.sqrt(rx * rx + ry * ry + rz * rz);
        // Only points outside the sphere are pulled in, landing on its surface. Even with
        // verticalFactor above 1, no point ends up farther than radius from the center.
        if (length > radius) {
            rx *= radius / length;
            ry *= radius / length;
            rz *= radius / length;
        }

        return new Vec3(centerX + rx, centerY + ry, centerZ + rz);
    }

    /**
     * Método avanzado que combina el sistema de apertura con spread natural
     */
    public static Vec3 getAdvancedCylindricalEdgePosition(LivingEntity target, @Nullable Entity player,
                                                          double baseRadiusMultiplier, double horizontalSpread,
                                                          double verticalSpread, RandomSource random) {

        // Primero calculamos el punto central de apertura hacia el jugador
        Vec3 aperture = getAperturePoint(target, player, baseRadiusMultiplier);

        // Luego añadimos spread natural sobre la "pantalla" del jugador
        Vec3 finalPos;
        // Here verticalSpread is an absolute distance. In the fallback it is a fraction of hitbox
        // height, horizontalSpread feeds both axis offsets, and the random comes from the target
        // instead of the argument.
        if (player != null) {
            finalPos = applyMonitorSpread(aperture, player, horizontalSpread, verticalSpread, random);
        } else {
            // Si no hay jugador, usamos el método cilíndrico
            finalPos = getCylindricalEdgePosition(target, null,
                    baseRadiusMultiplier, verticalSpread, horizontalSpread, horizontalSpread);
        }

        return finalPos;
    }

    /**
     * Calcula un punto de apertura estrecha hacia el jugador
     */
    public static Vec3 getAperturePoint(LivingEntity target, @Nullable Entity player, double baseRadiusMultiplier) {
        AABB bounds = target.m_20191_();

        // Centro del modelo del personaje
        double centerX = (bounds.f_82288_ + bounds.f_82291_) / 2.0;
        double centerY = (bounds.f_82289_ + bounds.f_82292_) / 2.0;
        double centerZ = (bounds.f_82290_ + bounds.f_82293_) / 2.0;

        // Radio del cilindro basado en el tamaño de la hitbox
        double width = bounds.f_82291_ - bounds.f_82288_;
        double depth = bounds.f_82293_ - bounds.f_82290_;
        // Same radius formula as getCylindricalEdgePosition, so both placements stay on one
        // cylinder when the multipliers match.
        double radius = Math.sqrt(2.0) * Math.max(width, depth) / 2.0 * baseRadiusMultiplier;

        // Calculamos la dirección hacia el jugador
        double angle;
        if (player != null) {
            double dx = player.m_20185_() - centerX;
            double dz = player.m_20189_() - centerZ;
            angle = Math.atan2(dz, dx);
        } else {
            // Sin jugador, usamos un ángulo aleatorio
            angle = target.m_217043_().m_188500_() * Math.PI * 2.0;
        }

        // El punto de apertura está en el borde del cilindro en dirección al jugador
        double x = centerX + Math.cos(angle) * radius;
        double y = centerY; // Mantenemos la altura del centro
        double z = centerZ + Math.sin(angle) * radius;

        return new Vec3(x, y, z);
    }

    /**
     * Aplica un patrón de spread centrado en el punto de apertura,
     * desplazando lateralmente (respecto al jugador) y en altura
     */
    public static Vec3 applyMonitorSpread(Vec3 aperturePoint, Entity player,
                                          double horizontalSpread, double verticalSpread,
                                          RandomSource random) {
        // Calculamos la dirección hacia el jugador para orientar el patrón de altura
        Vec3 towardsPlayer = new Vec3(player.m_20185_() - aperturePoint.f_82479_,
                0,
                player.m_20189_() - aperturePoint.f_82481_).m_82541_();

        // Creamos vector de altura global (Y)
        Vec3 up = new Vec3(0, 1, 0);

        // Perpendicular en el plano XZ a la dirección hacia el jugador
        Vec3 right = towardsPlayer.m_82537_(up).m_82541_();

        // Generamos offsets con distribución uniforme
        double horizontalOffset = (random.m_188500_() * 2.0 - 1.0) * horizontalSpread;
        double verticalOffset = (random.m_188500_() * 2.0 - 1.0) * verticalSpread;

        // Aplicamos los offsets:
        // - Horizontal: perpendicular a la dirección del jugador
        // - Vertical: altura global
        Vec3 offsetVector = right.m_82490_(horizontalOffset)  // Desplazamiento lateral
                .m_82549_(up.m_82490_(verticalOffset)); // Elevación vertical

        // Offsets start from the aperture, which sits at the target's center height. The vertical
        // spread is therefore measured from that center, and the lateral shift ignores any height
        // difference to the player because the direction was built with Y set to 0.
        return aperturePoint.m_82549_(offsetVector);
    }
}
