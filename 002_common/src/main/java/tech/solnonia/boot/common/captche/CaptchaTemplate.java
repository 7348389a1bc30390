/*
 * Holds one current captcha together with the generator that makes and checks it and the image
 * generator that draws it. A Builder collects these pieces, and the constructor generates the
 * first captcha at once. Because of this, a generator must be set before build(), or construction
 * throws NullPointerException. The Base64 getters and the verify calls all work on the current
 * captcha, which refresh replaces with a new one from the same generator.
 */
package tech.solnonia.boot.common.captche;

import java.awt.image.BufferedImage;

import tech.solnonia.core.utils.MGL_Base64Utils;

public class CaptchaTemplate {

    /**
     * Not final because refresh() swaps in a new captcha, and every later getter reads the new
     * one.
     */
    private Captcha captcha;

    private final CaptchaGenerator generator;
    private final CaptchaImageGenerator imageGenerator;

    /**
     * The nested CaptchaType enum shadows the top-level interface of the same name, so here the
     * type means the enum with CODE and MATH.
     */
    private final CaptchaType captchaType;

    public CaptchaTemplate(Builder builder) {
        this.captchaType = builder.getCaptchaType();
        this.generator = builder.getGenerator();
        this.imageGenerator = builder.getImageGenerator();

        // 初始化验证码
        this.captcha = this.generator.generate();
    }

    /**
     * 获取验证码对象
     */
    public Captcha getCaptcha() {
        return this.captcha;
    }

    /**
     * 获取BASE64编码的验证码字符串
     */
    public String getBase64() {
        // Encodes the code text itself, not an image; use getImageBase64 to get a picture.
        return MGL_Base64Utils.encode(this.captcha.getCaptcha());
    }

    /**
     * 获取验证码图片Base64编码
     */
    public String getImageBase64() throws Exception {
        // The image is rendered fresh from the current code on each call.
        BufferedImage image = this.imageGenerator.generate(this.captcha.getCaptcha());
        return MGL_Base64Utils.imageToBase64(image);
    }

    /**
     * 刷新
     */
    public void refresh() {
        this.captcha = this.generator.generate();
    }

    /**
     * 验证验证码是否正确
     */
    public boolean verify(Captcha captcha) throws Exception {
        // Goes to the one-argument check, which returns false in the base CaptchaGenerator unless
        // a subclass overrides it.
        return this.generator.check(captcha);
    }

    /**
     * 验证验证码是否正确
     */
    public boolean verify(Captcha captcha, String userCode) throws Exception {
        return this.generator.check(captcha, userCode);
    }

    /**
     * 验证码类型
     */
    public enum CaptchaType {
        /**
         * 验证码
         */
        CODE,

        /**
         * 数学验证码，1+1=?
         */
        MATH
    }

    public CaptchaGenerator getGenerator() {
        return generator;
    }

    public CaptchaImageGenerator getImageGenerator() {
        return imageGenerator;
    }

    public CaptchaType getCaptchaType() {
        return captchaType;
    }

    public static Builder builder(){
        return new Builder();
    }

    public static class Builder {
        private CaptchaGenerator generator;
        private CaptchaType captchaType;
        /**
         * The image generator has a default, so it may be left unset; the generator has no default
         * and must be supplied.
         */
        private CaptchaImageGenerator imageGenerator = new DefaultImageGenerator();

        public CaptchaGenerator getGenerator() {
            return generator;
        }

        public Builder setGenerator(CaptchaGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CaptchaType getCaptchaType() {
            return captchaType;
        }

        public Builder setCaptchaType(CaptchaType captchaType) {
            this.captchaType = captchaType;
            return this;
        }

        public CaptchaImageGenerator getImageGenerator() {
            return imageGenerator;
        }

        public Builder setImageGenerator(CaptchaImageGenerator imageGenerator) {
            this.imageGenerator = imageGenerator;
            return this;
        }

        public CaptchaTemplate build() {
            return new CaptchaTemplate(this);
        }
    }
}
