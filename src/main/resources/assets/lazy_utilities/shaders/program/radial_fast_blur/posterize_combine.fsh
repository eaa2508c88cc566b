#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D OriginalSampler;
uniform float GlowIntensity;
uniform float GhostStrength;
uniform vec2 FocalUV;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 blurred = texture(DiffuseSampler, texCoord).rgb;
    vec3 original = texture(OriginalSampler, texCoord).rgb;
    float focus = 1.0 - clamp(distance(texCoord, FocalUV) * 2.0, 0.0, 1.0);
    vec3 color = mix(blurred, original, focus * (1.0 - GhostStrength));
    color = floor(color * 8.0) / 8.0 + GlowIntensity * focus;
    fragColor = vec4(color, 1.0);
}
