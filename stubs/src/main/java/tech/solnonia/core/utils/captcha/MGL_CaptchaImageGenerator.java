/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils.captcha;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class MGL_CaptchaImageGenerator {

    private static final MGL_CaptchaImageGenerator INSTANCE = new MGL_CaptchaImageGenerator();

    public static MGL_CaptchaImageGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Draws the code in dark letters on a white image sized to it.
     */
    public BufferedImage toImage(String code) {
        BufferedImage image = new BufferedImage(24 * code.length() + 16, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(code, 8, 30);
        g.dispose();
        return image;
    }
}
