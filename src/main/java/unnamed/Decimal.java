/*
 * An immutable wrapper around BigDecimal whose arithmetic rounds each result to 16 significant
 * digits with half-even rounding (MathContext.DECIMAL64); the three constants are shared
 * instances.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;

public class Decimal implements Serializable, Comparable<Decimal> {

    public static final Decimal HUNDRED = new Decimal("100");
    public static final Decimal ZERO = new Decimal("0");
    public static final Decimal ONE = new Decimal("1");

    private final BigDecimal bigDecimal;

    /**
     * The string is rounded to 16 significant digits, while the BigDecimal constructor keeps its
     * value unrounded.
     */
    public Decimal(String str) {
        bigDecimal = new BigDecimal(str, MathContext.DECIMAL64);
    }

    public Decimal(BigDecimal value) {
        bigDecimal = value;
    }

    public BigDecimal getBigDecimal() {
        return bigDecimal;
    }

    public Decimal subtract(Decimal d) {
        return new Decimal(bigDecimal.subtract(d.getBigDecimal(), MathContext.DECIMAL64));
    }

    /**
     * The context makes non-terminating quotients round instead of throwing: 1 / 3 gives
     * 0.3333333333333333. Division by zero still throws ArithmeticException.
     */
    public Decimal divide(Decimal d) {
        return new Decimal(bigDecimal.divide(d.getBigDecimal(), MathContext.DECIMAL64));
    }

    public Decimal add(Decimal d) {
        return new Decimal(bigDecimal.add(d.getBigDecimal(), MathContext.DECIMAL64));
    }

    public Decimal multiply(Decimal d) {
        return new Decimal(bigDecimal.multiply(d.getBigDecimal(), MathContext.DECIMAL64));
    }

    /**
     * min and max pass no context, so their result is not rounded.
     */
    public Decimal min(Decimal d) {
        return new Decimal(bigDecimal.min(d.getBigDecimal()));
    }

    public Decimal max(Decimal d) {
        return new Decimal(bigDecimal.max(d.getBigDecimal()));
    }

    /**
     * Drops the fraction, and a value outside int range keeps only its low-order 32 bits.
     */
    public int intValue() {
        return bigDecimal.intValue();
    }

    public float floatValue() {
        return bigDecimal.floatValue();
    }

    @Override
    public int compareTo(Decimal another) {
        return bigDecimal.compareTo(another.getBigDecimal());
    }

    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal here even though
     * compareTo returns 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Decimal that = (Decimal)o;

        if (bigDecimal != null ? !bigDecimal.equals(that.bigDecimal) : that.bigDecimal != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return bigDecimal != null ? bigDecimal.hashCode() : 0;
    }

}
