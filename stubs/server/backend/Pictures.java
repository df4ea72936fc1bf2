// Stand-in of the app's backend: the pictures it serves, drawn with java.awt (headless).
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {
    private Pictures() {
    }

    /** The image captcha: the code in dark letters over a few noise lines. */
    static byte[] captcha(String code, Random rnd) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(120 + rnd.nextInt(100), 120 + rnd.nextInt(100), 120 + rnd.nextInt(100)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(90), rnd.nextInt(90), 60 + rnd.nextInt(90)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** The login picture: a blue sky over a road with a truck. */
    static byte[] loginPicture() throws IOException {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img);
        g.setPaint(new GradientPaint(0, 0, new Color(0x36A1DF), 0, 420, new Color(0xBFE3F7)));
        g.fillRect(0, 0, 360, 420);
        g.setColor(new Color(0x555B61));
        g.fillRect(0, 420, 360, 220);
        g.setColor(Color.WHITE);
        for (int x = 10; x < 360; x += 60) {
            g.fillRect(x, 525, 34, 8);
        }
        g.setColor(new Color(0xF5A623));
        g.fillRect(70, 330, 170, 90);
        g.setColor(new Color(0xE8E8E8));
        g.fillRect(240, 360, 60, 60);
        g.setColor(new Color(0x222222));
        g.fillOval(95, 400, 40, 40);
        g.fillOval(250, 400, 40, 40);
        g.dispose();
        return png(img);
    }

    /** A plain placeholder: one solid box, w × h, in a colour of the name's own. */
    static byte[] placeholder(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img);
        g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    private static Graphics2D start(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
