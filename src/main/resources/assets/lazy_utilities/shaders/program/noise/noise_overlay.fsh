#version 150

uniform sampler2D DiffuseSampler;
uniform float Time;
uniform float Intensity;
uniform vec2 FocalUV;
uniform float Scale;
uniform vec3 ColorFilter;

in vec2 texCoord;

out vec4 fragColor;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233)) + Time) * 43758.5453);
}

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float noise = hash(floor(texCoord * 100.0 * Scale));
    float edge = clamp(distance(texCoord, FocalUV) * 2.0, 0.0, 1.0);
    fragColor = vec4(mix(color, vec3(noise) * ColorFilter, Intensity * 0.5 * edge), 1.0);
}
