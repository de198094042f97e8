package lannerix.sl.library.util.data.color;

import lannerix.sl.library.exceptions.OutrangePacketException;

/**
 * Immutable RGB color data structure,
 * Includes basic validation, conversion utilities, and default constants.
 */

public record RGB(int r, int g, int b) {
    public static final RGB DEFAULT = new RGB(255, 255, 255);

    /**
     * Creates an RGB color from float components in range 0.0–1.0.
     */
    public RGB(float r, float g, float b) {
        // Truncates toward zero: 0.5f gives 127 and 1.0f gives 255; results outside 0–255 throw
        // from the int constructor.
        this((int) (r * 255), (int) (g * 255), (int) (b * 255));
    }

    /**
     * Creates an RGB color from a float array [r, g, b] in range 0.0–1.0.
     * <p>
     * Array must contain exactly 3 elements.
     */
    public RGB(float[] floats) {
        // A null array becomes black (0, 0, 0), any length other than 3 throws, and components are
        // truncated as in the float constructor.
        this(validateAndExtract(floats));
    }

    private RGB(int[] values) {
        this(values[0], values[1], values[2]);
    }

    /**
     * Creates an RGB color from integer components (0–255).
     */
    public RGB(int r, int g, int b) {
        // Every other constructor ends here, so no RGB exists with a component outside 0–255.
        if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255) {
            throw new OutrangePacketException("RGB outrange must be between 0 to 255");
        }

        this.r = r;
        this.g = g;
        this.b = b;
    }

    /* === Utility Methods === */
    /**
     * Converts this RGB color to a single 24-bit integer.
     *
     * @return RGB color (0xRRGGBB)
     */
    public int toInt() {
        // Relies on the 0–255 range so the components never overlap: (255, 128, 0) gives 0xFF8000.
        return (r << 16) | (g << 8) | b;
    }
    /**
     * @return red component in range 0.0–1.0
     */
    public float rFloat() {
        return r / 255.0f;
    }

    /**
     * @return green component in range 0.0–1.0
     */
    public float gFloat() {
        return g / 255.0f;
    }

    /**
     * @return blue component in range 0.0–1.0
     */
    public float bFloat() {
        return b / 255.0f;
    }

    /**
     * @return RGB color as float array [r, g, b] in range 0.0–1.0
     */
    public float[] asFloatArray() {
        return new float[]{rFloat(), gFloat(), bFloat()};
    }

    /* === Helpers === */
    private static int[] validateAndExtract(float[] floats) {
        if (floats == null)
            floats = new float[]{0, 0, 0};
        else if (floats.length != 3)
            throw new OutrangePacketException("RGB array must contain exactly 3 elements (R, G, B).");

        return new int[]{
                (int) (floats[0] * 255),
                (int) (floats[1] * 255),
                (int) (floats[2] * 255)
        };
    }
}
