/*
 * Draws a loading indicator as a 3-by-3 grid of rectangle sprites that each shrink to nothing and
 * grow back. Start delays rise by 100 ms per column to the right and fall by 100 ms per row
 * downward, so the bottom-left cell starts first and the wave runs toward the top-right.
 * onCreateChild makes the nine cells, and onBoundsChange places them.
 */
package com.renlefen.adsdk.mine.loading;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.renlefen.adsdk.mine.loading.animation.SpriteAnimatorBuilder;

public class CubeGrid extends SpriteContainer {

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        bounds = clipSquare(bounds);
        // Each cell takes 33% of the side, so 100-pixel bounds give 33-pixel cells and a 99-pixel
        // grid.
        int width = (int) ((float) bounds.width() * 0.33f);
        int height = (int) ((float) bounds.height() * 0.33f);
        for (int i = 0; i < getChildCount(); i++) {
            // Child index maps row by row; for example, index 5 lands in column 2, row 1.
            int column = i % 3;
            int row = i / 3;
            int left = bounds.left + width * column;
            int top = bounds.top + row * height;
            getChildAt(i).setDrawBounds(left, top, left + width, top + height);
        }
    }

    @Override
    public Sprite[] onCreateChild() {

        int[] delays = new int[]{200, 300, 400, 100, 200, 300, 0, 100, 200};

        GridItem[] items = new GridItem[9];

        for (int i = 0; i < items.length; i++) {
            items[i] = new GridItem();
            items[i].setAnimationDelay(delays[i]);
        }

        return items;
    }

    private class GridItem extends RectSprite {

        @Override
        public ValueAnimator onCreateAnimation() {

            // The scale keyframes are 1, 0, 1, 1 over 1300 ms. A cell vanishes by about 455 ms, is
            // full size again at about 910 ms and holds there to the end.
            float fractions[] = new float[]{0f, 0.35f, 0.7f, 1f};

            return new SpriteAnimatorBuilder(this)
                    .scale(fractions, 1f, 0f, 1f, 1f)
                    .duration(1300)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
