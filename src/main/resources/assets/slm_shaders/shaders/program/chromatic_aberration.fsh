#version 150

// Splits red and blue apart horizontally.
uniform sampler2D DiffuseSampler;
uniform float Intensity;
uniform float Progress;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec2 offset = vec2(Intensity * Progress * 0.01, 0.0);
    float r = texture(DiffuseSampler, texCoord + offset).r;
    float g = texture(DiffuseSampler, texCoord).g;
    float b = texture(DiffuseSampler, texCoord - offset).b;
    fragColor = vec4(r, g, b, 1.0);
}
