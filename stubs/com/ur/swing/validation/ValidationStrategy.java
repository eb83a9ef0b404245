// Stand-in for the absent host program: decides whether a field's text is valid.
package com.ur.swing.validation;

public interface ValidationStrategy {

    ValidationStrategy ALWAYS_VALID = text -> true;

    boolean isValid(String text);

    default String getErrorMessage(String text) {
        return text;
    }

    /** Valid when every part is; the message is the first failing part's. */
    class Composite implements ValidationStrategy {
        private final ValidationStrategy[] parts;

        public Composite(ValidationStrategy... parts) {
            this.parts = parts;
        }

        @Override
        public boolean isValid(String text) {
            for (ValidationStrategy each : parts) {
                if (!each.isValid(text)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getErrorMessage(String text) {
            for (ValidationStrategy each : parts) {
                if (!each.isValid(text)) {
                    return each.getErrorMessage(text);
                }
            }
            return null;
        }
    }

    /** Hands on to a strategy that can be swapped. */
    class ValidationWrapperStrategy implements ValidationStrategy {
        private ValidationStrategy strategy = ALWAYS_VALID;

        public void setStrategy(ValidationStrategy strategy) {
            this.strategy = strategy;
        }

        @Override
        public boolean isValid(String text) {
            return strategy.isValid(text);
        }

        @Override
        public String getErrorMessage(String text) {
            return strategy.getErrorMessage(text);
        }
    }
}
