#version 150

// Sharp inside Radius around FocalUV, blurred (up to MaxBlur texels) beyond it over FallOff.
uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform float Strength;
uniform float Progress;
uniform float Radius;
uniform float FallOff;
uniform float MaxBlur;
uniform vec2 FocalUV;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    float d = distance(texCoord, FocalUV);
    float amount = smoothstep(Radius, Radius + max(FallOff, 0.0001), d) * Strength * Progress;
    vec2 px = amount * MaxBlur / InSize;
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture(DiffuseSampler, texCoord + vec2(x, y) * px).rgb;
        }
    }
    fragColor = vec4(sum / 25.0, 1.0);
}
