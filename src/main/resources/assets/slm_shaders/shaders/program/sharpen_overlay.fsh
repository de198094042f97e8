#version 150

// Unsharp mask: adds back the difference to the neighbours when it exceeds Threshold.
uniform sampler2D DiffuseSampler;
uniform float Amount;
uniform float Radius;
uniform float Threshold;
uniform vec2 TexelSize;
uniform float Progress;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec2 d = TexelSize * Radius;
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    vec3 blur = (texture(DiffuseSampler, texCoord + vec2(d.x, 0.0)).rgb
            + texture(DiffuseSampler, texCoord - vec2(d.x, 0.0)).rgb
            + texture(DiffuseSampler, texCoord + vec2(0.0, d.y)).rgb
            + texture(DiffuseSampler, texCoord - vec2(0.0, d.y)).rgb) * 0.25;
    vec3 diff = color - blur;
    vec3 mask = step(vec3(Threshold), abs(diff));
    fragColor = vec4(clamp(color + diff * mask * Amount * Progress, 0.0, 1.0), 1.0);
}
