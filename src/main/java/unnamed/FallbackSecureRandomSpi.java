package unnamed;

import java.security.SecureRandomSpi;

/**
 * SHA1PRNG used when the "Crypto" provider is missing. Like that provider, it is deterministic: the
 * same seed gives the same bytes, which StringCipher.generateKey relies on to derive the same key
 * again. The state is SHA-1 of the seed; each block of output is SHA-1 of the state and a counter.
 */
public final class FallbackSecureRandomSpi extends SecureRandomSpi {

    private static final long serialVersionUID = 1L;

    private byte[] state = new byte[0];
    private byte[] block = new byte[0];
    private int blockPos = 0;
    private long counter = 0;

    private static java.security.MessageDigest sha1() {
        try {
            return java.security.MessageDigest.getInstance("SHA-1");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected synchronized void engineSetSeed(final byte[] seed) {
        final java.security.MessageDigest md = sha1();
        md.update(state);
        md.update(seed);
        state = md.digest();
        block = new byte[0];
        blockPos = 0;
        counter = 0;
    }

    @Override
    protected synchronized void engineNextBytes(final byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            if (blockPos >= block.length) {
                final java.security.MessageDigest md = sha1();
                md.update(state);
                for (int b = 0; b < 8; b++) {
                    md.update((byte) (counter >>> (8 * b)));
                }
                counter++;
                block = md.digest();
                blockPos = 0;
            }
            bytes[i] = block[blockPos++];
        }
    }

    @Override
    protected byte[] engineGenerateSeed(final int numBytes) {
        final byte[] seed = new byte[numBytes];
        new java.security.SecureRandom().nextBytes(seed);
        return seed;
    }
}
