package letters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape filled with one colour, with a white letter in its middle: the avatar of a mail row.
 */
public class LetterDrawable extends ShapeDrawable {

    /**
     * What builder() hands out; a Builder.
     */
    public interface ShapeBuilder {
    }

    public static class Builder implements ShapeBuilder {
        public Shape shape;
        public int color;
        public String text;
    }

    public final String text;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static ShapeBuilder builder() {
        return new Builder();
    }

    /**
     * The second argument is not used.
     */
    public LetterDrawable(Builder builder, Object unused) {
        super(builder.shape);
        this.text = builder.text;
        getPaint().setColor(builder.color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text == null) {
            return;
        }
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float baseline = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), baseline, textPaint);
    }
}
