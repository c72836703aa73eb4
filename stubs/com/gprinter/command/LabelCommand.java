/*
 * Stand-in for com.gprinter.command.LabelCommand of the label printer maker's SDK, which no
 * registry serves. It writes TSPL (the TSC label language) for each call this project makes, text
 * in GB18030, and hands back all bytes from getCommand().
 */
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {
    private static final Charset GB18030 = Charset.forName("GB18030");
    private final Vector<Byte> command = new Vector<>();

    public enum DIRECTION {
        FORWARD(0);
        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        FONT_3("3"), FONT_4("4"), SIMPLIFIED_CHINESE("TSS24.BF2");
        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);
        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_3(3);
        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum BITMAP_MODE {
        OVERWRITE(0);
        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");
        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    public enum READABEL {
        DISABLE(0);
        private final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    public enum SPEED {
        SPEED4(4);
        private final int value;

        SPEED(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON("ON");
        private final String value;

        RESPONSE_MODE(String value) {
            this.value = value;
        }
    }

    private void add(String line) {
        add(line.getBytes(GB18030));
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm\r\n");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addCls() {
        add("CLS\r\n");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value + "\r\n");
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y + "\r\n");
    }

    public void addSpeed(SPEED speed) {
        add("SPEED " + speed.value + "\r\n");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + ","
                + yScale.value + ",\"" + text + "\"\r\n");
    }

    /**
     * The bitmap, scaled to nWidth dots wide, as one bit a dot, rows padded to whole bytes. TSPL
     * prints the 0 bits, so dark pixels become 0 and light or transparent ones 1.
     */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int nWidth, Bitmap bitmap) {
        int height = bitmap.getHeight() * nWidth / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, nWidth, height, false);
        int widthBytes = (nWidth + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthBytes * 8; col++) {
                int pixel = col < nWidth ? scaled.getPixel(col, row) : Color.WHITE;
                boolean dark = Color.alpha(pixel) >= 128
                        && Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11 < 128 * 100;
                if (!dark) {
                    data[row * widthBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        add("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode.value + ",");
        add(data);
        add("\r\n");
    }

    public void addBar(int x, int y, int width, int height) {
        add("BAR " + x + "," + y + "," + width + "," + height + "\r\n");
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation,
                             String content) {
        add("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + ","
                + rotation.value + ",2,2,\"" + content + "\"\r\n");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies + "\r\n");
    }

    /**
     * Asks the printer to report its status after printing.
     */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        add("SET RESPONSE " + mode.value + "\r\n");
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
