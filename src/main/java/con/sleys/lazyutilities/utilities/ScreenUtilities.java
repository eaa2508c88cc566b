package con.sleys.lazyutilities.utilities;

import com.github.exopandora.shouldersurfing.api.model.Perspective;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class ScreenUtilities {
    // Proyecta una posición del mundo 3D a pantalla 2D
    public static Vec3 projectToScreen(Vec3 worldPos) {
        // The result depends on the projection matrix RenderSystem holds at call time and on the
        // camera at that moment.
        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.f_91063_.m_109153_();

        // Obtener la matriz de vista a partir de la cámara
        Matrix4f viewMatrix = getViewMatrix(camera);

        // Usar la matriz de proyección actual de RenderSystem
        Matrix4f projectionMatrix = RenderSystem.getProjectionMatrix();

        // Matriz combinada (projection * view)
        Matrix4f viewProj = new Matrix4f(projectionMatrix).mul(viewMatrix);

        // Vector de la posición en mundo (homogéneas)
        Vector4f pos = new Vector4f((float) worldPos.f_82479_, (float) worldPos.f_82480_, (float) worldPos.f_82481_, 1.0f);
        // After this step, pos holds clip coordinates (projection × view × point).
        pos.mul(viewProj);

        // Normalización (división por W)
        if (pos.w != 0) {
            // With w = 0 the divide is skipped, so x and y stay in clip space instead of being
            // normalized.
            pos.div(pos.w);
        }

        // Calcular coordenadas normalizadas de pantalla
        float x = (pos.x * 0.5f + 0.5f);  // [0,1]
        // Maps NDC to screen fractions with y pointing down. NDC (0, 0) gives (0.5, 0.5), and NDC
        // (-1, 1) gives (0, 0), the top-left corner.
        float y = 1.0f - (pos.y * 0.5f + 0.5f);  // [0,1] con Y hacia abajo (Minecraft)

        // Nothing is clamped. An x or y outside [0, 1], or a z outside [-1, 1], lies off screen.
        return new Vec3(x, y, pos.z); // z opcional para indicar distancia (entre -1 y 1)
    }

    // Proyecta y ajusta al tamaño normalizado de pantalla
    public static Vec2 projectToScreenNormalized(Vec3 worldPos) {
        // z is dropped, so callers of this variant cannot tell when a point is out of range in
        // depth.
        Vec3 screenCoords = projectToScreen(worldPos);

        // Las coordenadas ya vienen normalizadas al tamaño de la pantalla ([0,1])
        float normalizedX = (float) screenCoords.f_82479_;
        float normalizedY = (float) screenCoords.f_82480_;

        return new Vec2(normalizedX, normalizedY);
    }

    public static Matrix4f getViewMatrix(Camera camera) {
        Vec3 camPos = camera.m_90583_();
        float pitch = camera.m_90589_();
        float yaw = camera.m_90590_();

        // With rotate X, then rotate Y, then translate, a point is translated first. The camera
        // position therefore maps to the origin: a camera at (10, 64, 5) sends (10, 64, 5) to (0,
        // 0, 0).
        Matrix4f viewMatrix = new Matrix4f().identity();
        viewMatrix.rotateX((float) Math.toRadians(pitch));
        viewMatrix.rotateY((float) Math.toRadians(yaw + 180.0F));
        viewMatrix.translate((float)-camPos.f_82479_, (float)-camPos.f_82480_, (float)-camPos.f_82481_);

        return viewMatrix;
    }

    // Método para debugging
    public static void debugProjection(Vec3 worldPos) {
        // Writes to standard output rather than the logger, and projects the same point twice.
        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.f_91063_.m_109153_();

        System.out.println("=== DEBUG Projection ===");
        System.out.println("Tipo de perspectiva (camara): " + Perspective.current());
        System.out.println("World Pos: " + worldPos);
        System.out.println("Camera Pos: " + camera.m_90583_());
        System.out.println("Camera Looking at: " + camera.m_253058_());

        Vec3 toPoint = worldPos.m_82546_(camera.m_90583_());
        System.out.println("Vector to point: " + toPoint);
        System.out.println("Distance to point: " + toPoint.m_82553_());

        Vec3 screenPos = projectToScreen(worldPos);
        Vec2 normalizedPos = projectToScreenNormalized(worldPos);

        System.out.println("Resultado Final, X: " + screenPos.f_82479_ + " Y:" + screenPos.f_82480_ + " S:" + screenPos.f_82481_);
        System.out.println("Resultado Final Normalizado, X: " + normalizedPos.f_82470_ + " Y: " + normalizedPos.f_82471_);

        System.out.println("=== END DEBUG ===");
    }

    public static void setUniformSafe(EffectInstance effect, String name, float value) {
        // A name for which m_108952_ returns null is skipped without error, so the same call works
        // on effects that lack that uniform.
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_5985_(value);
        }
    }

    public static void setUniformSafe(EffectInstance effect, String name, int value) {
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_142617_(value);
        }
    }

    public static void setUniformSafe(EffectInstance effect, String name, float[] values) {
        if (effect.m_108952_(name) != null) {
            Objects.requireNonNull(effect.m_108952_(name)).m_5941_(values);
        }
    }
}
