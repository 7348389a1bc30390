/*
 * Holds one captcha code that cannot change once built; the nested Builder collects the code and
 * hands itself to the private constructor, so instances are made only through builder().
 */
package tech.solnonia.boot.common.captche;

/**
 * A captcha code.
 */
public class Captcha {

    private final String captcha;

    private Captcha(Builder builder) {
        this.captcha = builder.captcha;
    }

    public String getCaptcha() {
        return captcha;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String captcha;

        public Builder captcha(String captcha) {
            this.captcha = captcha;
            return this;
        }

        /**
         * Each call makes a new Captcha, and a builder whose captcha was never set yields one
         * holding null.
         */
        public Captcha build() {
            return new Captcha(this);
        }
    }
}
