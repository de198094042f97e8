#version 150

// CRT screen: curved image and dark horizontal scanlines rolling with Time.
uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform float LineWidth;
uniform float DarkFactor;
uniform float Distortion;
uniform float Progress;
uniform float Time;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec2 c = texCoord - vec2(0.5);
    vec2 uv = texCoord + c * dot(c, c) * Distortion * Progress;
    vec3 color = texture(DiffuseSampler, clamp(uv, 0.0, 1.0)).rgb;
    float line = step(0.5, fract((uv.y * InSize.y + Time) / (2.0 * max(LineWidth, 0.1))));
    vec3 crt = color * mix(1.0, DarkFactor, line);
    if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) crt = vec3(0.0);
    fragColor = vec4(mix(color, crt, Progress), 1.0);
}
