/*
 * Turns a string into a QR code bitmap with ZXing. QRCodeWriter encodes the content into a
 * BitMatrix requested at SIZE×SIZE; each set module becomes a black pixel and each clear one
 * white. The int array is then copied into an ARGB_8888 bitmap. blank supplies a white bitmap of
 * the same size for empty input or a failed encoding.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeUtil {
    private static final int SIZE = 500;

    /** 把content生成500x500的黑白二维码；内容为空或无法编码时返回同样大小的空白图（调用方直接显示/保存，不判空） */
    public static Bitmap createQRCode(String content) {
        if (content == null || content.isEmpty()) return blank();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 encodes non-ASCII text, such as Chinese, as UTF-8 bytes. Level H tolerates the
        // most damage at the cost of a denser code. A margin of 1 module replaces ZXing's default
        // quiet zone of 4.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The bitmap takes its size from the matrix rather than from SIZE, because the writer
            // never returns fewer pixels than the code's own module count.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: (x, y) sits at y*width + x, matching the
                    // stride of width passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Utils.mError("createQRCode: " + e);
            return blank();
        }
    }

    private static Bitmap blank() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
