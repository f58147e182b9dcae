package unnamed;

public final class SignedAmountFormatter extends AmountFormatter {
    @Override
    public final String format2(Object o, String... options) {
        if (o instanceof Amount) {
            final Amount value = (Amount)o;
            String str = super.format2(o, options);
            // A sign is always added: "+" when isPositive is true, "-" otherwise.
            return (value.isPositive()) ? "+" + str : "-" + str;
        }
        return null;
    }
}
