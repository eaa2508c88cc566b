/*
 * Particle options holding one chat component, read either from command text as a single string or
 * from a network buffer as a component; m_7711_ writes the component in the form m_6507_ reads,
 * and m_6012_ reports the registered text particle type.
 */
package con.sleys.net.elements.utilities.texts;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public record TextParticleOptions(Component text) implements ParticleOptions {

    public static final ParticleOptions.Deserializer<TextParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<TextParticleOptions>() {
        @Override
        public TextParticleOptions m_5739_(ParticleType<TextParticleOptions> type, StringReader reader) {
            // A malformed string is not rethrown: the trace is printed and the particle shows the
            // literal text "Error" instead.
            try {
                String rawText = reader.readString();
                return new TextParticleOptions(Component.m_237113_(rawText));
            } catch (CommandSyntaxException e) {
                e.printStackTrace();
                return new TextParticleOptions(Component.m_237113_("Error"));
            }
        }

        @Override
        public TextParticleOptions m_6507_(ParticleType<TextParticleOptions> type, FriendlyByteBuf buf) {
            return new TextParticleOptions(buf.m_130238_());
        }
    };

    @Override
    public ParticleType<?> m_6012_() {
        return TextParticleType.TEXT_PARTICLE.get();
    }

    public void m_7711_(FriendlyByteBuf buf) {
        buf.m_130083_(this.text);
    }

    /**
     * Only the plain string is returned, so any styling on the component is dropped in this form.
     */
    public String m_5942_() {
        return this.text.getString();
    }
}
