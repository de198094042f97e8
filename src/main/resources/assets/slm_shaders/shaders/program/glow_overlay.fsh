#version 150

// Adds a Color-tinted glow around areas brighter than Threshold.
uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform vec3 Color;
uniform float Intensity;
uniform float Threshold;
uniform float Progress;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    vec3 glow = vec3(0.0);
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec3 s = texture(DiffuseSampler, texCoord + vec2(x, y) * 2.0 / InSize).rgb;
            glow += max(s - vec3(Threshold), 0.0);
        }
    }
    fragColor = vec4(color + glow / 49.0 * Color * Intensity * Progress, 1.0);
}
