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
    float grey = dot(color, vec3(0.299, 0.587, 0.114));
    float edge = clamp(distance(texCoord, FocalUV) * Scale, 0.0, 1.0);
    vec3 impact = vec3(step(0.5, grey + (hash(floor(texCoord * 200.0)) - 0.5) * 0.2 * edge)) * ColorFilter;
    fragColor = vec4(mix(color, 1.0 - impact, Intensity), 1.0);
}
