package tech.solnonia.boot.common.captche;

/**
 * 默认图形生成器，沿用父类的生成方式
 */
public class DefaultImageGenerator extends CaptchaImageGenerator {

}
