#version 150

// Coloured grain over the image, Scale sets the grain size, stronger towards the edges.
uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform float Time;
uniform float Intensity;
uniform float Scale;
uniform vec3 ColorFilter;
uniform vec2 FocalUV;

in vec2 texCoord;
out vec4 fragColor;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float n = hash(floor(texCoord * InSize / max(Scale, 1.0)) + Time);
    float weight = Intensity * (0.5 + distance(texCoord, FocalUV));
    fragColor = vec4(mix(color, n * ColorFilter, clamp(weight, 0.0, 1.0)), 1.0);
}
