#version 150

// Blurs along the line to FocalUV; Direction 1 pulls the image in, -1 pushes it out.
uniform sampler2D DiffuseSampler;
uniform float Strength;
uniform int Samples;
uniform float Progress;
uniform vec2 FocalUV;
uniform float Direction;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec2 dir = (FocalUV - texCoord) * Strength * Progress * Direction;
    int n = max(Samples, 1);
    vec3 sum = vec3(0.0);
    for (int i = 0; i < n; i++) {
        sum += texture(DiffuseSampler, texCoord + dir * (float(i) / float(n))).rgb;
    }
    fragColor = vec4(sum / float(n), 1.0);
}
