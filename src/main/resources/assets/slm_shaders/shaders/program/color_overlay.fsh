#version 150

// Tints the image towards ColorFilter.
uniform sampler2D DiffuseSampler;
uniform vec3 ColorFilter;
uniform float Intensity;
uniform float Progress;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    fragColor = vec4(mix(color, color * ColorFilter, clamp(Intensity * Progress, 0.0, 1.0)), 1.0);
}
