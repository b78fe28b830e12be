// Replacement for .NET System.Random (over java.util.Random): the members this application calls.
package system;

public class Random extends Objectpeer {

    private final java.util.Random random;

    /** new Random(): seeded from the clock. */
    public Random() {
        this.random = new java.util.Random();
    }

    public Random(int seed) {
        // java.util.Random is another generator, so the same seed gives other numbers than .NET's
        // Random.
        this.random = new java.util.Random(seed);
    }

    /** A non-negative value below Int32.MaxValue. */
    public int Next() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    /** A value in [0, maxValue). */
    public int Next(int maxValue) {
        if (maxValue < 0) throw new ArgumentOutOfRangeException("maxValue", "'maxValue' must be greater than zero.");
        return maxValue == 0 ? 0 : random.nextInt(maxValue);
    }

    /** A value in [minValue, maxValue). */
    public int Next(int minValue, int maxValue) {
        if (minValue > maxValue) throw new ArgumentOutOfRangeException("minValue", "'minValue' cannot be greater than maxValue.");
        long range = (long) maxValue - minValue;
        return range == 0 ? minValue : (int) (minValue + (long) (random.nextDouble() * range));
    }

    public double NextDouble() {
        return random.nextDouble();
    }

    public void NextBytes(byte[] buffer) {
        if (buffer == null) throw new ArgumentNullException("buffer");
        random.nextBytes(buffer);
    }
}
