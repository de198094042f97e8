#version 150

// Maps dark areas to ColorDark and light areas to ColorLight.
uniform sampler2D DiffuseSampler;
uniform vec3 ColorDark;
uniform vec3 ColorLight;
uniform float Intensity;
uniform float Contrast;
uniform float Progress;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float lum = dot(color, vec3(0.299, 0.587, 0.114));
    float t = clamp((lum - 0.5) * (1.0 + Contrast * 4.0) + 0.5, 0.0, 1.0);
    fragColor = vec4(mix(color, mix(ColorDark, ColorLight, t), clamp(Intensity * Progress, 0.0, 1.0)), 1.0);
}
