#version 150

uniform sampler2D DiffuseSampler;
uniform float Strength;
uniform int Samples;
uniform vec2 FocalUV;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec2 toFocal = FocalUV - texCoord;
    vec3 sum = vec3(0.0);
    for (int i = 0; i < Samples; i++) {
        sum += texture(DiffuseSampler, texCoord + toFocal * Strength * float(i) / float(Samples)).rgb;
    }
    fragColor = vec4(sum / float(max(Samples, 1)), 1.0);
}
