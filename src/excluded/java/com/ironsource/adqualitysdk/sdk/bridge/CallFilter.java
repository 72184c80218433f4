/*
 * Decides whether an intercepted method call passes, first by an optional type test and then by an
 * optional chain whose result has the final say. Builder creates one CallFilter up front, and each
 * of its setters replaces the matcher or chain on that same instance, so a later exactType or
 * instanceOf call overrides an earlier assignableTo. The three matchers differ in what they test:
 * the method's declared type, by assignability or by equality, or the call's runtime value, by
 * instanceof.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class CallFilter {
    private TypeMatcher matcher;
    private ChainLink chain;

    /**
     * With no matcher, every call passes the type test, and with no chain a passing call returns
     * true. Otherwise the chain gets a copy of args with the call prepended, so for args [a, b] it
     * sees [call, a, b] and the caller's list is left unchanged.
     */
    public boolean evaluate(final MethodCall call, final CallContext callContext, final ActivityTracker tracker, final List<Object> args) {
        if (this.matcher == null || this.matcher.accepts(call)) {
            if (this.chain != null) {
                final List<Object> list = new ArrayList<Object>(args);
                list.add(0, call);
                return this.chain.resolve(callContext, tracker, list).result();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the stored value so the assignment can be used inline.
     */
    public static ChainLink setChain(final CallFilter callFilter, final ChainLink chain) {
        callFilter.chain = chain;
        return chain;
    }

    public static TypeMatcher setMatcher(final CallFilter callFilter, final TypeMatcher matcher) {
        callFilter.matcher = matcher;
        return matcher;
    }

    public abstract static class TypeMatcher {
        private Class type;

        public TypeMatcher(final Class<?> type) {
            super();
            this.type = type;
        }

        public abstract boolean accepts(final MethodCall p0);

        public final Class getType2() {
            return this.type;
        }
    }

    public static final class AssignableTypeMatcher extends TypeMatcher {

        public AssignableTypeMatcher(final Class<?> clazz) {
            super(clazz);
        }

        @Override
        public final boolean accepts(final MethodCall methodCall) {
            // Passes when the method's type is the configured type or a subclass or implementer of
            // it.
            return this.getType2().isAssignableFrom(methodCall.getMethod().getType());
        }
    }

    public static final class Builder {
        private CallFilter target;

        public Builder() {
            super();
            this.target = new CallFilter();
        }

        public final Builder assignableTo(final Class<?> clazz) {
            CallFilter.setMatcher(this.target, new AssignableTypeMatcher(clazz));
            return this;
        }

        /**
         * Hands out the same instance the builder keeps changing, so builder calls made after
         * build still alter the returned filter.
         */
        public final CallFilter build() {
            return this.target;
        }

        public final Builder chain(final ChainLink chainLink) {
            CallFilter.setChain(this.target, chainLink);
            return this;
        }

        public final Builder exactType(final Class<?> clazz) {
            CallFilter.setMatcher(this.target, new ExactTypeMatcher(clazz));
            return this;
        }

        public final Builder instanceOf(final Class<?> clazz) {
            CallFilter.setMatcher(this.target, new InstanceOfMatcher(clazz));
            return this;
        }
    }

    public static final class ExactTypeMatcher extends TypeMatcher {

        public ExactTypeMatcher(final Class<?> clazz) {
            super(clazz);
        }

        @Override
        public final boolean accepts(final MethodCall methodCall) {
            // Requires the identical class, so a subclass fails here where AssignableTypeMatcher
            // would pass.
            return this.getType2().equals(methodCall.getMethod().getType());
        }
    }

    public static final class InstanceOfMatcher extends TypeMatcher {

        public InstanceOfMatcher(final Class<?> clazz) {
            super(clazz);
        }

        @Override
        public final boolean accepts(final MethodCall methodCall) {
            // Tests the call's runtime value rather than the method's type, so a null value never
            // matches.
            return this.getType2().isInstance(methodCall.getValue());
        }
    }
}
