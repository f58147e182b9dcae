package unnamed;

/**
 * Holds a thread-local <b>Policy</b> object.
 */
public final class PolicyHolder {
    /**
     * <code>ThreadLocal</code> that holds the current Policy instance.
     */
    private static ThreadLocal<Policy> policyHolder = new ThreadLocal<Policy>() {
        @Override
        protected Policy initialValue() {
            // Every thread sees the shared default until it calls setPolicy.
            return defaultPolicy;
        }
    };

    /**
     * Default policy, returned when no policy was set for the current thread.
     */
    public final static Policy defaultPolicy = new Policy() {
    };

    /**
     * Returns the policy of the current thread, or the default policy
     * when none was set.
     *
     * @return reference to not null Policy object.
     */
    public static Policy getPolicy() {
        return policyHolder.get();
    }

    /**
     * Sets the policy of the current thread.
     *
     * @param policy Policy object.
     * @throws NullPointerException if <code>policy == null</code>.
     */
    public static void setPolicy(Policy policy) {
        // Null is rejected so getPolicy never returns null. The new policy applies only to the
        // calling thread.
        if (policy != null) {
            policyHolder.set(policy);
        } else {
            throw new NullPointerException("policy == null");
        }
    }

    /**
     * Has no methods; the default is an empty anonymous implementation.
     */
    public interface Policy {
    }
}
