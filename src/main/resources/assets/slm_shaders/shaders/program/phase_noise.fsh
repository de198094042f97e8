#version 150

// Shifts horizontal bands sideways by a noise that changes with Time.
uniform sampler2D DiffuseSampler;
uniform float Intensity;
uniform float Progress;
uniform float Time;

in vec2 texCoord;
out vec4 fragColor;

float hash(float p) {
    return fract(sin(p * 12.9898) * 43758.5453);
}

void main() {
    float band = floor(texCoord.y * 40.0);
    float shift = (hash(band + floor(Time * 10.0)) - 0.5) * Intensity * Progress * 0.1;
    fragColor = vec4(texture(DiffuseSampler, vec2(texCoord.x + shift, texCoord.y)).rgb, 1.0);
}
