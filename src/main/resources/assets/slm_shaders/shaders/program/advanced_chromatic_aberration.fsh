#version 150

// Splits the channels outward from the centre, only beyond Radius.
uniform sampler2D DiffuseSampler;
uniform float Intensity;
uniform float Progress;
uniform float Radius;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec2 fromCenter = texCoord - vec2(0.5);
    float edge = smoothstep(Radius * 0.5, 0.75, length(fromCenter));
    vec2 offset = fromCenter * Intensity * Progress * edge * 0.05;
    float r = texture(DiffuseSampler, texCoord + offset).r;
    float g = texture(DiffuseSampler, texCoord).g;
    float b = texture(DiffuseSampler, texCoord - offset).b;
    fragColor = vec4(r, g, b, 1.0);
}
