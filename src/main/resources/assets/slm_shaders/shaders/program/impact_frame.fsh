#version 150

// Impact flash: the image turned into two tones (ColorDark / ColorLight) split at ImpactThreshold,
// brightness normalised by CappedGrayscale, flickering with Time * Speed and inverted when InvertFactor is 1.
uniform sampler2D DiffuseSampler;
uniform float Time;
uniform float Intensity;
uniform float Speed;
uniform float ImpactThreshold;
uniform float ImpactThresholdLerp;
uniform float InvertFactor;
uniform float CappedGrayscale;
uniform vec3 ColorDark;
uniform vec3 ColorLight;
uniform float Contrast;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float lum = dot(color, vec3(0.299, 0.587, 0.114)) / max(CappedGrayscale, 0.01);
    float threshold = ImpactThreshold + sin(Time * Speed * 6.2831853) * ImpactThresholdLerp;
    float t = smoothstep(threshold - ImpactThresholdLerp, threshold + ImpactThresholdLerp, lum);
    t = mix(lum, t, Contrast);
    t = mix(t, 1.0 - t, InvertFactor);
    vec3 flash = mix(ColorDark, ColorLight, clamp(t, 0.0, 1.0));
    fragColor = vec4(mix(color, flash, clamp(Intensity * Time, 0.0, 1.0)), 1.0);
}
