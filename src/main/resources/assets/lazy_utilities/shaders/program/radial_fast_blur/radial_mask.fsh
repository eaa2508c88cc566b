#version 150

uniform sampler2D DiffuseSampler;
uniform float Radius;
uniform float Feather;
uniform float AmbientBoost;
uniform vec2 FocalUV;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float mask = smoothstep(Radius - Feather, Radius + Feather, distance(texCoord, FocalUV));
    fragColor = vec4(color * (1.0 - mask * 0.6) + AmbientBoost, 1.0);
}
