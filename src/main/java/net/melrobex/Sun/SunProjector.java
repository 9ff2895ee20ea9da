/*
 * A Vector3 whose x and y become screen coordinates and whose z becomes the rotated depth, all
 * derived from the direction vector by projectToScreen. The scale comes from
 * App.instance.renderer, which must exist before projecting.
 */
package net.melrobex.Sun;

import net.melrobex.math.Vector3;

public class SunProjector extends Vector3
{
    public FlaggedResult direction = new FlaggedResult();

    /**
     * The rotation is read as a 3x3 column-major matrix; it needs nine entries.
     */
    public final void projectToScreen(float[] rotation, int quadrant, float centerX, float centerY)
    {
        float x = rotation[0] * direction.x + rotation[3] * direction.y + rotation[6] * direction.z;
        float y = rotation[1] * direction.x + rotation[4] * direction.y + rotation[7] * direction.z;
        // z keeps the rotated value before x and y are overwritten; points in front of the viewer
        // have negative z, so depth is positive for them.
        this.z =  rotation[2] * direction.x + rotation[5] * direction.y + rotation[8] * direction.z;
        float depth = -this.z;
        // The offset scales the angle from the view axis rather than a perspective divide: for
        // rotated (1, 0, -1), atan2(1, 1) is about 0.785, giving 0.785 times pixelsPerRadian.
        float offsetX = App.instance.renderer.pixelsPerRadian * (float) Math.atan2(x, depth);
        float offsetY = App.instance.renderer.pixelsPerRadian * (float) Math.atan2(y, depth);
        // Each quadrant turns the screen offset a further 90 degrees; a value outside 0..3 leaves
        // x and y as they were.
        switch( quadrant )
        {
        case 0:    this.x = centerX + offsetX;  this.y = centerY - offsetY; break;
        case 1:    this.x = centerX - offsetY;  this.y = centerY - offsetX; break;
        case 2:    this.x = centerX - offsetX;  this.y = centerY + offsetY; break;
        case 3:    this.x = centerX + offsetY;  this.y = centerY + offsetX; break;
        }
    }
}
