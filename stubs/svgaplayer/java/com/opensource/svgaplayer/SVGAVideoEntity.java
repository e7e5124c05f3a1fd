// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAVideoEntity), which no registry serves:
// a parsed animation. It reads the SVGA 2 container (a zlib-deflated MovieEntity protobuf of svga.proto) for
// what the stand-in plays: the params (view box, fps, frames) and, per sprite and frame, the rectangle
// shapes with their fill colour (other shapes, transforms, images and audio are not read).
package com.opensource.svgaplayer;

import android.graphics.Color;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

public class SVGAVideoEntity {

    /** A solid rectangle of a frame, in view-box units, and its colour. */
    public static final class Shape {
        public final RectF rect;
        public final int color;

        Shape(RectF rect, int color) {
            this.rect = rect;
            this.color = color;
        }
    }

    private final float viewBoxWidth;
    private final float viewBoxHeight;
    private final int fps;
    private final int frames;
    private final List<List<List<Shape>>> sprites = new ArrayList<>();

    /** Reads an SVGA 2 file; an IOException when it is none. */
    public static SVGAVideoEntity read(InputStream file) throws IOException {
        try {
            return new SVGAVideoEntity(new InflaterInputStream(file).readAllBytes());
        } catch (RuntimeException e) {
            throw new IOException("not an SVGA 2 file", e);
        }
    }

    private SVGAVideoEntity(byte[] movie) {
        Map<Integer, List<Object>> params = fields(bytes(fields(movie), 2));
        viewBoxWidth = number(params, 1);
        viewBoxHeight = number(params, 2);
        fps = (int) varint(params, 3);
        frames = (int) varint(params, 4);
        for (Object sprite : fields(movie).getOrDefault(4, Collections.emptyList())) {
            List<List<Shape>> spriteFrames = new ArrayList<>();
            for (Object frame : fields((byte[]) sprite).getOrDefault(2, Collections.emptyList())) {
                Map<Integer, List<Object>> frameFields = fields((byte[]) frame);
                List<Shape> shapes = new ArrayList<>();
                for (Object shape : frameFields.getOrDefault(5, Collections.emptyList())) {
                    Map<Integer, List<Object>> shapeFields = fields((byte[]) shape);
                    if (varint(shapeFields, 1) != 1) continue; // RECT only
                    Map<Integer, List<Object>> rect = fields(bytes(shapeFields, 3));
                    Map<Integer, List<Object>> fill = fields(bytes(fields(bytes(shapeFields, 10)), 1));
                    float x = number(rect, 1), y = number(rect, 2);
                    shapes.add(new Shape(new RectF(x, y, x + number(rect, 3), y + number(rect, 4)),
                            Color.argb(number(fill, 4) * number(frameFields, 1), number(fill, 1), number(fill, 2), number(fill, 3))));
                }
                spriteFrames.add(shapes);
            }
            sprites.add(spriteFrames);
        }
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public float getViewBoxWidth() {
        return viewBoxWidth;
    }

    public float getViewBoxHeight() {
        return viewBoxHeight;
    }

    /** The shapes that the sprites show at this frame. */
    public List<Shape> shapesAt(int frame) {
        List<Shape> shown = new ArrayList<>();
        for (List<List<Shape>> sprite : sprites) {
            if (frame < sprite.size()) shown.addAll(sprite.get(frame));
        }
        return shown;
    }

    /** A protobuf message's fields by number: varints and fixed numbers as Long, length-delimited ones as byte[]. */
    private static Map<Integer, List<Object>> fields(byte[] message) {
        Map<Integer, List<Object>> out = new HashMap<>();
        ByteBuffer in = ByteBuffer.wrap(message == null ? new byte[0] : message).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            long key = varint(in);
            Object value;
            switch ((int) (key & 7)) {
                case 0: value = varint(in); break;
                case 1: value = in.getLong(); break;
                case 2: byte[] b = new byte[(int) varint(in)]; in.get(b); value = b; break;
                case 5: value = (long) in.getInt(); break;
                default: throw new IllegalArgumentException("wire type " + (key & 7));
            }
            out.computeIfAbsent((int) (key >>> 3), k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) return value;
        }
    }

    private static long varint(Map<Integer, List<Object>> fields, int number) {
        List<Object> values = fields.get(number);
        return values == null ? 0 : (Long) values.get(values.size() - 1);
    }

    private static float number(Map<Integer, List<Object>> fields, int number) {
        return Float.intBitsToFloat((int) varint(fields, number));
    }

    private static byte[] bytes(Map<Integer, List<Object>> fields, int number) {
        List<Object> values = fields.get(number);
        return values == null ? null : (byte[]) values.get(values.size() - 1);
    }
}
