/*
 * Immutable holder for one star shape's position, size, point count, tilt and offset, with no
 * behaviour of its own.
 */
package com.telravia.baresip;

public final class LoginStar {
    public final float size;
    public final float x;
    public final float y;
    public final int points;
    public final float tilt;
    public final float offset;

    /**
     * Argument order is x, y, size, which differs from the field order.
     */
    public LoginStar(float x, float y, float size, int points, float tilt, float offset) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.points = points;
        this.tilt = tilt;
        this.offset = offset;
    }
}
