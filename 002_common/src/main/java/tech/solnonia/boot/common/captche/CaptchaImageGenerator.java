/*
 * Renders a code string to a BufferedImage through the utility's shared instance; subclasses may
 * override this.
 */
package tech.solnonia.boot.common.captche;

import java.awt.image.BufferedImage;

import tech.solnonia.core.utils.captcha.MGL_CaptchaImageGenerator;

public abstract class CaptchaImageGenerator {
    /** 根据验证码生成对应的图形 */
    public BufferedImage generate(String code) throws Exception {
        return MGL_CaptchaImageGenerator.getInstance().toImage(code);
    }

}
