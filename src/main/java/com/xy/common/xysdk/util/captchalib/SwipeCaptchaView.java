/*
 * Cuts a piece from the view's displayed image and draws it at a horizontal offset that the caller
 * sets while swiping. createCaptcha chooses the hole and builds the piece. swipeValue is shared by
 * setCurrentSwipeValue, onDraw and matchCaptcha. Nothing is drawn or matched until a createCaptcha
 * call has succeeded.
 */
package com.xy.common.xysdk.util.captchalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slide captcha drawn over its image: createCaptcha cuts a puzzle piece out at a random place,
 * setCurrentSwipeValue moves the piece from the left edge, and matchCaptcha reports whether it
 * was released over the hole.
 */
public class SwipeCaptchaView extends ImageView {

    public interface SwipeCaptchaListener {
        void onSwipeSuccess(SwipeCaptchaView view, int x, int y);

        void onSwipeFailed(SwipeCaptchaView view);
    }

    private final Random random = new Random();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pieceSize;
    private final Path shape = new Path();
    private Bitmap piece;
    private int holeX;
    private int holeY;
    private int swipeValue;
    private SwipeCaptchaListener listener;

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The piece side is 40 dp, e.g. 80 px at density 2; the tab size and the match tolerance
        // are derived from it.
        pieceSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        shadowPaint.setColor(Color.parseColor("#99000000"));
    }

    public void setSwipeCaptchaListener(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    public int getMaxSwipeValue() {
        return pieceSize;
    }

    public void createCaptcha() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Before layout the width is 0, so this returns; the view must be at least twice the piece
        // wide and one piece high.
        if (drawable == null || width < pieceSize * 2 || height < pieceSize) {
            return;
        }
        // With width 400 and pieceSize 80, holeX falls in 80 to 320, so it never overlaps the
        // piece's start at x 0.
        holeX = pieceSize + random.nextInt(width - pieceSize * 2 + 1);
        holeY = random.nextInt(height - pieceSize + 1);
        int tab = pieceSize / 4;
        shape.reset();
        // For pieceSize 80 the tab is 20: a 60 x 60 body from y 20, with round knobs on its top
        // and right edges, all inside the 80 x 80 square.
        shape.addRect(0, tab, pieceSize - tab, pieceSize, Path.Direction.CW);
        shape.addCircle((pieceSize - tab) / 2f, tab, tab, Path.Direction.CW);
        shape.addCircle(pieceSize - tab, (pieceSize + tab) / 2f, tab, Path.Direction.CW);

        // Draws the drawable with the same padding and image matrix as the ImageView, so the copy
        // lines up with what is shown.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas imageCanvas = new Canvas(image);
        imageCanvas.translate(getPaddingLeft(), getPaddingTop());
        imageCanvas.concat(getImageMatrix());
        drawable.draw(imageCanvas);

        piece = Bitmap.createBitmap(pieceSize, pieceSize, Bitmap.Config.ARGB_8888);
        Canvas pieceCanvas = new Canvas(piece);
        pieceCanvas.drawPath(shape, piecePaint);
        // SRC_IN keeps image pixels only where the outline was painted; the mode is cleared
        // afterwards so the next outline draws normally.
        piecePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        pieceCanvas.drawBitmap(image, -holeX, -holeY, piecePaint);
        piecePaint.setXfermode(null);
        image.recycle();
        swipeValue = 0;
        invalidate();
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    public void matchCaptcha() {
        if (listener == null || piece == null) {
            return;
        }
        // The tolerance is an eighth of the piece, e.g. 10 px for pieceSize 80.
        if (Math.abs(swipeValue - holeX) <= pieceSize / 8) {
            listener.onSwipeSuccess(this, holeX, holeY);
        } else {
            listener.onSwipeFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null) {
            return;
        }
        canvas.save();
        canvas.translate(holeX, holeY);
        canvas.drawPath(shape, shadowPaint);
        canvas.restore();
        canvas.drawBitmap(piece, swipeValue, holeY, null);
    }
}
