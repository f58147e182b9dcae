package unnamed;

public final class NegativeAmountFormatter extends AmountFormatter {
    @Override
    public final String format2(Object o, String... options) {
        if (o instanceof Amount) {
            final Amount value = (Amount)o;
            String str = super.format2(o, options);
            // The base class prints the absolute value, so "-" restores the sign whenever
            // isPositive is false.
            return (!value.isPositive()) ? "-" + str : str;
        }
        return null;
    }
}
